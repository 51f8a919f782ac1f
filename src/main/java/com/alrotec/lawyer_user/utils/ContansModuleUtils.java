/*
 * Declares an empty public class with no fields or methods.
 */
package com.alrotec.lawyer_user.utils;

public class ContansModuleUtils
{
}
