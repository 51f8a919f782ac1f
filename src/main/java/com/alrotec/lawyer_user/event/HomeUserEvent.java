package com.alrotec.lawyer_user.event;

/**
 * Asks the home screen to refresh the user.
 */
public class HomeUserEvent {
}
