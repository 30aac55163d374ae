/*
 * Hosts a two-page pager, with page 0 for questions and page 1 for a skill test, and keeps two
 * round tab buttons in step with it through setCurrentPage, which moves the pager and swaps the
 * tabs' colours. initHead shows a one-time mode hint, sets the mode label from the
 * "questionSwitch" preference, publishes this instance through the static listen field and
 * registers with EventBus. onDestroyView undoes the last two. initLogic builds the adapter and
 * wires the tabs; until then, refresh and the iv_add handler do nothing. Mode changes go through a
 * confirm dialog that updates the preference, field and label together.
 */
package com.teltevel.courseworks.question.view.fragment;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.base.BaseFragmentImpl;
import com.teltevel.courseworks.customview.NoScrollViewPager;
import com.teltevel.courseworks.question.adapter.FragmentQuestionIndexVPAdapter;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DiaglogUtiles;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.ViewUtiles;

import de.greenrobot.event.EventBus;

/**
 * 试题首页
 */
public class FragmentQuestionIndex extends BaseFragmentImpl implements FragmentQuestionTesting.IChangeModelHint {

    @InjectView(R.id.vp_question_index)
    NoScrollViewPager vp;

    @InjectView(R.id.tv_question_model_switch)
    TextView tvQuestionModelSwitch;

    @InjectView(R.id.rtv_question)
    RoundTextView rtvQuestion;

    @InjectView(R.id.rtv_skill)
    RoundTextView rtvSkill;

    @InjectView(R.id.tv_change_model_hint)
    TextView tvChangeModelHint;
    @InjectView(R.id.iv_close_hint)
    ImageView ivCloseHint;

    @InjectView(R.id.iv_add)
    ImageView ivAdd;

    /**
     * Null until initLogic runs; refresh, setCurrentPage's page-1 branch and
     * showOrHideRLChangeSkills all check it first.
     */
    private FragmentQuestionIndexVPAdapter adapter;

    /**
     * Read through getInstance. It is set in initHead and cleared in onDestroyView only while it
     * still points to the instance being destroyed, so an older fragment cannot wipe a newer one's
     * registration.
     */
    public static FragmentQuestionIndex listen;
    /**
     * Holds the current answer mode as read by initQusetionStateSwitch; the mode-switch click
     * handler compares against it to choose which dialog to show.
     */
    String switch_Tag;

    public FragmentQuestionIndex() {
        super(R.layout.fragment_fragment_question_index);
    }

