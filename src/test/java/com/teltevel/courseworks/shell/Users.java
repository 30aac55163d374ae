package com.teltevel.courseworks.shell;

import com.google.gson.JsonObject;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;

import standin.server.Store;

/** Keeps a user of the stand-in server's data as logged in, as the app's login does. */
final class Users {

    private Users() {
    }

    static String logIn(String uid) {
        JsonObject user = Store.find("users", "uid", uid);
        String passport = user.get("passport").getAsString();
        SharedPrefsUtils.putValue(Constant.PASSPORT, passport);
        SharedPrefsUtils.putValue(Constant.UID, uid);
        SharedPrefsUtils.putValue(Constant.NICKNAME, user.get("nickname").getAsString());
        SharedPrefsUtils.putValue(Constant.STATE, true);
        return passport;
    }
}
