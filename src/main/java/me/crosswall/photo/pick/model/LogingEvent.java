/*
 * Carries one integer response code, set and read through plain accessors.
 */
package me.crosswall.photo.pick.model;

public class LogingEvent {
    private int  responeCode;

    public int getResponeCode() {
        return responeCode;
    }

    public void setResponeCode(int responeCode) {
        this.responeCode = responeCode;
    }
}
