/*
 * Checks ParameterUtils' URLs against a signature computed here. The four parameters are added out
 * of order, and all three getters must produce them sorted by name as a query string. auth must be
 * the MD5 hex of that query followed by CommonUrlUtils.BDQN.
 */
package me.crosswall.photo.pick.util;

import static org.junit.Assert.assertEquals;

import com.teltevel.courseworks.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The request signature: auth = md5 of the parameters sorted by name, followed by the salt. */
@RunWith(AppTestRunner.class)
public class ParameterUtilsTest {

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // %032x keeps leading zeros: a digest whose first byte is 0x0a would otherwise print as 31
        // hex digits.
        return String.format("%032x", new BigInteger(1, digest));
    }

    /**
     * Built fresh on each call, so each getter is checked on its own instance.
     */
    private static ParameterUtils params() {
        ParameterUtils params = new ParameterUtils();
        params.addParam("uid", "7");
        params.addParam("method", "courseCheck");
        params.addParam("page", "2");
        params.addParam("passport", "p1");
        return params;
    }

    @Test
    public void parametersAreSortedByNameAndSignedWithTheSalt() throws Exception {
        CommonUrlUtils.setHostType(1);
        // Alphabetical order, unlike the insertion order uid, method, page, passport used in
        // params().
        String query = "method=courseCheck&page=2&passport=p1&uid=7";
        String auth = md5(query + CommonUrlUtils.BDQN);

        assertEquals(CommonUrlUtils.URL + "?" + query + "&auth=" + auth, params().getUrl());
        assertEquals(CommonUrlUtils.JAVAURL + "?" + query + "&auth=" + auth, params().getJavaUrl());
        assertEquals(auth, params().getAuthParam());
    }
}
