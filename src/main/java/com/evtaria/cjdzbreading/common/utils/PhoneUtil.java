package com.evtaria.cjdzbreading.common.utils;

/**
 * Phone number display helpers.
 */
public class PhoneUtil {

    /** 13812345678 → 138****5678; anything shorter than 11 characters is returned as it is. */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
