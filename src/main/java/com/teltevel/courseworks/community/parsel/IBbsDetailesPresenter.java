/*
 * Declares post detail operations: loading a post, paging its comments and favoriting it, keyed by
 * post id and user id.
 */
package com.teltevel.courseworks.community.parsel;

public interface IBbsDetailesPresenter {
    public void getDetailesData(String bbsId,String uid);//获取帖子详情数据
    public void getBbsCommentListPage(String bbsId,int page);//获取评论列表
    public void postFavorite(String bbsId,String uid, String type);//收藏帖子
    public void getBbsCommentList(String bbsId, int page,String uid);//获取帖子评论数据
}
