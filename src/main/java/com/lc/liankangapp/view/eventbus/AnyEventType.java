package com.lc.liankangapp.view.eventbus;

/**
 * EventBus message carrying one string, e.g. the month chosen for the money records or the
 * keywords typed into the order search.
 */
public class AnyEventType {

    private String mMsg;

    public AnyEventType(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
