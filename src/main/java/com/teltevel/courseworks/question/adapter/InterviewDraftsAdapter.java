/*
 * Shows locally stored interview drafts in a list. Each row's stored JSON is parsed with Gson into
 * a QuestionInfo whose summary, time and image list fill the row, and InterviewDraftsItemAdapter
 * shows the images in a four-column grid. Two flags take effect on the next redraw: setEditMode
 * swaps the edit link for a selection checkbox, and setIsClickItem blocks opening the editor while
 * images upload. Tapping edit records the row position in clickPos, which getClickPos returns, and
 * starts ActivityInterviewEditor with the draft and its database id.
 */
package com.teltevel.courseworks.question.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.entity.DBInterviewFailInfo;
import com.teltevel.courseworks.question.model.QusetionInterviewResult;
import com.teltevel.courseworks.question.view.activity.ActivityInterviewEditor;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.TimeUtiles;

import java.util.ArrayList;
import java.util.List;

public class InterviewDraftsAdapter extends BaseAdapter {

  Context context;
  List<DBInterviewFailInfo> dbInterviewFailInfos;
  boolean isShowCheckBox;
  Gson gson;
  /**
   * Built once in the constructor to describe List<String>, the shape of each draft's image-list
   * JSON, so Gson can parse it into a generic list.
   */
  TypeToken typeToken;
  /**
   * Position of the last row whose edit link was tapped. It stays 0 until the first tap.
   */
  int clickPos;

  /**
   * Starts true, so drafts can be opened for editing. After setIsClickItem(false), the edit link
   * shows a wait message instead.
   */
  boolean isButtonClick = true;


  public InterviewDraftsAdapter(
      Context context, List<DBInterviewFailInfo> dbInterviewFailInfos) {
    this.context = context;
    this.dbInterviewFailInfos = dbInterviewFailInfos;
    gson = new Gson();
    typeToken = new TypeToken<List<String>>() {};
  }

  @Override
  public int getCount() {
    return dbInterviewFailInfos.size();
  }

  @Override
  public Object getItem(int position) {
    return dbInterviewFailInfos.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is the entry's hashCode, so ids are only as stable and distinct as
    // DBInterviewFailInfo's hashCode.
    return dbInterviewFailInfos.get(position).hashCode();
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder mViewHolder;
    // A row is inflated and its holder stored as the tag only when there is no view to reuse. A
    // reused view already carries its holder.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.interview_drafts_item, null);
      mViewHolder = new ViewHolder(convertView);
      convertView.setTag(mViewHolder);
    } else {
      mViewHolder = (ViewHolder) convertView.getTag();
    }
    // Both the draft JSON and its nested image-list JSON are parsed again on every getView call.
    final QusetionInterviewResult.QuestionInfo questionInfo = gson.fromJson(dbInterviewFailInfos.get(position).getFailjosn(),
        QusetionInterviewResult.class).getQuestionInterview();
    List<String> imgList =
        gson.fromJson(questionInfo.getImageListjson(), typeToken.getType());
    if (!StringUtils.isEmpty(questionInfo.getSummary())) {
      mViewHolder.tv_Describe.setText(questionInfo.getSummary());
    } else {
      // Rows with an empty summary get a fixed placeholder text.
      mViewHolder.tv_Describe.setText("未填写");
    }
    mViewHolder.tv_Time.setText(TimeUtiles.stampToDate(questionInfo.getTime()));
    // A new grid manager and image adapter are set on each bind, so a reused row never keeps the
    // previous draft's pictures.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
    mViewHolder.rv_Pic.setLayoutManager(gridLayoutManager);
    InterviewDraftsItemAdapter interviewDraftsItemAdapter = new InterviewDraftsItemAdapter(
        context, (ArrayList<String>) imgList);
    mViewHolder.rv_Pic.setAdapter(interviewDraftsItemAdapter);
    // In edit mode only the checkbox shows; otherwise only the edit link shows and gets a
    // listener.
    if (isShowCheckBox) {
      mViewHolder.cb_Choose.setVisibility(View.VISIBLE);
      mViewHolder.tv_Edite.setVisibility(View.GONE);
    } else {
      mViewHolder.cb_Choose.setVisibility(View.GONE);
      mViewHolder.tv_Edite.setVisibility(View.VISIBLE);
      mViewHolder.tv_Edite.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // isButtonClick is read when the tap happens, not when the row was bound, so a later
          // setIsClickItem call applies even before the redraw.
          if (isButtonClick) {
            clickPos = position;
            Intent intent = new Intent(context, ActivityInterviewEditor.class);
            // The extras carry the parsed draft, a marker naming this screen and the draft's
            // database row id.
            intent.putExtra("editobj", questionInfo);
            intent.putExtra("from", "ActivityInterviewDrafts");
            intent.putExtra("db_id", dbInterviewFailInfos.get(position).getId());
            context.startActivity(intent);
          } else {
            ToastUtils.show("图片上传中，请稍后");
          }
        }
      });
    }
    return convertView;
  }

  public int getClickPos() {
    return clickPos;
  }

  public void setEditMode(boolean isShow) {
    this.isShowCheckBox = isShow;
    notifyDataSetChanged();
  }

  public void setIsClickItem(boolean isClick) {
    this.isButtonClick = isClick;
    notifyDataSetChanged();
  }

  static class ViewHolder {
    @InjectView(R.id.cb_Choose)
    CheckBox cb_Choose;
    @InjectView(R.id.tv_Describe)
    TextView tv_Describe;
    @InjectView(R.id.tv_Time)
    TextView tv_Time;
    @InjectView(R.id.tv_Edite)
    TextView tv_Edite;
    @InjectView(R.id.rv_Pic)
    RecyclerView rv_Pic;

    public ViewHolder(View view) {
      ButterKnife.inject(this, view);
    }
  }
}
