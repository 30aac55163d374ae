/*
 * Sends the password-login request as the app builds it, straight through OkHttpClientManager, and
 * checks the server's JSON as the app would parse it. A correct password must yield code 1 with a
 * user whose mixData matches the app's MD5 check; a wrong one must be refused with the server's
 * message.
 */
package com.teltevel.courseworks.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.entity.LoginResult;
import com.teltevel.courseworks.entity.UserInfo;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.UrlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.util.HashMap;

import me.crosswall.photo.pick.util.CommonUrlUtils;
import me.crosswall.photo.pick.util.GsonUtiles;
import me.crosswall.photo.pick.util.Md5Utils;
import standin.server.StandInServer;

/** The app's password-login request, as LoginCompl sends and checks it, against the stand-in server. */
@RunWith(AppTestRunner.class)
public class LoginRequestTest {

    @Test
    public void loginAnswerPassesTheAppsCheckAndAWrongPasswordIsRefused() throws Exception {
        StandInServer.start();
        LoginResult login = post(UrlUtils.getNormalLoginMap("xiaoming", "learn-2024"));
        assertEquals(1, login.getCode());
        UserInfo user = login.getUserInfo();
        // mixData must equal the MD5 of Constant.BDQN followed by the uid, the check the answer
        // has to pass.
        assertEquals(Md5Utils.md5Encode(Constant.BDQN + user.getUid()), user.mixData);

        LoginResult refused = post(UrlUtils.getNormalLoginMap("xiaoming", "learn-2025"));
        // Any code other than 1 counts as a refusal.
        assertNotEquals(1, refused.getCode());
        assertEquals("账号或密码错误", refused.getText());
    }

    private static LoginResult post(HashMap map) {
        // The callback cannot assign a local variable, so the body goes into this one-element
        // array.
        String[] body = new String[1];
        OkHttpClientManager.post(CommonUrlUtils.JAVAURL, map, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                fail(String.valueOf(e));
            }

            @Override
            public void onResponse(Response response) {
                try {
                    body[0] = response.body().string();
                } catch (IOException e) {
                    fail(String.valueOf(e));
                }
            }
        });
        // The answer arrives through the callback, so the test waits until the body is set before
        // parsing it.
        AppDriver.until(() -> body[0] != null);
        return GsonUtiles.getInstance().fromJson(body[0], LoginResult.class);
    }
}
