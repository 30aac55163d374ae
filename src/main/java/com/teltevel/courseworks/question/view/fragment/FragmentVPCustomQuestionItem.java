/*
 * Fills one pager page of custom question banks inside llVPItem, whose children act as fixed
 * slots. The constructor stores this page's cards and the overall bank count. initContent shows
 * one slot per card from child 0 upward, titles it, and opens the answer screen on tap. When the
 * page holds other than four cards, it also shows child 4 as the entry for creating a bank and
 * reveals fillers among children 5 to 7.
 */
package com.teltevel.courseworks.question.view.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseFragmentImpl;
import com.teltevel.courseworks.question.model.TestCustomCard;
import com.teltevel.courseworks.utils.AppUtiles;

import java.util.List;

/**
 * 自定义题库分页项
 */
@SuppressLint("ValidFragment")
public class FragmentVPCustomQuestionItem extends BaseFragmentImpl {
    @InjectView(R.id.ll_frg_custom_vp_item)  LinearLayout llVPItem;
    /**
     * Cards for this page only; card i is drawn into child slot i of llVPItem.
     */
    List<TestCustomCard> testCustomCards;
    //当前自定义题库个数
    int totalSize;
    public FragmentVPCustomQuestionItem(int totalSize,List<TestCustomCard> testCustomCards) {
        super(R.layout.fragment_vp_custom_question_item);
        this.testCustomCards = testCustomCards;
        this.totalSize = totalSize;
    }


    @Override
    protected void initHead() {

    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void initContent() {

        for (int i = 0 ; i< testCustomCards.size(); i++){
            //自定义题库内容添加
            llVPItem.getChildAt(i).setVisibility(View.VISIBLE);
            ((TextView) ( (LinearLayout)((RelativeLayout) llVPItem.getChildAt(i)).getChildAt(0)).getChildAt(0)).setText(testCustomCards.get(i).getExamSkillName());
            // A local copy of the index lets the anonymous listener capture it, since it cannot
            // read the changing loop variable.
            int finalI = i;
            llVPItem.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击自定义题库进入答题界面
                    AppUtiles.openActivitySImuiTestAnswer(getActivity(),"", -1L, "testcustomAutoKgc", testCustomCards.get(finalI).getId()+"");
                }
            });
        }
        // Slots shown here: 0 cards gives 4,5,6,7; 1 card gives 0,4,5,6; 2 cards give 0,1,4,5; 3
        // cards give 0,1,2,4; so each such page shows four slots.
        if (testCustomCards.size() != 4){
            llVPItem.getChildAt(4).setVisibility(View.VISIBLE);
            if (testCustomCards.size() == 0){
                    llVPItem.getChildAt(5).setVisibility(View.VISIBLE);
                    llVPItem.getChildAt(6).setVisibility(View.VISIBLE);
                    llVPItem.getChildAt(7).setVisibility(View.VISIBLE);
            }
            if (testCustomCards.size() == 1){
                llVPItem.getChildAt(5).setVisibility(View.VISIBLE);
                llVPItem.getChildAt(6).setVisibility(View.VISIBLE);
            }
            if (testCustomCards.size() == 2){
                llVPItem.getChildAt(5).setVisibility(View.VISIBLE);
            }
            llVPItem.getChildAt(4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击进入定制试卷界面
                    if (totalSize >= 59){
                        ToastUtils.show("定制个数超过上限啦，先删除一些再来定制吧！");
                    }else {
                        AppUtiles.openCustomQuestionActivity(getActivity());
                    }

                }
            });


        }

    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void isShow() {

    }

    @Override
    protected void isGone() {

    }
}
