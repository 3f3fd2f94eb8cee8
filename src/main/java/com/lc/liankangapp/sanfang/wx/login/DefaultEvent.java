/*
 * Immutable EventBus payload that carries one status string and is created only through the static
 * factory.
 */
package com.lc.liankangapp.sanfang.wx.login;

public class DefaultEvent {
    private String mMsg;

    public static DefaultEvent getInstance(String msg) {
        return new DefaultEvent(msg);
    }

    private DefaultEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
