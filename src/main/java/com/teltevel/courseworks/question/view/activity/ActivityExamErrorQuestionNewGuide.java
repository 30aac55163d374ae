/*
 * Shows a guide screen from the layout activity_no_question_guide and closes it when its root
 * RelativeLayout is tapped. The layout is bound by injection. Because initLogic attaches the
 * listener, llExamNewGuild must already be bound when that hook runs.
 */
package com.teltevel.courseworks.question.view.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;

public class ActivityExamErrorQuestionNewGuide extends BaseActivityImpl {
    public ActivityExamErrorQuestionNewGuide() {
        super(R.layout.activity_no_question_guide);
    }

    @InjectView(R.id.llExamNewGuild)
    RelativeLayout llExamNewGuild;
    @Override
    protected void initLocation() {

    }

    @Override
    protected void initHead() {

    }

    @Override
    protected void initLogic() {
        llExamNewGuild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initContent() {

    }
}
