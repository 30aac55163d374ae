// Stand-in for Geetest's captcha error (com.geetest.sdk.GT3ErrorBean). The stand-in captcha always
// passes, so none is ever made.
package com.geetest.sdk;

public class GT3ErrorBean {
}
