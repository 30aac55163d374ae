/*
 * Binds the widgets of a reply row to the fields of a
 * BbsReplayDetailesAcvctivityRvAapter.ItemViewHolder for ButterKnife. inject looks up each id in
 * source and casts the view to its field's type. reset nulls the same eight fields, so the holder
 * stops referring to those views.
 */
package com.teltevel.courseworks.community.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class BbsReplayDetailesAcvctivityRvAapter$ItemViewHolder$$ViewInjector {
  /**
   * Every lookup is required, so a layout lacking any of these ids fails at inject, and the quoted
   * text names the field in that error.
   */
  public static void inject(ButterKnife.Finder finder, BbsReplayDetailesAcvctivityRvAapter.ItemViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_comment_reply_nickname1, "field 'mTvCommentReplyNickname1'");
    target.mTvCommentReplyNickname1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_comment_reply_nickname_hf, "field 'mTvCommentReplyNicknameHf'");
    target.mTvCommentReplyNicknameHf = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_comment_reply_nickname2, "field 'mTvCommentReplyNickname2'");
    target.mTvCommentReplyNickname2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_comment_reply_index, "field 'mTvCommentReplyIndex'");
    target.mTvCommentReplyIndex = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_comment_reply, "field 'mBtnCommentReply'");
    target.mBtnCommentReply = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_comment_reply_content, "field 'mTvCommentReplyContent'");
    target.mTvCommentReplyContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_comment_reply_dateline, "field 'mTvCommentReplyDateline'");
    target.mTvCommentReplyDateline = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_line, "field 'mIvLine'");
    target.mIvLine = (ImageView) view;
  }

  /**
   * Clears exactly the fields inject sets, in the same order.
   */
  public static void reset(BbsReplayDetailesAcvctivityRvAapter.ItemViewHolder target) {
    target.mTvCommentReplyNickname1 = null;
    target.mTvCommentReplyNicknameHf = null;
    target.mTvCommentReplyNickname2 = null;
    target.mTvCommentReplyIndex = null;
    target.mBtnCommentReply = null;
    target.mTvCommentReplyContent = null;
    target.mTvCommentReplyDateline = null;
    target.mIvLine = null;
  }
}
