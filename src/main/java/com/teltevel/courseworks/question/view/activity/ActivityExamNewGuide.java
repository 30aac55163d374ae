/*
 * Shows the exam guide image and closes the screen when the image is tapped. initHead finds the
 * ImageView by id. initContent reads the serialized IntentData extra and sets the pause guide
 * drawable. initLogic attaches the click listener. initHead must therefore run before the other
 * two hooks, or ivExamNewGuide is still null.
 */
package com.teltevel.courseworks.question.view.activity;

import android.view.View;
import android.widget.ImageView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.question.model.IntentData;

public class ActivityExamNewGuide extends BaseActivityImpl {
    public  ActivityExamNewGuide() {
        super(R.layout.activity_exam_new_guide);
    }

    private IntentData intentData;
    private ImageView ivExamNewGuide;

    @Override
    protected void initHead() {
        ivExamNewGuide= (ImageView) findViewById(R.id.ivExamNewGuild);
    }

    @Override
    protected void initContent() {
        intentData = (IntentData) getIntent().getSerializableExtra(IntentData.INTENT_DATA_NAME);
        ivExamNewGuide.setImageResource(R.drawable.img_exam_guide_pause);
    }

    @Override
    protected void initLogic() {
        ivExamNewGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        finish();
            }
        });
    }

    @Override
    protected void initLocation() {

    }
}
