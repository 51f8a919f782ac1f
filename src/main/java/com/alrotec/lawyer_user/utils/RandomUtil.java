package com.alrotec.lawyer_user.utils;

import java.util.UUID;

public class RandomUtil {

    /**
     * A fresh nonce for each request.
     */
    public static String getRundom() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
