/*
 * Receives the getAttentionFans outcome: raw response text, or a message that may be empty.
 */
package com.teltevel.myattentionandfans.parser;

public interface IGetAttentionFansResult {
		void getResultSucc(String result);
		void getResultFaild(String message);
}
