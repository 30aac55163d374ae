/*
 * Profile-completion steps: setters for four fields plus back, next and submit actions.
 */
package com.teltevel.courseworks.my.parsel;

public interface IPerfectInfoCallBack {
    void setBirthday(String birthday);
    void setWorkStatus(String workStatus);
    void seteEucation(String eucation);
    void setQQ(String qq);
    void lastPage();
    void nextPage();
    void submit();
}
