/*
 * Validates mainland mobile numbers by pattern.
 */
package com.prinovan.planet12.util.base;

import java.util.regex.Pattern;

public class MobileValidUtil {

    /**
     * The pattern requires exactly 11 digits: 1, then a digit from 3 to 9, then nine more digits.
     * A leading "12" or any extra character fails.
     */
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 大陆手机号：11 位，以 13-19 开头
     */
    public static boolean isChinaPhoneLegal(String str) {
        return str != null && CHINA_PHONE.matcher(str).matches();
    }
}
