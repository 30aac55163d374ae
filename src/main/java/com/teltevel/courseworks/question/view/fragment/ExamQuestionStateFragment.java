/*
 * Shows one exam question with up to five options, A to E, and records the user's pick in an
 * answer array shared across questions. Each entry of that array holds the chosen option indices
 * "0" to "4" as a sorted, comma-separated string, such as "1,3". onCreate reads the question, the
 * array and the question's index from the arguments set by newInstance. onCreateView builds the
 * views, wires the click handlers and repaints any saved selection. Each click goes down a
 * single-choice or multi-choice path, which updates the highlights, writes the array entry and
 * passes the new value to the host activity.
 */
package com.teltevel.courseworks.question.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseFragmentInternetFailed;
import com.teltevel.courseworks.question.model.Question;
import com.teltevel.courseworks.question.utiles.QuestionUtils;
import com.teltevel.courseworks.question.view.activity.ActivityClassAnswer;
import com.teltevel.courseworks.question.view.activity.ActivityClassSkillTestAnswer;
import com.teltevel.courseworks.question.view.activity.ActivitySimulationTestAnswer;
import com.teltevel.courseworks.question.view.activity.ActivityUnifyTestAnswer;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

/**
 * Fragment for one question page; the question, the answer array and the index are expected to be
 * set through newInstance arguments before onCreateView runs, because the view code reads them
 * without null checks.
 */
public class ExamQuestionStateFragment extends BaseFragmentInternetFailed {

    /**
     * Question being shown, taken from the "question" argument in onCreate.
     */
    private Question question;
    /**
     * 用户答案数组
     */
    private String[] uAnswers;
    /**
     * Index into uAnswers for this question; every read and write of the user's answer goes
     * through uAnswers[position].
     */
    private int position;
    /**
     * Optional heading text shown above the question; it is hidden when empty and kept across
     * state saves under the "questionHead" key.
     */
    private String questionHead;

    /**
     * Set from outside after construction rather than through arguments, which is why
     * onSaveInstanceState stores it separately.
     */
    public void setQuestionHead(String questionHead) {
        this.questionHead = questionHead;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the heading here, before onCreateView reads it, so a recreated fragment shows
        // the same heading.
        if(savedInstanceState!=null){
            questionHead = savedInstanceState.getString("questionHead");
        }
        // Arguments are read in onCreate, so newInstance or setArguments must be called before the
        // fragment is attached.
        final Bundle args = getArguments();
        if(args!=null){
            question = (Question) args.getSerializable("question");
            uAnswers = (String[])args.getSerializable("uAnswers");
            // The index was stored with putInt; reading it back through getSerializable yields the
            // boxed Integer that Bundle keeps, which is then unboxed.
            position = (Integer)args.getSerializable("position");
        }
    }

    /**
     * Packs the question, the answer array and the index under the keys that onCreate reads back.
     */
    public static ExamQuestionStateFragment newInstance(Question question, String[] uAnswers,int position){
        final ExamQuestionStateFragment fragment = new ExamQuestionStateFragment();
        final Bundle bun = new Bundle();
        bun.putSerializable("question",question);
        bun.putStringArray("uAnswers",uAnswers);
        bun.putInt("position",position);
        fragment.setArguments(bun);
        return fragment;
    }

