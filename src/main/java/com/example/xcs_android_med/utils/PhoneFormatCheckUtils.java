package com.example.xcs_android_med.utils;

import java.util.regex.Pattern;

/**
 * Checks the form of a mainland China mobile number: 11 digits, starting 13 to 19.
 */
public class PhoneFormatCheckUtils {
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isChinaPhoneLegal(String phone) {
        return phone != null && CHINA_PHONE.matcher(phone).matches();
    }
}
