/*
 * Receives raw text or a failure message for both the recommendation request and the address-list
 * upload.
 */
package com.teltevel.myattentionandfans.parser;

public interface IGetRecommandFriendResult {
	void getRecomResultSucc(String result);
	void getRecomResultFaild(String message);
	void getMeMobileSucc(String result);
	void getMeMobileFaild(String message);
}
