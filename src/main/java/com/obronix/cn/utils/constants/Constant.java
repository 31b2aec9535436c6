/*
 * Holds app-wide static settings and mutable shared state such as the login flag, and signs
 * requests with the hex MD5 of the token followed by the start timestamp. The timestamp and sign
 * are computed once, when the class loads, and stay the same unless code reassigns them.
 */
package com.obronix.cn.utils.constants;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class Constant {

    public static final String USER_BROD_ACTION = "user.broadcast.action";

    // 全局token
    public static String token = "PHP_CN_APP_API_TOKEN";
    public static boolean canTransparent=false;
    public static int currBigPosition=0;

    // 获取开始时间戳
    public static long timestamp = System.currentTimeMillis();

    // md5加密后的sign
    public static String sign = md5(token + timestamp);

    public static Map<String, String> url_title =new HashMap<String,String>();
    public static boolean isLogin = false; //是否登录

    /**
     * Returns the lowercase 32-character hex MD5 of the string's default-charset bytes. Null or
     * empty input returns an empty string, and so does a missing MD5 algorithm.
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                // Pads single-digit hex: byte 0x0a gives "a", which becomes "0a", so each of the
                // 16 digest bytes adds exactly two characters.
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String JUMP_BINNER= "JUMP_BINNER";

}
