/*
 * Fetches class data from a scanned URL; QrCodePresenterCompl implements the request.
 */
package com.teltevel.courseworks.my.parsel;

public interface IQrCodePresenter {
    void getCLassData(String url);
}