    /**
     * Returns to the question tab, reloads the adapter's pages and re-reads the mode label; the
     * whole call is skipped before the adapter exists.
     */
    public void refresh() {
        if (adapter != null) {
            setCurrentPage(rtvQuestion);
            adapter.notifyDataSetChanged();
            initQusetionStateSwitch();
        }
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initHead() {
        // The hint shows while "firstChangeModelHint" is unset or true; the ivCloseHint handler
        // stores false, so it stays hidden on later visits.
        if (SharedPrefsUtils.getValue("firstChangeModelHint", true)) {
            tvChangeModelHint.setVisibility(View.VISIBLE);
            ivCloseHint.setVisibility(View.VISIBLE);
        } else {
            tvChangeModelHint.setVisibility(View.GONE);
            ivCloseHint.setVisibility(View.GONE);
        }
        initQusetionStateSwitch();
        listen = this;
        // Needed for onEventMainThread to receive posted strings; it pairs with the unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initLogic() {
        adapter = new FragmentQuestionIndexVPAdapter(getFragmentManager(), this);
        vp.setAdapter(adapter);
        vp.setPagingEnabled(true);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    if (rtvQuestion != null) {
                        setCurrentPage(rtvQuestion);
                    }
                } else if (position == 1) {
                    // Swiping to page 1 updates the tabs only when checkIsLonging returns true;
                    // otherwise the pager shows page 1 while the tab colours are left unchanged.
                    if (AppUtiles.checkIsLonging()) {
                        if (rtvSkill != null){
                            setCurrentPage(rtvSkill);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rtvQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCurrentPage(rtvQuestion);
            }
        });

        rtvSkill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The skill tab records the action and switches pages only when checkIsLonging
                // passes; otherwise the tap has no effect.
                if (AppUtiles.checkIsLonging()) {
                    //统计——技能测试_入口
                    ActionRecord.getInstance().addAction("2", "displayQuestionInfo", "").commit();
                    setCurrentPage(rtvSkill);
                }
            }
        });

        ivCloseHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvChangeModelHint.setVisibility(View.GONE);
                ivCloseHint.setVisibility(View.GONE);
                SharedPrefsUtils.putValue("firstChangeModelHint", false);
            }
        });
    }

    /**
     * Any item other than rtvQuestion, including null, selects page 1. Pages change without smooth
     * scrolling. The chosen tab turns dark gray with white text and the other turns white with
     * dark gray text. Both branches hide ivAdd.
     */
    public void setCurrentPage(RoundTextView item) {
        if (item == rtvQuestion) {
            if (ivAdd != null) {
                ivAdd.setVisibility(View.GONE);
            }
            vp.setCurrentItem(0, false);
            rtvQuestion.getDelegate().setBackgroundColor(Color.DKGRAY);
            rtvQuestion.setTextColor(Color.WHITE);
            rtvSkill.getDelegate().setBackgroundColor(Color.WHITE);
            rtvSkill.setTextColor(Color.DKGRAY);
        } else {
            if (ivAdd != null) {
                ivAdd.setVisibility(View.GONE);
            }
            if (vp != null) {
                vp.setCurrentItem(1, false);
            }
            rtvSkill.getDelegate().setBackgroundColor(Color.DKGRAY);
            rtvSkill.setTextColor(Color.WHITE);
            rtvQuestion.getDelegate().setBackgroundColor(Color.WHITE);
            rtvQuestion.setTextColor(Color.DKGRAY);
            // Adapter item 1 is cast to FragmentClassSkillTest, so the adapter must put that type
            // at position 1 or the cast throws ClassCastException.
            if (adapter != null) {
                ((FragmentClassSkillTest) adapter.getItem(1)).onRefresh();
            }
        }
    }

    @Override
    protected void isGone() {

    }

    @Override
    protected void isShow() {

    }

    /**
     * An empty or missing "questionSwitch" value defaults to "questionStandard" and is written
     * back. When logged out, the label is generic, but switch_Tag still holds the stored mode. A
     * stored value other than the two known ones leaves the label untouched and makes the click
     * handler do nothing.
     */
    private void initQusetionStateSwitch() {
        switch_Tag = SharedPrefsUtils.getValue("questionSwitch", "");
        if (StringUtils.isEmpty(switch_Tag)) {
            switch_Tag = "questionStandard";
            SharedPrefsUtils.putValue("questionSwitch", switch_Tag);
        }
        if (Constant.isLogin()) {
            if (switch_Tag.equals("questionStandard")) {
                tvQuestionModelSwitch.setText("练习模式");
            } else if (switch_Tag.equals("questionAuto")) {
                tvQuestionModelSwitch.setText("刷题模式");
            }
        } else {
            tvQuestionModelSwitch.setText("模式切换");
        }

        // Each call sets a new listener, which replaces the earlier one, so repeated refreshes do
        // not stack handlers.
        tvQuestionModelSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtiles.checkIsLonging()) {
                    // A tap acts only when checkIsLonging returns true and isFastDoubleClick
                    // returns false.
                    if (!ViewUtiles.isFastDoubleClick()) {
                        if (switch_Tag.equals("questionStandard")) {
                            DiaglogUtiles.showConfirmContinueDialog("答题模式是否切换为刷题模式？", getContext(), "是", "否", new DiaglogUtiles.DialogListener() {
                                @Override
                                public void Confim() {
                                    // Confirm writes the preference, the field and the label
                                    // together so all three agree; Cancel leaves all of them as
                                    // they were.
                                    SharedPrefsUtils.putValue("questionSwitch", "questionAuto");
                                    switch_Tag = "questionAuto";
                                    tvQuestionModelSwitch.setText("刷题模式");
                                }

                                @Override
                                public void Cancel() {

                                }
                            });
                        } else if (switch_Tag.equals("questionAuto")) {
                            DiaglogUtiles.showConfirmContinueDialog("答题模式是否切换为练习模式？", getContext(), "是", "否", new DiaglogUtiles.DialogListener() {
                                @Override
                                public void Confim() {
                                    // Mirror of the branch above, switching from "questionAuto"
                                    // back to "questionStandard".
                                    SharedPrefsUtils.putValue("questionSwitch", "questionStandard");
                                    switch_Tag = "questionStandard";
                                    tvQuestionModelSwitch.setText("练习模式");
                                }

                                @Override
                                public void Cancel() {

                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs when iv_add is clicked, through the injector's listener, and forwards to the skill
     * page's changeSkills with the same position-1 cast as setCurrentPage.
     */
    @OnClick(R.id.iv_add)
    public void showOrHideRLChangeSkills() {
        if (adapter != null){
            ((FragmentClassSkillTest) adapter.getItem(1)).changeSkills();
        }
    }

    @Override
    public void refreshModelHint() {
        initQusetionStateSwitch();
    }

    @Override
    public void toClassSkills() {
        setCurrentPage(rtvSkill);

    }

    public static FragmentQuestionIndex getInstance() {
        return listen;
    }

    @Override
    public void onDestroyView() {
        // Reverses both registrations made in initHead before the base class tears down the view.
        EventBus.getDefault().unregister(this);
        if (listen == this) {
            listen = null;
        }
        super.onDestroyView();
    }

    //被观察者发出消息
    public void onEventMainThread(String str) {
        // Only the "jumpToExam" string acts, returning the pager to the question page; any other
        // posted string is ignored.
        if (str.equals("jumpToExam")){
            setCurrentPage(rtvQuestion);
        }
    }
}
