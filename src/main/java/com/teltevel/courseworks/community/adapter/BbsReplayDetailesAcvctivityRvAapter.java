/*
 * Binds the sub-replies (ChildBean items) of one comment to rows in the BBS detail screen's
 * RecyclerView. Each row shows the author, date, HTML message, a "#floor" index and a reply button
 * whose label depends on commentState. On rows that name a reply target, the button calls
 * replySubFloor on the parent BbsDetailesAcvctivityRvAapter with the child's id and this comment's
 * position. setData swaps in a new child list and redraws.
 */
package com.teltevel.courseworks.community.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.community.model.CommemtListBean;
import com.teltevel.courseworks.community.view.BbsDetailesActivity;
import com.teltevel.courseworks.customview.URLImageGetter;
import com.teltevel.courseworks.utils.StringUtils;
import com.jiongbull.jlog.JLog;

import java.util.List;

public class BbsReplayDetailesAcvctivityRvAapter extends RVBaseAdapter<BbsReplayDetailesAcvctivityRvAapter.ItemViewHolder> {

    List<CommemtListBean.ListBean.ChildBean> child;
    BbsDetailesActivity bbsDetailesActivity;
    BbsDetailesAcvctivityRvAapter bbsDetailesAcvctivityRvAapter;
    CommemtListBean.ListBean.AuthorBean author;
    int floor;//楼层
    int commentState;//楼主状态
    int CommmentPosition;//评论的位置

    public BbsReplayDetailesAcvctivityRvAapter(List<CommemtListBean.ListBean.ChildBean> child, int position, CommemtListBean.ListBean.AuthorBean author,
                                               BbsDetailesActivity bbsDetailesActivity,
                                               int commentState, BbsDetailesAcvctivityRvAapter bbsDetailesAcvctivityRvAapter, int floor) {
        this.child = child;
        this.floor = floor;
        this.CommmentPosition = position;
        this.author = author;
        this.commentState = commentState;
        this.bbsDetailesActivity = bbsDetailesActivity;
        this.bbsDetailesAcvctivityRvAapter = bbsDetailesAcvctivityRvAapter;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = createDetailsView();
        return new ItemViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, final int position) {
        // Holders are non-recyclable, so the GONE visibilities set below, which are never reset to
        // VISIBLE, cannot carry over to another position.
        viewHolder.setIsRecyclable(false);
        viewHolder.mTvCommentReplyDateline.setText(child.get(position).getDateline());

        // The message is trimmed and passed through StringUtils.escapeHtml before Html.fromHtml
        // renders it; URLImageGetter loads images and LinkMovementMethod makes links tappable.
        String htmlstr = child.get(position).getMessage().trim();
        htmlstr = StringUtils.escapeHtml(htmlstr);
        viewHolder.mTvCommentReplyContent.setMovementMethod(LinkMovementMethod.getInstance());
        viewHolder.mTvCommentReplyContent.setText(Html.fromHtml(htmlstr, new URLImageGetter(bbsDetailesActivity, viewHolder.mTvCommentReplyContent), null));
        viewHolder.mTvCommentReplyNickname1.setText(child.get(position).getAuthor().getNickname());
        // Only the last row hides its divider line.
        if (position + 1 == getItemCount()) {
            viewHolder.mIvLine.setVisibility(View.GONE);
        }


        // For example, position 1 with floor 5 gives "2#5楼".
        viewHolder.mTvCommentReplyIndex.setText((position + 1) + "#" + floor + "楼");
        if (commentState == 3) {
            viewHolder.mBtnCommentReply.setText("评论");
        } else {
            viewHolder.mBtnCommentReply.setText("回复");
        }


        // With no reply target the reply label is hidden and no click listener is set. Otherwise
        // level 3 or lower hides the label, a deeper level shows the target's nickname, and
        // getLevel must parse as an int or parseInt throws NumberFormatException.
        if (child.get(position).getReply() == null) {
            viewHolder.mTvCommentReplyNicknameHf.setVisibility(View.GONE);
        } else {
            if (Integer.parseInt(child.get(position).getLevel()) <= 3) {
                viewHolder.mTvCommentReplyNicknameHf.setVisibility(View.GONE);
            } else {
                viewHolder.mTvCommentReplyNickname2.setText(child.get(position).getReply().getNickname());
            }

            viewHolder.mBtnCommentReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is fixed when the row is bound, and the holder is never recycled,
                    // so it always names this row's child.
                    bbsDetailesAcvctivityRvAapter.replySubFloor(child.get(position).getId(), CommmentPosition);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return child.size();
    }

    /**
     * Adopts the given list by reference and redraws every row; the new size is logged through
     * JLog.e.
     */
    public void setData(List<CommemtListBean.ListBean.ChildBean> mChildBeanlist) {
        this.child = mChildBeanlist;
        notifyDataSetChanged();
        JLog.e("" + child.size());
    }

    /**
     * Inflated with no parent, so the root element's layout_ attributes are not applied.
     */
    private View createDetailsView() {
        return View.inflate(bbsDetailesActivity, R.layout.item_bbs_comment_reply, null);
    }

    /**
     * Fields are filled by ButterKnife.inject through the matching ViewInjector when the holder is
     * built.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.tv_comment_reply_nickname1)
        TextView mTvCommentReplyNickname1;
        @InjectView(R.id.tv_comment_reply_nickname_hf)
        TextView mTvCommentReplyNicknameHf;
        @InjectView(R.id.tv_comment_reply_nickname2)
        TextView mTvCommentReplyNickname2;
        @InjectView(R.id.tv_comment_reply_index)
        TextView mTvCommentReplyIndex;
        @InjectView(R.id.btn_comment_reply)
        Button mBtnCommentReply;
        @InjectView(R.id.tv_comment_reply_content)
        TextView mTvCommentReplyContent;
        @InjectView(R.id.tv_comment_reply_dateline)
        TextView mTvCommentReplyDateline;
        @InjectView(R.id.iv_line)
        ImageView mIvLine;

        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }


}
