/*
 * Shows the answer card for the paper in the IntentData extra and returns the chosen question
 * index to the screen that started it. Objective answer states fill one grid from
 * choiceQuestionAnswers. Subjective states fill a second grid when pageType is 2 or
 * hasSubjectiveQuestion is set and that list is non-null. A tap sets RESULT_OK with a "position"
 * extra and closes the screen. Subjective positions are offset by the objective count so one index
 * runs over both groups.
 */
package com.teltevel.courseworks.question.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.question.adapter.ChoiceQuestionStateAdapter;
import com.teltevel.courseworks.question.adapter.SubjectiveQuestionStateAdapter;
import com.teltevel.courseworks.question.model.IntentData;
import com.jiongbull.jlog.JLog;

import java.util.List;

public class ActivityAnswerSheet extends BaseActivityImpl {
    private static final String TAG = ActivityAnswerSheet.class.getSimpleName();
    private TextView ka_title;
    private GridView dialogGridView;
    private GridView gridview_dialog_s;
    private Button btnBack;
    private TextView tvTitle;
    private TextView tv_hint_choice;
    private TextView tv_hint_subject;
    private IntentData intentData;
    /**
     * Stays 0 when there are no objective answers, so subjective taps then return their own grid
     * position.
     */
    private int choiceAnswersSize;

    public ActivityAnswerSheet() {
        super(R.layout.dialog_grid_view);
    }

    @Override
    protected void initHead() {
        dialogGridView = (GridView) findViewById(R.id.gridview_dialog);
        ka_title = (TextView) findViewById(R.id.ka_title);

        tv_hint_subject = (TextView) findViewById(R.id.tv_hint_subject);
        gridview_dialog_s = (GridView) findViewById(R.id.gridview_dialog_s);

        tv_hint_choice = (TextView) findViewById(R.id.tv_hint_choice);

        btnBack = (Button) findViewById(R.id.btn_back);
        // The back button is sized here rather than in initLocation, which is empty.
        mLayoutUtil.drawViewLayout(btnBack, .088f, .05f, 0, 0);
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void initContent() {
        tvTitle.setText("答题卡");
        // The IntentData extra is required; its fields are read without a null check.
        intentData = (IntentData) getIntent().getSerializableExtra(IntentData.INTENT_DATA_NAME);
        JLog.e("paperTitle==" + intentData.paperTitle + "pageType=" + intentData.pageType
                + "hasSubjectiveQuestion=" + intentData.hasSubjectiveQuestion);
        ka_title.setText(intentData.paperTitle);
        List<Integer> list = intentData.choiceQuestionAnswers;
        if (list != null && list.size() != 0) {
            tv_hint_choice.setVisibility(View.VISIBLE);
            dialogGridView.setVisibility(View.VISIBLE);
            choiceAnswersSize = list.size();
            ChoiceQuestionStateAdapter adapter = new ChoiceQuestionStateAdapter(this, list);
            dialogGridView.setAdapter(adapter);
        } else {
            tv_hint_choice.setVisibility(View.GONE);
            dialogGridView.setVisibility(View.GONE);
        }

        // A null subjective list returns early and leaves the subjective hint and grid with their
        // layout visibility.
        if (intentData.pageType == 2
                || intentData.hasSubjectiveQuestion) {
            List<Integer> subjectiveQuestionAnswers = intentData.subjectiveQuestionAnswers;
            if (subjectiveQuestionAnswers == null) {
                return;
            }
            tv_hint_subject.setVisibility(View.VISIBLE);
            gridview_dialog_s.setVisibility(View.VISIBLE);
            SubjectiveQuestionStateAdapter adapter = new SubjectiveQuestionStateAdapter(this, subjectiveQuestionAnswers);
            gridview_dialog_s.setAdapter(adapter);
        }
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initLogic() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dialogGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Objective questions come first, so the grid position is already the question
                // index.
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // 主观题排在客观题之后
        gridview_dialog_s.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The index is shifted past the objective questions: with 10 objective answers,
                // subjective cell 0 returns 10.
                intent.putExtra("position", position + choiceAnswersSize);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
