// Stand-in for Geetest's captcha callbacks (com.geetest.sdk.GT3Listener): the app's screens
// implement the abstract ones and override the others calling super.
package com.geetest.sdk;

public abstract class GT3Listener {

    public abstract void onButtonClick();

    public abstract void onClosed(int num);

    public abstract void onStatistics(String result);

    public abstract void onSuccess(String result);

    public abstract void onFailed(GT3ErrorBean errorBean);

    public void onApi1Result(String result) {
    }

    public void onApi2Result(String result) {
    }

    public void onDialogReady(String result) {
    }

    public void onDialogResult(String result) {
    }
}
