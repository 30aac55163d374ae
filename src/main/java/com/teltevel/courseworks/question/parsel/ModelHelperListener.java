/*
 * One no-argument callback, so the signal carries no data.
 */
package com.teltevel.courseworks.question.parsel;

//这里用一个监听器来通知：对应的题型容器，数据已经准备好，可以为他们填充了
public interface ModelHelperListener {
    void onModulePrepared();
}
