package com.alrotec.lawyer_user.utils;

/**
 * Process-wide login and chat state.
 */
public class GlobalVariable {
    // A user token is held and accepted by the server.
    public static boolean TOKEN_VALID = false;
    // The push connection is bound to the user's uid.
    public static boolean USER_TALK_VALID = false;
    // A chat screen is in front.
    public static boolean USER_TALK_ING = false;
}
