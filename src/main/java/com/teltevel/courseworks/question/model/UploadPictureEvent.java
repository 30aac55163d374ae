/*
 * Event carrying an upload state code and the total number of pictures, both mutable ints.
 */
package com.teltevel.courseworks.question.model;

/**
 * @Describe 一句话描述功能:上传图片提示
 */
public class UploadPictureEvent {
    /**
     * Defaults to 0, the failure code listed beside it, until setUploadSuccessState is called.
     */
    private int uploadSuccessState;//0上传失败 1上传成功 2上传中 9全部上传完成
    private int uploadPicTotalCount;//上传的总图片数



    public int getUploadSuccessState() {
        return uploadSuccessState;
    }

    public void setUploadSuccessState(int uploadSuccessState) {
        this.uploadSuccessState = uploadSuccessState;
    }

    public int getUploadPicTotalCount() {
        return uploadPicTotalCount;
    }

    public void setUploadPicTotalCount(int uploadPicTotalCount) {
        this.uploadPicTotalCount = uploadPicTotalCount;
    }
}