    /**
     * Takes an already-built Bundle, which must use the same "question", "uAnswers" and "position"
     * keys for onCreate to find the values.
     */
    public static ExamQuestionStateFragment newInstance(Bundle args){
        final ExamQuestionStateFragment fragment = new ExamQuestionStateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the page in a set order: heading, picture, option rows, click handlers, question and
     * option texts, and last the saved selection, so the restored highlights are applied over the
     * default styles.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewHolder holder = new ViewHolder();

        // Inflated without a parent, so no parent layout parameters are applied to the root view.
        final View view = inflater.inflate(R.layout.vote_submit_viewpager_item, null);

        // 问题标题
        holder.question = (TextView) view.findViewById(R.id.activity_prepare_test_question);
        holder.tv_question_type_desc = (TextView) view.findViewById(R.id.tv_question_type_desc);
        // The heading row is shown only when questionHead has text; for null or "" it is removed
        // from the layout with GONE.
        if(!StringUtils.isEmpty(questionHead)){
            holder.tv_question_type_desc.setVisibility(View.VISIBLE);
            holder.tv_question_type_desc.setText(questionHead);
        }else{
            holder.tv_question_type_desc.setVisibility(View.GONE);
        }
        settleQuestionPicLayout(view,question);

        // 试题A、B、C、D、E选项
        holder.tvA = (TextView) view.findViewById(R.id.vote_submit_select_text_a);
        holder.tvB = (TextView) view.findViewById(R.id.vote_submit_select_text_b);
        holder.tvC = (TextView) view.findViewById(R.id.vote_submit_select_text_c);
        holder.tvD = (TextView) view.findViewById(R.id.vote_submit_select_text_d);
        holder.tvE = (TextView) view.findViewById(R.id.vote_submit_select_text_e);

        // A、B、C、D、E选择按钮
        holder.ivA = (TextView) view.findViewById(R.id.vote_submit_select_image_a);
        holder.ivB = (TextView) view.findViewById(R.id.vote_submit_select_image_b);
        holder.ivC = (TextView) view.findViewById(R.id.vote_submit_select_image_c);
        holder.ivD = (TextView) view.findViewById(R.id.vote_submit_select_image_d);
        holder.ivE = (TextView) view.findViewById(R.id.vote_submit_select_image_e);

        holder.layoutA = (LinearLayout) view.findViewById(R.id.activity_prepare_test_layout_a);
        holder.layoutB = (LinearLayout) view.findViewById(R.id.activity_prepare_test_layout_b);
        holder.layoutC = (LinearLayout) view.findViewById(R.id.activity_prepare_test_layout_c);
        holder.layoutD = (LinearLayout) view.findViewById(R.id.activity_prepare_test_layout_d);
        holder.layoutE = (LinearLayout) view.findViewById(R.id.activity_prepare_test_layout_e);

        // Option E is optional; its row is hidden when the question has no fifth choice.
        if (question.getChoiceE() != null && !"".equals(question.getChoiceE())) {
            holder.layoutE.setVisibility(View.VISIBLE);
        } else {
            holder.layoutE.setVisibility(View.GONE);
        }

        // For multi-choice questions every option badge starts with the multi-select background;
        // initOptionsUI runs later and overrides it on the options already chosen.
        if(QuestionUtils.isQuestionMultiType(question)){
            holder.ivA.setBackgroundResource(R.drawable.answer_select_n);
            holder.ivB.setBackgroundResource(R.drawable.answer_select_n);
            holder.ivC.setBackgroundResource(R.drawable.answer_select_n);
            holder.ivD.setBackgroundResource(R.drawable.answer_select_n);
            holder.ivE.setBackgroundResource(R.drawable.answer_select_n);
        }
        // 选项A相应事件
        holder.layoutA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The question type is checked again on each click. The multi path gets the option
                // index directly ("0" for A), while the single path gets the letter and maps it to
                // the index itself.
                if(QuestionUtils.isQuestionMultiType(question)){
                    multipleChoice(holder,"0",position);
                }else{
                    choiceSingleSelection(holder,"A",position);
                }
            }
        });

        // 选项B相应事件
        holder.layoutB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(QuestionUtils.isQuestionMultiType(question)){
                    multipleChoice(holder,"1",position);
                }else{
                    choiceSingleSelection(holder, "B",position);
                }
            }
        });
        // 选项C相应事件
        holder.layoutC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(QuestionUtils.isQuestionMultiType(question)){
                    multipleChoice(holder,"2",position);
                }else{
                    choiceSingleSelection(holder, "C",position);
                }
            }
        });
        // 选项D相应事件
        holder.layoutD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(QuestionUtils.isQuestionMultiType(question)){
                    multipleChoice(holder,"3",position);
                }else{
                    choiceSingleSelection(holder, "D",position);
                }
            }
        });
        // 选项E相应事件
        holder.layoutE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(QuestionUtils.isQuestionMultiType(question)){
                    multipleChoice(holder,"4",position);
                }else{
                    choiceSingleSelection(holder, "E",position);
                }
            }
        });

        // The title goes through QuestionUtils.decryptQuestionTitle before display, while the
        // option texts below are shown as stored.
        holder.question.setText(QuestionUtils.decryptQuestionTitle(question.getTitle()));
        String choiceA = question.getChoiceA();
        String choiceB = question.getChoiceB();
        String choiceC = question.getChoiceC();
        String choiceD = question.getChoiceD();
        String choiceE = question.getChoiceE();
        // Each option row is hidden when its text is null or empty; carriage returns are turned
        // into newlines so line breaks in the choice text show up.
        if (!StringUtils.isEmpty(choiceA)) {
            holder.tvA.setText(choiceA.replace("\r", "\n"));
        } else {
            holder.layoutA.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(choiceB)) {
            holder.tvB.setText(choiceB.replace("\r", "\n"));
        } else {
            holder.layoutB.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(choiceC)) {
            holder.tvC.setText(choiceC.replace("\r", "\n"));
        } else {
            holder.layoutC.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(choiceD)) {
            holder.tvD.setText(choiceD.replace("\r", "\n"));
        } else {
            holder.layoutD.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(choiceE)) {
            holder.tvE.setText(choiceE.replace("\r", "\n"));
        } else {
            holder.layoutE.setVisibility(View.GONE);
        }
        // 初始化打开之前选项选中的效果
        initOptionsUI(holder);
        // The holder is local to this call; the click listeners capture it, so each inflated view
        // keeps its own set of widget references.
        return view;
    }

    /** 初始化 选择的项目 */
    private void initOptionsUI(ViewHolder holder) {
        // Splits the stored answer on commas and highlights every index it finds, so "0,2"
        // highlights A and C; tokens outside "0" to "4" are ignored by the switch.
        String uAnswer = uAnswers[position];
        String[] answers = StringUtils.split(uAnswer, ",");
        for(String answer : answers){
            switch (answer) {
                case "0":
                    selectOptionA(holder);
                    break;
                case "1":
                    selectOptionB(holder);
                    break;
                case "2":
                    selectOptionC(holder);
                    break;
                case "3":
                    selectOptionD(holder);
                    break;
                case "4":
                    selectOptionE(holder);
                    break;
            }
        }
    }

    /**
     * Single-choice handling: selecting an option highlights it, clears the other four and saves
     * its index as the whole answer, replacing any earlier pick.
     */
    private void choiceSingleSelection(ViewHolder holder,String option,int position){
        // The option parameter is a letter, while the stored answer uses indices, so "A" is
        // checked against "0", "B" against "1" and so on.
        String uAnswer = uAnswers[position];
        if(option.equals("A")){
            // Tapping the option that is already chosen does nothing, so a single-choice answer
            // cannot be cleared by tapping it again; a null answer counts as nothing chosen.
            if(!StringUtils.contains(uAnswer, "0")){
                selectOptionA(holder);
                unSelectOptionB(holder);
                unSelectOptionC(holder);
                unSelectOptionD(holder);
                unSelectOptionE(holder);
                answerInterface(position, "0");
            }
        }else if (option.equals("B")){
            if(!StringUtils.contains(uAnswer, "1")){
                unSelectOptionA(holder);
                selectOptionB(holder);
                unSelectOptionC(holder);
                unSelectOptionD(holder);
                unSelectOptionE(holder);
                answerInterface(position, "1");
            }
        }else if (option.equals("C")){
            if(!StringUtils.contains(uAnswer, "2")){
                unSelectOptionA(holder);
                unSelectOptionB(holder);
                selectOptionC(holder);
                unSelectOptionD(holder);
                unSelectOptionE(holder);
                answerInterface(position, "2");
            }
        }else if (option.equals("D")){
            if(!StringUtils.contains(uAnswer, "3")){
                unSelectOptionA(holder);
                unSelectOptionB(holder);
                unSelectOptionC(holder);
                selectOptionD(holder);
                unSelectOptionE(holder);
                answerInterface(position, "3");
            }
        }else if (option.equals("E")){
            if(!StringUtils.contains(uAnswer, "4")){
                unSelectOptionA(holder);
                unSelectOptionB(holder);
                unSelectOptionC(holder);
                unSelectOptionD(holder);
                selectOptionE(holder);
                answerInterface(position, "4");
            }
        }
    }

    /**
     * Central write of an answer: stores it in the shared array and then informs the host
     * activity, if it is one of the four handled types.
     */
    private void answerInterface(int position,String uAnswer){
        uAnswers[position] = uAnswer;
        // Only ActivityUnifyTestAnswer also receives the question index; the other three hosts get
        // just the answer string. Under any other host only the local array is updated.
        if(getActivity() instanceof ActivityClassSkillTestAnswer){
            ((ActivityClassSkillTestAnswer) getActivity()).setUserAnswer(uAnswer);
        }else if(getActivity() instanceof ActivityClassAnswer){
            ((ActivityClassAnswer)getActivity()).setUserAnswer(uAnswer);
        }else if(getActivity() instanceof ActivitySimulationTestAnswer){
            ((ActivitySimulationTestAnswer)getActivity()).setUserAnswer(uAnswer);
        }else if(getActivity() instanceof ActivityUnifyTestAnswer){
            ((ActivityUnifyTestAnswer)getActivity()).setUserAnswer(uAnswer, position);
        }
    }

    /**
     * Multi-choice toggle: if the index is already in the answer it is removed and its highlight
     * cleared, otherwise it is added and highlighted.
     */
    private void multipleChoice(ViewHolder holder,String option,int position){
        String uAnswer = uAnswers[position];
        // A substring test is enough here because each option is a single digit, so "2" is found
        // in "0,2,3" but in no other token.
        if(!StringUtils.contains(uAnswer, option)){
            uAnswer = selectMultiOption(uAnswer, option);
            selectMultiOptionUI(holder, option);
        }else{
            uAnswer = unSelectMultiOption(uAnswer,option);
            unSelectMultiOptionUI(holder, option);
        }
        // The array entry is written here and again inside answerInterface with the same value
        // before the host is told.
        uAnswers[position] = uAnswer;
        answerInterface(position, uAnswer);
    }

    /**
     * Adds an index and keeps the list sorted. For example, a stored "3" plus option "1" gives
     * "3,1", which splits to ["3","1"], sorts to ["1","3"] and joins as "1,3".
     */
    private String selectMultiOption(String uAnswer,String option){
        // The comma is added only when something is already chosen, so the first pick gives "2"
        // instead of ",2".
        if(StringUtils.isNotEmpty(uAnswer)){
            uAnswer += ",";
        }
        uAnswer += option;
        String[] answers = StringUtils.split(uAnswer, ",");
        // Plain string sort, which matches numeric order because every index is one digit.
        Arrays.sort(answers);
        return StringUtils.join(answers, ",");
    }

    /**
     * Rebuilds the answer without the given index. For example, "0,2,3" without "2" gives "0,3";
     * removing the last chosen index gives "", because splitting "" yields an empty array that
     * joins back to "".
     */
    private String unSelectMultiOption(String uAnswer,String option){
        String[] answers = StringUtils.split(uAnswer, ",");
        uAnswer = "";
        for(String a : answers){
            // Every token except the one being removed is copied back, with commas between kept
            // tokens.
            if(!StringUtils.equalsIgnoreCase(a, option)){
                if(StringUtils.isNotEmpty(uAnswer)){
                    uAnswer += ",";
                }
                uAnswer += a;
            }
        }
        // The kept tokens are already in their earlier order; splitting and sorting again keeps
        // the returned value in the same normalized form as selectMultiOption.
        answers = StringUtils.split(uAnswer, ",");
        Arrays.sort(answers);
        return StringUtils.join(answers, ",");
    }

    /**
     * Maps an index from "0" to "4" to the matching unselect helper; any other value changes
     * nothing.
     */
    private void unSelectMultiOptionUI(ViewHolder holder,String option) {
        switch (option) {
            case "0": {
                unSelectOptionA(holder);
                break;
            }
            case "1": {
                unSelectOptionB(holder);
                break;
            }
            case "2": {
                unSelectOptionC(holder);
                break;
            }
            case "3": {
                unSelectOptionD(holder);
                break;
            }
            case "4": {
                unSelectOptionE(holder);
                break;
            }
        }
    }

    /**
     * Maps an index from "0" to "4" to the matching select helper, just like initOptionsUI does
     * for saved answers.
     */
    private void selectMultiOptionUI(ViewHolder holder,String option) {
        switch (option){
            case "0":
                selectOptionA(holder);
                break;
            case "1":
                selectOptionB(holder);
                break;
            case "2":
                selectOptionC(holder);
                break;
            case "3":
                selectOptionD(holder);
                break;
            case "4":
                selectOptionE(holder);
                break;
        }
    }

    /**
     * Each select/unselect pair sets the row background, the letter badge background and the badge
     * text color. The selected look is back_paper, dialog_blue and color_c1; the unselected look
     * is transparent, dialog_transparent and text_blue.
     */
    private void selectOptionA(ViewHolder holder) {
        // 选项A选中效果
        holder.layoutA.setBackgroundResource(R.color.back_paper);
        holder.ivA.setBackgroundResource(R.drawable.dialog_blue);
        holder.ivA.setTextColor(getResources().getColor(R.color.color_c1));
    }

    /**
     * Resets option A to the plain look; the same three properties are set for B to E below.
     */
    private void unSelectOptionA(ViewHolder holder) {
        holder.layoutA.setBackgroundResource(R.color.transparent);
        holder.ivA.setBackgroundResource(R.drawable.dialog_transparent);
        holder.ivA.setTextColor(getResources().getColor(R.color.text_blue));
    }

    private void selectOptionB(ViewHolder holder) {
        holder.layoutB.setBackgroundResource(R.color.back_paper);
        holder.ivB.setBackgroundResource(R.drawable.dialog_blue);
        holder.ivB.setTextColor(getResources().getColor(R.color.color_c1));
    }

    private void unSelectOptionB(ViewHolder holder) {
        holder.layoutB.setBackgroundResource(R.color.transparent);
        holder.ivB.setBackgroundResource(R.drawable.dialog_transparent);
        holder.ivB.setTextColor(getResources().getColor(R.color.text_blue));
    }

    private void selectOptionC(ViewHolder holder) {
        holder.layoutC.setBackgroundResource(R.color.back_paper);
        holder.ivC.setBackgroundResource(R.drawable.dialog_blue);
        holder.ivC.setTextColor(getResources().getColor(R.color.color_c1));
    }

    private void unSelectOptionC(ViewHolder holder) {
        holder.layoutC.setBackgroundResource(R.color.transparent);
        holder.ivC.setBackgroundResource(R.drawable.dialog_transparent);
        holder.ivC.setTextColor(getResources().getColor(R.color.text_blue));
    }

    private void selectOptionD(ViewHolder holder) {
        holder.layoutD.setBackgroundResource(R.color.back_paper);
        holder.ivD.setBackgroundResource(R.drawable.dialog_blue);
        holder.ivD.setTextColor(getResources().getColor(R.color.color_c1));
    }

    private void unSelectOptionD(ViewHolder holder) {
        holder.layoutD.setBackgroundResource(R.color.transparent);
        holder.ivD.setBackgroundResource(R.drawable.dialog_transparent);
        holder.ivD.setTextColor(getResources().getColor(R.color.text_blue));
    }

    private void selectOptionE(ViewHolder holder) {
        holder.layoutE.setBackgroundResource(R.color.back_paper);
        holder.ivE.setBackgroundResource(R.drawable.dialog_blue);
        holder.ivE.setTextColor(getResources().getColor(R.color.color_c1));
    }

    private void unSelectOptionE(ViewHolder holder) {
        holder.layoutE.setBackgroundResource(R.color.transparent);
        holder.ivE.setBackgroundResource(R.drawable.dialog_transparent);
        holder.ivE.setTextColor(getResources().getColor(R.color.text_blue));
    }

    /**
     * Only questionHead is saved here. The question, the answers and the index come back from the
     * fragment arguments when it is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null heading is not saved, so after a restore getString returns null and the heading
        // row stays hidden.
        if(questionHead!=null){
            outState.putString("questionHead",questionHead);
        }
    }

    /**
     * Reads the heading again once the view state is restored, matching the value set in onCreate.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState!=null){
            questionHead = savedInstanceState.getString("questionHead");
        }
    }

    /**
     * Holds the widgets of one inflated page so the click handlers and option helpers can reach
     * them without repeated findViewById calls.
     */
    public class ViewHolder {
        TextView question;

        ImageView question_pic;

        TextView tvA;
        TextView tvB;
        TextView tvC;
        TextView tvD;
        TextView tvE;
        TextView tv_question_type_desc;

        /**
         * The option letter badges are TextViews even though they are named iv; the select helpers
         * change both their background and their text color.
         */
        TextView ivA;
        TextView ivB;
        TextView ivC;
        TextView ivD;
        TextView ivE;

        LinearLayout layoutA;
        LinearLayout layoutB;
        LinearLayout layoutC;
        LinearLayout layoutD;
        LinearLayout layoutE;

    }

}
