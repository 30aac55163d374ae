/*
 * Asks its implementer to send a text message to one phone number.
 */
package com.teltevel.courseworks.study.parser;

public interface IRankCallBack {
   void doSendSMSTo(String phoneNumber,String message);
}
