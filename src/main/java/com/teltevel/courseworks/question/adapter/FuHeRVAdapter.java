/*
 * Binds a compound question made of a title row followed by single-choice and multiple-choice
 * sub-question rows, and gathers the chosen options into one comma-separated answer string. Each
 * sub-question owns one slot of answerStr, addressed by adapter position minus one. A click writes
 * an option index 0–4 into that slot. changeSingleViewUI or changeMultipleViewUI then restyles the
 * rows, joins all slots and passes the result to the activity together with the question position
 * given at construction. When the stored preference is "questionAuto" and an entity already holds
 * a user answer, binding instead marks the chosen and correct options and turns clicking off
 * through the shared isClick flag.
 */
package com.teltevel.courseworks.question.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.question.model.FuHeMultipleChoseEntity;
import com.teltevel.courseworks.question.model.FuHeSingleChoseEntity;
import com.teltevel.courseworks.question.model.FuHeTitleEntity;
import com.teltevel.courseworks.question.view.activity.ActivityUnifyTestAnswer;
import com.teltevel.courseworks.question.widget.ExamQuestionBigImageDialog;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 复合题 Adapter
 */
public class FuHeRVAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * One slot per sub-question: "( )" means unanswered, otherwise the slot holds option index
     * digits, e.g. "1" for a single choice or "024" for options A, C and E chosen in a multiple
     * choice.
     */
    private final String[] answerStr;
    private final String str_QuestionSwitchState;
    /**
     * Shared by every row's click listener, so once any bind sets it false, all rows ignore clicks
     * until setNoClick(true) is called.
     */
    public boolean isClick = true;
    /**
     * Last joined answer built by a click handler; null until the first click, and "" when no slot
     * holds a digit.
     */
    public String str_Answer;
    private final ActivityUnifyTestAnswer activity;
    /**
     * Row ids for options A–E; reassigned on each bind of that row type and read back later by the
     * click listeners.
     */
    private int[] singleIds;
    private int[] multipleIds;
    /**
     * Position of this compound question in the activity, passed back with every setUserAnswer
     * call.
     */
    private final int position;


    public FuHeRVAdapter(List<MultiItemEntity> list, int position, ActivityUnifyTestAnswer activity) {
        super(list);
        this.position = position;
        this.activity = activity;
        addItemType(0, R.layout.item_fu_he_type0);
        addItemType(1, R.layout.item_fu_he_type1);
        addItemType(2, R.layout.item_fu_he_type2);
        // One slot per entry after the first, so list index k maps to slot k-1; an empty list
        // gives length -1 and the allocation throws NegativeArraySizeException.
        answerStr = new String[list.size() - 1];
        for (int i = 0; i < answerStr.length; i++) {
            answerStr[i] = "( )";
        }
        // Read once here, so changing the preference after construction does not affect this
        // adapter.
        str_QuestionSwitchState = SharedPrefsUtils.getValue("questionSwitch", "");
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof FuHeTitleEntity) {
            final FuHeTitleEntity titleEntity = (FuHeTitleEntity) item;
            helper.setText(R.id.tv_title, titleEntity.getTitle());
            // The picture view is made visible only when a URL exists; tapping it opens the
            // enlarged-image dialog with the same URL.
            if (!StringUtils.isEmpty(titleEntity.getImgUrl())) {
                final ImageView view = helper.getView(R.id.iv_fu_he_pic);
                view.setVisibility(View.VISIBLE);
                Glide.with(MyApplication.getInstance()).load(titleEntity.getImgUrl()).into(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ExamQuestionBigImageDialog dialog = new ExamQuestionBigImageDialog(activity);
                        dialog.setPicUrl(titleEntity.getImgUrl());
                        dialog.builder();
                        dialog.show();

                    }
                });
            }
        }
        if (item instanceof FuHeSingleChoseEntity) {
            final FuHeSingleChoseEntity singleChoseEntity = (FuHeSingleChoseEntity) item;
            helper.setText(R.id.tv_title, singleChoseEntity.getTitle());
            final HashMap<Integer, View> views = new HashMap<>();
            singleIds = new int[]{R.id.ll_single_a, R.id.ll_single_b, R.id.ll_single_c, R.id.ll_single_d, R.id.ll_single_e};
            // Capped at 5 because only five option rows (A–E) have ids; any extra answers are not
            // shown.
            int solution = singleChoseEntity.getAnwers().size();
            if (solution > 5) {
                solution = 5;
            }
            String rightAnswer="";
            String userAnswer="";
            // In review mode the stored answers are comma-separated per sub-question, so the
            // segment at adapter position minus one belongs to this row, and the user's digits are
            // turned into letters to match the right answer. Example: user answer "0,2" at adapter
            // position 2 gives segment "2", which becomes "C".
            if (str_QuestionSwitchState.equals("questionAuto") && !StringUtils.isEmpty(singleChoseEntity.getUserAnswer())){
                isClick=false;
                rightAnswer=singleChoseEntity.getRightAnwer();
                userAnswer=singleChoseEntity.getUserAnswer();
                if (!StringUtils.isEmpty(userAnswer)){
                    userAnswer=userAnswer.split(",")[helper.getAdapterPosition()-1].replaceAll("0","A").replaceAll("1","B").replaceAll("2","C").replaceAll("3","D").replaceAll("4","E");
                }
                if (!StringUtils.isEmpty(rightAnswer)){
                    rightAnswer=rightAnswer.split(",")[helper.getAdapterPosition()-1];
                }
            }
            for (int i = 0; i < solution; i++) {
                LinearLayout view = (LinearLayout) helper.getView(singleIds[i]);
                view.setVisibility(View.VISIBLE);
                views.put(singleIds[i], view);
                TextView childAt = (TextView) view.getChildAt(1);
                final int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isClick) {
                            // Overwrites the whole slot, so a single choice always holds exactly
                            // one digit.
                            answerStr[helper.getAdapterPosition() - 1] = finalI + "";
                            changeSingleViewUI(views, singleIds[finalI], singleChoseEntity);
                        }

                    }
                });
                view.setVisibility(View.VISIBLE);
                childAt.setText(singleChoseEntity.getAnwers().get(finalI));
                //如果是统一查看答案
                if (str_QuestionSwitchState.equals("questionAuto")){
                    TextView choose = (TextView) view.getChildAt(0);
                    if (!StringUtils.isEmpty(userAnswer)){
                        // The option label (child 0) is compared with the letters: a chosen wrong
                        // option gets the red style, and the correct option gets the blue style
                        // whether or not it was chosen.
                        if (choose.getText().toString().equals(userAnswer) && !userAnswer.equals(rightAnswer)){
                            choose.setBackgroundResource(R.drawable.dialog_red);
                            choose.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_c1));
                        }
                        if (choose.getText().toString().equals(rightAnswer)){
                            choose.setBackgroundResource(R.drawable.dialog_blue);
                            choose.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_c1));
                        }
                    }
                }
            }
        }
        if (item instanceof FuHeMultipleChoseEntity) {
            final FuHeMultipleChoseEntity multipleChoseEntity = (FuHeMultipleChoseEntity) item;
            helper.setText(R.id.tv_title, multipleChoseEntity.getTitle());
            final HashMap<Integer, View> views1 = new HashMap<>();
            final HashMap<Integer, Boolean> states1 = new HashMap<>();
            multipleIds = new int[]{R.id.ll_multiple_a, R.id.ll_multiple_b, R.id.ll_multiple_c, R.id.ll_multiple_d, R.id.ll_multiple_e};
            int solution1 = multipleChoseEntity.getAnwers().size();
            if (solution1 > 5) {
                solution1 = 5;
            }
            String rightAnswer1="";
            String userAnswer1="";
            if (str_QuestionSwitchState.equals("questionAuto") && !StringUtils.isEmpty(multipleChoseEntity.getUserAnswer())){
                isClick=false;
                rightAnswer1=multipleChoseEntity.getRightAnwer();
                userAnswer1=multipleChoseEntity.getUserAnswer();
                if (!StringUtils.isEmpty(userAnswer1)){
                    // Limit -1 keeps trailing empty segments, so the index still lines up when
                    // later sub-questions are empty; multi-digit segments map digit by digit, e.g.
                    // "02" becomes "AC".
                    userAnswer1=userAnswer1.split(",", -1)[helper.getAdapterPosition()-1].replaceAll("0","A").replaceAll("1","B").replaceAll("2","C").replaceAll("3","D").replaceAll("4","E");
                }
                if (!StringUtils.isEmpty(rightAnswer1)){
                    rightAnswer1=rightAnswer1.split(",")[helper.getAdapterPosition()-1];
                }

            }
            for (int i = 0; i < solution1; i++) {
                LinearLayout view1 = (LinearLayout) helper.getView(multipleIds[i]);
                view1.setVisibility(View.VISIBLE);
                views1.put(multipleIds[i], view1);
                // Every rebind takes each row's selected state from what answerStr holds for this
                // sub-question.
                states1.put(multipleIds[i], answerStr[helper.getAdapterPosition() - 1].contains(i + ""));
                TextView childAt1 = (TextView) view1.getChildAt(1);
                final int finalI1 = i;
                view1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isClick) {
                            changeMultipleViewUI(views1, states1, multipleIds[finalI1], helper, finalI1, multipleChoseEntity);
                        }

                    }
                });
                view1.setVisibility(View.VISIBLE);
                childAt1.setText(multipleChoseEntity.getAnwers().get(i));

                if (str_QuestionSwitchState.equals("questionAuto") && !StringUtils.isEmpty(multipleChoseEntity.getUserAnswer())){
                    isClick=false;
                    if (str_QuestionSwitchState.equals("questionAuto")) {
                        TextView choose = (TextView) view1.getChildAt(0);
                        if (!StringUtils.isEmpty(userAnswer1)) {
                            String s = choose.getText().toString();
                            // contains is used because a multiple-choice answer holds several
                            // letters: with user "AC" and right "AB", options A and B get the
                            // correct style and C gets the error style.
                            if (userAnswer1.contains(s) && !rightAnswer1.contains(s)) {
                                choose.setBackgroundResource(R.drawable.answer_select_error_n);
                                choose.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_c1));
                            }
                            if (rightAnswer1.contains(s)) {
                                choose.setBackgroundResource(R.drawable.answer_select_p);
                                choose.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_c1));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Highlights the clicked row, resets every other shown row to the unselected style, then
     * publishes the joined answer of all slots. Example: slots {"1", "( )"} join to "1,( )"; it
     * contains a digit, so it is stored on the entity and in str_Answer and sent to the activity.
     * If only placeholders remain, an empty string is sent instead.
     */
    public void changeSingleViewUI(HashMap<Integer, View> views, int id, FuHeSingleChoseEntity singleChoseEntity) {
        String userAnswe = "";
        for (Integer integer : views.keySet()) {
            if (id == integer) {
                LinearLayout childAt = (LinearLayout) views.get(integer);
                TextView choose = (TextView) childAt.getChildAt(0);
                choose.setBackgroundResource(R.drawable.dialog_blue);
                choose.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_c1));
                childAt.setBackgroundResource(R.color.back_paper);
                // Built inside the clicked-row branch, so it runs once per click and not once per
                // row.
                for (int i = 0; i < answerStr.length; i++) {
                    if (i == answerStr.length - 1) {
                        userAnswe = userAnswe + answerStr[i];
                    } else {
                        userAnswe = userAnswe + answerStr[i] + ",";

                    }
                }
                // Any digit 0–4 means at least one sub-question is answered; otherwise the "( )"
                // placeholders alone are reported as no answer.
                if (!userAnswe.contains("0") && !userAnswe.contains("1") && !userAnswe.contains("2") && !userAnswe.contains("3") && !userAnswe.contains("4")) {
                    str_Answer = "";
                    activity.setUserAnswer("", position);
                } else {
                    str_Answer = userAnswe;
                    singleChoseEntity.setUserAnswer(userAnswe);
                    activity.setUserAnswer(userAnswe, position);
                }
            } else {
                LinearLayout childAt = (LinearLayout) views.get(integer);
                TextView choose = (TextView) childAt.getChildAt(0);
                choose.setBackgroundResource(R.drawable.dialog_transparent);
                choose.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.select_question_text_clor));
                childAt.setBackgroundColor(0XFFF5F5F5);
            }
        }
    }

    /**
     * Toggles one option of a multiple-choice sub-question using the states map built at bind
     * time, updates that slot and the row style, then publishes the joined answer the same way the
     * single-choice path does.
     */
    public void changeMultipleViewUI(HashMap<Integer, View> views, HashMap<Integer, Boolean> states, int id, BaseViewHolder helper, int finalI1, FuHeMultipleChoseEntity multipleChoseEntity) {
        String userAnswe = "";
        for (Integer integer : views.keySet()) {
            if (id == integer) {
                LinearLayout childAt = (LinearLayout) views.get(integer);
                TextView choose = (TextView) childAt.getChildAt(0);
                if (states.get(id)) {
                    states.put(id, false);
                    // Deselecting removes the option's digit and re-sorts if digits remain; e.g.
                    // "024" minus option 2 gives "04". Removing the last digit leaves "" rather
                    // than "( )".
                    answerStr[helper.getAdapterPosition() - 1] = answerStr[helper.getAdapterPosition() - 1].replace(finalI1 + "", "");
                    if (answerStr[helper.getAdapterPosition() - 1].contains("0")
                            || answerStr[helper.getAdapterPosition() - 1].contains("1")
                            || answerStr[helper.getAdapterPosition() - 1].contains("2")
                            || answerStr[helper.getAdapterPosition() - 1].contains("3")
                            || answerStr[helper.getAdapterPosition() - 1].contains("4")) {
                        answerStr[helper.getAdapterPosition() - 1] = answerStr[helper.getAdapterPosition() - 1].replaceAll("( )", "");
                        answerStr[helper.getAdapterPosition() - 1] = sort(answerStr[helper.getAdapterPosition() - 1]);
                    }
                    choose.setBackgroundResource(R.drawable.answer_select_n);
                    choose.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.select_question_text_clor));
                    childAt.setBackgroundColor(0XFFF5F5F5);
                } else {
                    states.put(id, true);
                    // The first selection replaces the placeholder; later ones append and sort, so
                    // adding 1 to "04" gives "041" and then "014".
                    if (answerStr[helper.getAdapterPosition() - 1].equals("( )")) {
                        answerStr[helper.getAdapterPosition() - 1] = finalI1 + "";
                    } else {
                        answerStr[helper.getAdapterPosition() - 1] += finalI1;
                        answerStr[helper.getAdapterPosition() - 1] = sort(answerStr[helper.getAdapterPosition() - 1]);

                    }
                    choose.setBackgroundResource(R.drawable.answer_select_p);
                    choose.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_c1));
                    childAt.setBackgroundResource(R.color.back_paper);
                }
                for (int i = 0; i < answerStr.length; i++) {
                    if (i == answerStr.length - 1) {
                        userAnswe = userAnswe + answerStr[i];
                    } else {
                        userAnswe = userAnswe + answerStr[i] + ",";

                    }
                }
                if (!userAnswe.contains("0") && !userAnswe.contains("1") && !userAnswe.contains("2") && !userAnswe.contains("3") && !userAnswe.contains("4")) {
                    str_Answer = "";
                    activity.setUserAnswer("", position);
                } else {
                    str_Answer = userAnswe;
                    multipleChoseEntity.setUserAnswer(userAnswe);
                    activity.setUserAnswer(userAnswe, position);
                }

            }
        }
    }

    public String getAnswer() {
        return str_Answer;
    }

    /**
     * Lets the activity turn answering off or back on for every row at once.
     */
    public void setNoClick(boolean state) {
        this.isClick = state;
    }

    /**
     * Sorts characters in ascending order by pairwise swaps: for each i, every earlier j holding a
     * larger char swaps with it. For example, "20" at i=1, j=0 becomes "02". This keeps a slot's
     * option digits in A–E order.
     */
    public static String sort(String str) {
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; ++i) {
            for (int j = 0; j < i; ++j) {
                if (c[i] < c[j]) {
                    char num = c[i];
                    c[i] = c[j];
                    c[j] = num;
                }
            }
        }
        return String.valueOf(c);
    }
}
