/*
 * Three server requests a presenter offers; GetAttentionFansActivityPresenterCompl implements them
 * and reports outcomes through two listener interfaces.
 */
package com.teltevel.myattentionandfans.parser;

public interface IGetAttentionFansPresenter {
		void getAttentionFans(String passport, String type, String page, String pageSize);
		void getRecommentd(String passport, int page);
		void getUploadAddressList(String passport, String type);
}
