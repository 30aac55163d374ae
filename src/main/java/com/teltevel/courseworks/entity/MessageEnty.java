/*
 * Minimal result holder: an int code, an int errorType and a message.
 */
package com.teltevel.courseworks.entity;

public class MessageEnty {
	public int code;// 状态码
	public int errorType;
	public String msg;// 返回的信息
}
