/*
 * Base Fragment that adds one helper, which shows a question's picture inside the given view when
 * the question has a picture URL.
 */
package com.teltevel.courseworks.question.logic;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.question.model.Question;
import com.teltevel.courseworks.question.widget.ExamQuestionBigImageDialog;

import org.apache.commons.lang3.StringUtils;

/**
 * 包含做题状态的题目Fragment
 */
public class BaseQuestionStateFragment extends Fragment {

    protected void settleQuestionPicLayout(View view, final Question question){
        LinearLayout picLayout = (LinearLayout) view.findViewById(R.id.layout_pic);
        // Hidden first so that a reused view does not keep showing an earlier question's picture
        // when this question has none.
        picLayout.setVisibility(View.GONE);

        if(StringUtils.isNotEmpty(question.getPicurl())){
            picLayout.setVisibility(View.VISIBLE);
            ImageView picImageView = (ImageView) view.findViewById(R.id.activity_prepare_test_pic);

            // Glide loads the image asynchronously into the view and shows default_error as the
            // placeholder.
            Glide.with(getActivity()).load(question.getPicurl()).placeholder(R.drawable.default_error).into(picImageView);

            // Tapping the picture opens a full-size dialog for the same URL. builder() is called
            // before show() to set up the dialog.
            picImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ExamQuestionBigImageDialog examQuestionBigImageDialog = new ExamQuestionBigImageDialog(getActivity());
                    examQuestionBigImageDialog.setPicUrl(question.getPicurl());
                    examQuestionBigImageDialog.builder();
                    examQuestionBigImageDialog.show();
                }
            });
        }
    }
}
