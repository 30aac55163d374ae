/*
 * Wires the daily-practice screen's view fields and click handlers into an ActivityDailyPractice
 * instance. inject looks up every view by resource id in the given source through the ButterKnife
 * Finder, stores it in the matching package-visible field of the target, and attaches click
 * listeners to three of them. reset sets every field that inject assigned back to null. The two
 * must stay in step with the @InjectView fields and @OnClick methods declared in
 * ActivityDailyPractice: a field added there needs a lookup here and a null-out in reset.
 */
package com.teltevel.courseworks.question.view.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class ActivityDailyPractice$$ViewInjector {
    /**
     * Every lookup uses findRequiredView, so inject either fills all fields or stops with an
     * exception at the first id that is missing from source. Fields assigned before the failing id
     * keep their values. The quoted text passed with each id describes the field, and the listener
     * method where there is one, for that error message.
     */
    public static void inject(final ButterKnife.Finder finder, final ActivityDailyPractice target, Object source) {
        View view;
        // The cast fixes the widget type each id must have in the layout. A view of another class
        // fails here with a ClassCastException rather than later in the activity.
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvDate = (TextView) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvQuestionTitle = (TextView) finder.findRequiredView(source, R.id.tv_question_title, "field 'tvQuestionTitle'");
        target.llA = (LinearLayout) finder.findRequiredView(source, R.id.activity_prepare_test_layout_a, "field 'llA'");
        target.llB = (LinearLayout) finder.findRequiredView(source, R.id.activity_prepare_test_layout_b, "field 'llB'");
        target.llC = (LinearLayout) finder.findRequiredView(source, R.id.activity_prepare_test_layout_c, "field 'llC'");
        target.llD = (LinearLayout) finder.findRequiredView(source, R.id.activity_prepare_test_layout_d, "field 'llD'");
        target.llE = (LinearLayout) finder.findRequiredView(source, R.id.activity_prepare_test_layout_e, "field 'llE'");
        // These five ids feed TextView fields even though the resource names differ in form from
        // the text ids below. The cast accepts any TextView subclass.
        target.tvA = (TextView) finder.findRequiredView(source, R.id.vote_submit_select_image_a, "field 'tvA'");
        target.tvB = (TextView) finder.findRequiredView(source, R.id.vote_submit_select_image_b, "field 'tvB'");
        target.tvC = (TextView) finder.findRequiredView(source, R.id.vote_submit_select_image_c, "field 'tvC'");
        target.tvD = (TextView) finder.findRequiredView(source, R.id.vote_submit_select_image_d, "field 'tvD'");
        target.tvE = (TextView) finder.findRequiredView(source, R.id.vote_submit_select_image_e, "field 'tvE'");
        target.tvAContent = (TextView) finder.findRequiredView(source, R.id.vote_submit_select_text_a, "field 'tvAContent'");
        target.tvBContent = (TextView) finder.findRequiredView(source, R.id.vote_submit_select_text_b, "field 'tvBContent'");
        target.tvCContent = (TextView) finder.findRequiredView(source, R.id.vote_submit_select_text_c, "field 'tvCContent'");
        target.tvDContent = (TextView) finder.findRequiredView(source, R.id.vote_submit_select_text_d, "field 'tvDContent'");
        target.tvEContent = (TextView) finder.findRequiredView(source, R.id.vote_submit_select_text_e, "field 'tvEContent'");
        // For ids that also carry a click handler, the result is kept in the reused local view so
        // the same object can be both stored and given its listener.
        view = finder.findRequiredView(source, R.id.iv_submit, "field 'ivSubmit' and method 'submit'");
        target.ivSubmit = (ImageView) view;
        // The listener only forwards to target.submit(). Any check on whether an option was chosen
        // happens in that method, not here.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.submit();
            }
        });
        // The three row layouts, their name, time and content texts, and the analysis and submit
        // containers below are only stored. The activity decides when they are shown.
        target.ll_FromWrongLayout1 = (LinearLayout) finder.findRequiredView(source, R.id.ll_FromWrongLayout1, "field 'll_FromWrongLayout1'");
        target.ll_FromWrongLayout2 = (LinearLayout) finder.findRequiredView(source, R.id.ll_FromWrongLayout2, "field 'll_FromWrongLayout2'");
        target.ll_FromWrongLayout3 = (LinearLayout) finder.findRequiredView(source, R.id.ll_FromWrongLayout3, "field 'll_FromWrongLayout3'");
        target.tv_chineseName1 = (TextView) finder.findRequiredView(source, R.id.tv_chineseName1, "field 'tv_chineseName1'");
        target.tv_chineseName2 = (TextView) finder.findRequiredView(source, R.id.tv_chineseName2, "field 'tv_chineseName2'");
        target.tv_chineseName3 = (TextView) finder.findRequiredView(source, R.id.tv_chineseName3, "field 'tv_chineseName3'");
        target.tv_time1 = (TextView) finder.findRequiredView(source, R.id.tv_time1, "field 'tv_time1'");
        target.tv_time2 = (TextView) finder.findRequiredView(source, R.id.tv_time2, "field 'tv_time2'");
        target.tv_time3 = (TextView) finder.findRequiredView(source, R.id.tv_time3, "field 'tv_time3'");
        target.tv_content1 = (TextView) finder.findRequiredView(source, R.id.tv_content1, "field 'tv_content1'");
        target.tv_content2 = (TextView) finder.findRequiredView(source, R.id.tv_content2, "field 'tv_content2'");
        target.tv_content3 = (TextView) finder.findRequiredView(source, R.id.tv_content3, "field 'tv_content3'");
        target.tv_back_right = (TextView) finder.findRequiredView(source, R.id.tv_back_right, "field 'tv_back_right'");
        target.tv_back_error = (TextView) finder.findRequiredView(source, R.id.tv_back_error, "field 'tv_back_error'");
        target.tv_user_answertext = (TextView) finder.findRequiredView(source, R.id.tv_user_answertext, "field 'tv_user_answertext'");
        target.llAnalysis = (LinearLayout) finder.findRequiredView(source, R.id.ll_analysis, "field 'llAnalysis'");
        target.rlSubmit = (RelativeLayout) finder.findRequiredView(source, R.id.rl_submit, "field 'rlSubmit'");
        // The top-right image button both becomes ibtnTuCao and forwards clicks to goTuCao.
        view = finder.findRequiredView(source, R.id.ibtn_right, "field 'ibtnTuCao' and method 'goTuCao'");
        target.ibtnTuCao = (ImageButton) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.goTuCao();
            }
        });
        // Clicks on the more-questions image go to openActivityClassSkillTest.
        view = finder.findRequiredView(source, R.id.iv_more_question, "field 'ivMoreQuestion' and method 'openActivityClassSkillTest'");
        target.ivMoreQuestion = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.openActivityClassSkillTest();
            }
        });
        // The picture view is looked up last. A missing picture id therefore fails only after all
        // the listeners above are already attached.
        target.ivTestPic = (ImageView) finder.findRequiredView(source, R.id.activity_prepare_test_pic, "field 'ivTestPic'");
    }

    /**
     * Clears every field that inject set, so the activity no longer holds those views. The click
     * listeners attached in inject are not removed here.
     */
    public static void reset(ActivityDailyPractice target) {
        target.tvTitle = null;
        target.tvDate = null;
        target.tvQuestionTitle = null;
        target.llA = null;
        target.llB = null;
        target.llC = null;
        target.llD = null;
        target.llE = null;
        target.tvA = null;
        target.tvB = null;
        target.tvC = null;
        target.tvD = null;
        target.tvE = null;
        target.tvAContent = null;
        target.tvBContent = null;
        target.tvCContent = null;
        target.tvDContent = null;
        target.tvEContent = null;
        target.ivSubmit = null;
        target.ll_FromWrongLayout1 = null;
        target.ll_FromWrongLayout2 = null;
        target.ll_FromWrongLayout3 = null;
        target.tv_chineseName1 = null;
        target.tv_chineseName2 = null;
        target.tv_chineseName3 = null;
        target.tv_time1 = null;
        target.tv_time2 = null;
        target.tv_time3 = null;
        target.tv_content1 = null;
        target.tv_content2 = null;
        target.tv_content3 = null;
        target.tv_back_right = null;
        target.tv_back_error = null;
        target.tv_user_answertext = null;
        target.llAnalysis = null;
        target.rlSubmit = null;
        target.ibtnTuCao = null;
        target.ivMoreQuestion = null;
        target.ivTestPic = null;
    }
}
