package com.alrotec.lawyer_user;

/**
 * Build settings. These keep every call on this machine: the API server and the push server both
 * on 127.0.0.1. Not final, so tests can point them at servers they start.
 */
public class BuildConfig {
    public static String SERVER_URL = "http://127.0.0.1:8089";
    public static String CIM_SERVER_HOST = "127.0.0.1";
    public static int CIM_SERVER_PORT = 23456;
}
