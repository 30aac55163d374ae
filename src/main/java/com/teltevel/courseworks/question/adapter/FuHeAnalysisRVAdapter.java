/*
 * Binds the rows of a compound analysis list: a title row with an optional image, then single- and
 * multiple-choice rows. Each choice row shows up to five options, with the user's answer and the
 * correct answer marked. A row's position picks its entry from the user's comma-separated answer
 * string, and the digits 0 to 4 in that entry become the option letters A to E. Because
 * RecyclerView reuses row views, each option label is first restored to the look saved at its
 * first binding before any highlight is applied.
 */
package com.teltevel.courseworks.question.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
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
import com.teltevel.courseworks.question.widget.ExamQuestionBigImageDialog;
import com.teltevel.courseworks.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 附和分析
 */
public class FuHeAnalysisRVAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder>{
    private final Activity activity;
    private int[] singleIds;
    private int[] multipleIds;
    private final String[] answerStr;

    public FuHeAnalysisRVAdapter(List<MultiItemEntity> data, Activity activity) {
        super(data);
        this.activity=activity;
        // Each entity's item type picks one of these three layouts.
        addItemType(0,R.layout.item_fu_he_type0);
        addItemType(1, R.layout.item_fu_he_type1);
        addItemType(2, R.layout.item_fu_he_type2);

        // One slot fewer than the data rows; an empty data list gives a size of -1, and the
        // constructor throws.
        answerStr = new String[data.size() - 1];
        for (int i = 0; i < answerStr.length; i++)
            answerStr[i] = "( )";
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        if (item instanceof FuHeTitleEntity) {
            final FuHeTitleEntity entity = (FuHeTitleEntity) item;
            helper.setText(R.id.tv_title,entity.getTitle());
            String imgUrl = entity.getImgUrl();
            // The image view is made visible only when there is a URL, and tapping it opens a
            // full-size dialog for that same URL.
            if (!StringUtils.isEmpty(imgUrl)){
                final ImageView img=helper.getView(R.id.iv_fu_he_pic);
                img.setVisibility(View.VISIBLE);
                Glide.with(MyApplication.getInstance()).load(entity.getImgUrl()).into(img);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ExamQuestionBigImageDialog dialog = new ExamQuestionBigImageDialog(activity);
                        dialog.setPicUrl(entity.getImgUrl());
                        dialog.builder();
                        dialog.show();
                    }
                });
            }
        }
        if (item instanceof FuHeSingleChoseEntity) {
            FuHeSingleChoseEntity data = (FuHeSingleChoseEntity) item;
            helper.setText(R.id.tv_title,data.getTitle());
            String rightAnwer =data.getRightAnwer();
            String userAnswer = data.getUserAnswer();
            if (!StringUtils.isEmpty(userAnswer)) {
                String[] dataStrings = userAnswer.split(",");
                // Row position minus one indexes the answer entries, so the row at adapter
                // position 1 reads the first entry. Past the end, the entry is empty and no option
                // is marked. Example: "0,2" at position 2 reads "2", which becomes "C".
                int index = helper.getAdapterPosition() - 1;
                String entry = index < dataStrings.length ? dataStrings[index] : "";
                userAnswer = entry.replaceAll("0", "A")
                        .replaceAll("1", "B").replaceAll("2", "C").replaceAll("3", "D")
                        .replaceAll("4", "E");
            }

            final HashMap<Integer, View> map = new HashMap<>();
            singleIds = new int[]{R.id.ll_single_a, R.id.ll_single_b, R.id.ll_single_c,
                    R.id.ll_single_d, R.id.ll_single_e};
            int size = data.getAnwers().size();
            // Capped at five because the layout has only five option rows.
            if (size > 5)
                size = 5;
            for (int i = 0; i < size; i++) {
                LinearLayout layout = helper.getView(singleIds[i]);
                layout.setVisibility(View.VISIBLE);
                map.put(singleIds[i], layout);
                TextView tv = (TextView) layout.getChildAt(0);
                // Restore the saved look first so that highlights from an earlier binding of this
                // reused row do not remain.
                resetOption(tv);
                if (!StringUtils.isEmpty(userAnswer) && tv.getText().equals(userAnswer)) {
                    tv.setBackgroundResource(R.drawable.dialog_red);
                    tv.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_c1));
                }
                // The correct-answer style is applied after the wrong-pick style, so a correct
                // pick ends up shown in blue.
                if (tv.getText().equals(rightAnwer)) {
                    tv.setBackgroundResource(R.drawable.dialog_blue);
                    tv.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_c1));
                }

                tv = (TextView) layout.getChildAt(1);
                layout.setVisibility(View.VISIBLE);
                tv.setText(data.getAnwers().get(i));
            }
            // Hide rows left over from an earlier item that had more options.
            for (int i = size; i < singleIds.length; i++)
                helper.getView(singleIds[i]).setVisibility(View.GONE);
        }
        if (item instanceof FuHeMultipleChoseEntity) {
            FuHeMultipleChoseEntity data = (FuHeMultipleChoseEntity) item;
            helper.setText(R.id.tv_title,data.getTitle());
            final HashMap<Integer, View> map = new HashMap<>();
            final HashMap<Integer, Boolean> isClick = new HashMap<>();
            multipleIds = new int[]{R.id.ll_multiple_a, R.id.ll_multiple_b, R.id.ll_multiple_c,
                    R.id.ll_multiple_d, R.id.ll_multiple_e};
            int size = data.getAnwers().size();
            String rightAnwer = data.getRightAnwer();
            String userAnswer=data.getUserAnswer();
            if (!StringUtils.isEmpty(userAnswer)) {
                String[] dataStrings = userAnswer.split(",");
                int index = helper.getAdapterPosition() - 1;
                String entry = index < dataStrings.length ? dataStrings[index] : "";
                userAnswer = entry.replaceAll("0", "A")
                        .replaceAll("1", "B").replaceAll("2", "C").replaceAll("3", "D")
                        .replaceAll("4", "E");
            }

            if (size > 5)
                size = 5;
            for (int i = 0; i < size; i++) {
                LinearLayout layout = helper.getView(multipleIds[i]);
                layout.setVisibility(View.VISIBLE);
                map.put(multipleIds[i], layout);
                isClick.put(multipleIds[i], false);
                TextView tv = (TextView) layout.getChildAt(0);
                resetOption(tv);
                // Unlike single choice, this test uses contains, so an entry such as "02" becomes
                // "AC" and marks both A and C.
                if (!StringUtils.isEmpty(userAnswer) && userAnswer.contains(tv.getText())) {
                    tv.setBackgroundResource(R.drawable.answer_select_error_n);
                    tv.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_c1));
                }
                // Every letter in the correct answer gets the selected style, which overrides the
                // error style for letters the user also chose.
                if (rightAnwer.contains(tv.getText())) {
                    tv.setBackgroundResource(R.drawable.answer_select_p);
                    tv.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_c1));
                }

                tv = (TextView) layout.getChildAt(1);
                layout.setVisibility(View.VISIBLE);
                tv.setText(data.getAnwers().get(i));
            }
            // Rows past the option count are hidden so that a recycled row shows no stale options.
            for (int i = size; i < multipleIds.length; i++)
                helper.getView(multipleIds[i]).setVisibility(View.GONE);
        }
    }

    /**
     * The view tag is reserved for this purpose. The first call stores the label's original
     * background and text colors as an Object array, and later calls put them back.
     */
    private static void resetOption(TextView tv) {
        Object tag = tv.getTag();
        if (tag == null) {
            tv.setTag(new Object[]{tv.getBackground(), tv.getTextColors()});
        } else {
            Object[] saved = (Object[]) tag;
            tv.setBackgroundDrawable((Drawable) saved[0]);
            tv.setTextColor((ColorStateList) saved[1]);
        }
    }
}
