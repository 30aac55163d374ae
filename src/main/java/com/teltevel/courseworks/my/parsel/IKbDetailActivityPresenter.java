/*
 * Implemented by KbDetailListCompl, which fetches the record and forwards it.
 */
package com.teltevel.courseworks.my.parsel;

/**
 * 通过Id获得详情
 */
public interface IKbDetailActivityPresenter {
    void getKbDetailData(int id);
}
