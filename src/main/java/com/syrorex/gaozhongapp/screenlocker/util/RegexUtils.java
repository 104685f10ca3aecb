package com.syrorex.gaozhongapp.screenlocker.util;

import java.util.regex.Pattern;

/**
 * Phone number checks.
 */
public class RegexUtils {

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    public static boolean checkMobile(String mobile) {
        return Pattern.matches("1[3-9]\\d{9}", mobile);
    }

    /** A phone number: optional +country code and area code ("010-" or "010"), then 7 or 8 digits; a mobile number passes too. */
    public static boolean checkPhone(String phone) {
        return Pattern.matches("(\\+\\d+)?(\\d{3,4}-?)?\\d{7,8}", phone);
    }
}
