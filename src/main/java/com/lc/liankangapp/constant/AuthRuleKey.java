/*
 * Defines string keys naming the login, register, device and reset auth rules.
 */
package com.lc.liankangapp.constant;

public interface AuthRuleKey {

    String KEY_LOGIN = "LOGIN";
    String KEY_REGISTER = "REGISTER";
    String KEY_DEVICE = "DEVICE";

    String KEY_RESET = "RESET";
}
