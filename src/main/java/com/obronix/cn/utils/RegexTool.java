/*
 * Static format checks that match a whole string against precompiled patterns for mainland mobile
 * numbers and email addresses.
 */
package com.obronix.cn.utils;

import java.util.regex.Pattern;

/**
 * Checks phone numbers and email addresses.
 */
public class RegexTool {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * True for an 11-digit mainland mobile number such as 13812345678.
     */
    public static boolean isMobileNumber(String mobile) {
        return MOBILE.matcher(mobile).matches();
    }

    public static boolean isEmail(String email) {
        return EMAIL.matcher(email).matches();
    }
}
