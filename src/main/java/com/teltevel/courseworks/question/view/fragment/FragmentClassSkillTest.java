/*
 * Shows a skill test screen. A two-level skill tree, loaded through FragmentClassSkillTestCompl,
 * fills a picker overlay, and the chosen skill's third-level list fills rvSkills. initHead creates
 * that helper with this fragment as its result callback, starts the first load under a progress
 * dialog and registers with EventBus; onDestroy unregisters. The current choice is kept in
 * skillsStr as "name:ids". The first successful load picks the first child of the first tree, and
 * later loads from swipe refresh or a refresh event reapply the stored choice. Picking in the
 * overlay comes back through setSkillIds, which updates the name, requests the third-level list
 * and hides the overlay.
 */
package com.teltevel.courseworks.question.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseFragmentImpl;
import com.teltevel.courseworks.question.adapter.ChangeSkillsRVAdapter;
import com.teltevel.courseworks.question.adapter.SkillsTestRvAdapter;
import com.teltevel.courseworks.question.model.SkillListResult;
import com.teltevel.courseworks.question.parsel.FragmentClassSkillTestCompl;
import com.teltevel.courseworks.question.parsel.IFragmentClassSkillTestResult;
import com.jiongbull.jlog.JLog;

import de.greenrobot.event.EventBus;

import java.util.List;

import me.crosswall.photo.pick.util.GsonUtiles;

public class FragmentClassSkillTest extends BaseFragmentImpl
        implements IFragmentClassSkillTestResult, ChangeSkillsRVAdapter.IsetSkillIds, SwipeRefreshLayout.OnRefreshListener {

    private FragmentClassSkillTestCompl fragmentClassSkillTestCompl;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.rv_skills)
    RecyclerView rvSkills;
    @InjectView(R.id.rl_change_skills)
    RelativeLayout rlChangeSkills;
    private ChangeSkillsRVAdapter changeSkillsRVAdapter;
    private String skillsStr;
    @InjectView(R.id.rv_change_skills)
    RecyclerView rvChangeSkills;
    @InjectView(R.id.skill_refresh)
    SwipeRefreshLayout skillRefresh;
    /**
     * Stays true until a load finds at least one child skill, so an empty tree leaves the default
     * pick to the next load.
     */
    private boolean isFirst = true;

    public FragmentClassSkillTest() {
        super(R.layout.fragment_fragment_class_skill_test);
    }


    @Override
    protected void initHead() {
        fragmentClassSkillTestCompl = new FragmentClassSkillTestCompl(this);
        showProgressDialog();
        fragmentClassSkillTestCompl.getSkillTopTwoList();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void isGone() {

    }

    @Override
    protected void isShow() {

    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initLogic() {
        skillRefresh.setOnRefreshListener(this);
    }

    @Override
    public void getSkillTopTwoListSuccess(String resultStr) {
        closeProgressDialog();
        skillRefresh.setRefreshing(false);
        SkillListResult skilllistResult = null;
        try {
            skilllistResult = GsonUtiles.getInstance().fromJson(resultStr, SkillListResult.class);
        } catch (Exception e) {
            JLog.e(e.getMessage());
            ToastUtils.show("解析出错,请重新加载");
            return;
        }
        if ("1".equals(skilllistResult.getCode())) {
            //获取返回集合
            List<SkillListResult.SkillTree> skillTree = skilllistResult.getSkillTree();
            // The overlay adapter is rebuilt on every successful load, even when no choice gets
            // applied.
            initRLChangeSkills(skillTree);
            //默认选择第一个
            if (isFirst) {
                // Both the tree and its first node's children must be non-empty before a default
                // can be taken.
                if (skillTree.isEmpty() || skillTree.get(0).getChildSkillList().isEmpty()) {
                    return;
                }
                isFirst = false;//非第一次加载
                String skillName = skillTree.get(0).getChildSkillList().get(0).getName(); //拿到名称
                String skillIds = skillTree.get(0).getChildSkillList().get(0).getSkillIds(); //拿到第三级的id集合
                setSkillIds(skillName + ":" + skillIds);//链接数值
                skillsStr = skillName + ":" + skillIds;
            } else {
                // Reapplies the last choice, which setSkillIds stored, whether it came from the
                // default or from the overlay.
                setSkillIds(skillsStr);
            }
        }
    }

    private void initRLChangeSkills(List<SkillListResult.SkillTree> skillTree) {
        changeSkillsRVAdapter = new ChangeSkillsRVAdapter(skillTree, this);
        rvChangeSkills.setAdapter(changeSkillsRVAdapter);
    }

    @Override
    public void getSkillTopTwoListFailure() {
        closeProgressDialog();
        skillRefresh.setRefreshing(false);
    }

    @Override
    public void getThirdSkillListSuccess(String resultStr) {
        closeProgressDialog();
        // A null result, as Gson returns for an empty body, leaves rvSkills unchanged.
        SkillListResult skilllistResult = new Gson().fromJson(resultStr, SkillListResult.class);
        if (skilllistResult != null) {
            SkillsTestRvAdapter skillsTestRvAdapter = new SkillsTestRvAdapter(getContext(), skilllistResult.getSkillTree());
            rvSkills.setAdapter(skillsTestRvAdapter);
        }
    }

    @Override
    public void getThirdSkillListFailure() {
        closeProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Passes the name shown in tvName to the overlay adapter and redraws it, then toggles the
     * overlay between visible and gone.
     */
    @OnClick(R.id.iv_change_skills)
    public void changeSkills() {
        if (changeSkillsRVAdapter != null) {
            changeSkillsRVAdapter.setLastTag(tvName.getText().toString());
            changeSkillsRVAdapter.notifyDataSetChanged();
        }
        if (rlChangeSkills.getVisibility() == View.VISIBLE) {
            rlChangeSkills.setVisibility(View.GONE);
        } else {
            rlChangeSkills.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects "name:ids", so "A:12,13" shows "A" and requests the third-level list for "12,13".
     * The name must contain no colon, because the part after the first colon is taken as the ids.
     */
    @Override
    public void setSkillIds(String skillsStr) {
        this.skillsStr = skillsStr;
        String[] split = skillsStr.split(":");
        tvName.setText(split[0]);
        fragmentClassSkillTestCompl.getThirdSkillList(split[1]);
        //选择了切换后让切换界面消失
        rlChangeSkills.setVisibility(View.GONE);
    }

    /**
     * The swipe indicator stops at once and the progress dialog shows instead; the result
     * callbacks close it when the tree load finishes.
     */
    @Override
    public void onRefresh() {
        if (skillRefresh != null) {
            skillRefresh.setRefreshing(false);
        }
        showProgressDialog();
        if (fragmentClassSkillTestCompl != null) {
            fragmentClassSkillTestCompl.getSkillTopTwoList();
        }
    }

    @OnClick(R.id.rl_change_skills)
    public void closeRlChangeSkills() {
        rlChangeSkills.setVisibility(View.GONE);
    }

    /**
     * Receives String events posted on EventBus, on the main thread; both "refresh" and
     * "refreshSkill" reload the tree.
     */
    public void onEventMainThread(String event) {
        if (event.equals("refresh") || TextUtils.equals(event, "refreshSkill")) {
            onRefresh();
        }

    }
}
