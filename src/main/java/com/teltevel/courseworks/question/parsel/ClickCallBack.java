/*
 * Declares an interface with no methods.
 */
package com.teltevel.courseworks.question.parsel;

public interface ClickCallBack {
}
