/*
 * Collects name/value pairs for one request and turns them into a signed URL. The pairs are sorted
 * with SortByKey, joined as name=value with &, and followed by CommonUrlUtils.BDQN; the MD5 of
 * that text becomes the auth value. Sorting reorders the list in place, so the order of addParam
 * calls does not matter. At least one addParam call must come first, because with no list the sort
 * throws a NullPointerException.
 */
package me.crosswall.photo.pick.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;

import me.crosswall.photo.pick.model.Parameter;

public class ParameterUtils {
    private ArrayList<Parameter> mParameters;

    public ParameterUtils() {

    }

    public ParameterUtils(ArrayList<Parameter> params) {
        // Keeps the caller's list itself, so later addParam calls and sorting change that list.
        mParameters = params;
    }

    public void addParam(String name, String value) {
        Parameter par = new Parameter(name, value);
        if (mParameters == null) {
            mParameters = new ArrayList<Parameter>();
        }
        mParameters.add(par);
    }

    /**
     * 获取auth参数
     *
     * @return
     */
    public String getAuthParam() {
        // Returns only the hash, the same value getJavaUrl writes after auth=.
        Collections.sort(mParameters, new SortByKey());

        String tmpStr = addslashes() + CommonUrlUtils.BDQN;
        try {
            tmpStr = Md5Utils.md5Encode(tmpStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpStr;
    }

    public String getJavaUrl() {
        Collections.sort(mParameters, new SortByKey());
        String method = addslashes();
        String tmpStr = method + CommonUrlUtils.BDQN;
        try {
            tmpStr = Md5Utils.md5Encode(tmpStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonUrlUtils.JAVAURL + "?" + method + "&" + CommonUrlUtils.AUTH + tmpStr;
    }

    public String getPhpUrl() {
        Collections.sort(mParameters, new SortByKey());
        String method = addslashes();
        String tmpStr = method + CommonUrlUtils.BDQN;
        try {
            tmpStr = Md5Utils.md5Encode(tmpStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonUrlUtils.PHPURL + "?" + method + "&" + CommonUrlUtils.AUTH + tmpStr;
    }

    public String getUrl() {
        Collections.sort(mParameters, new SortByKey());
        String method = addslashes();
        String tmpStr = method + CommonUrlUtils.BDQN;
        String decoded;

        try {
            // Unlike getJavaUrl, the hashed text is URL-decoded and trimmed first, so a%20b is
            // hashed as "a b". The returned URL still carries the query as added.
            decoded = URLDecoder.decode(tmpStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            decoded = null;
        }
        try {
            tmpStr = Md5Utils.md5Encode(decoded.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonUrlUtils.URL + "?" + method + "&" + CommonUrlUtils.AUTH + tmpStr;
    }

    public String addslashes() {
        String query = "";
        for (int i = 0; i < mParameters.size(); i++) {
            Parameter par = mParameters.get(i);
            if (par != null) {
                query += par.getKey() + "=" + par.getValue() + "&";
            }
        }
        // Example: a=1 and b=2 build "a=1&b=2&", and cutting the last character gives "a=1&b=2".
        // Values are not encoded, and null entries are skipped. An empty list makes substring(0,
        // -1) throw.
        return query.substring(0, query.length() - 1);
    }
}
