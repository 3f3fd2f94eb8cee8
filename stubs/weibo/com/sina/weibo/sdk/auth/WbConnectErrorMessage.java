/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, 4.x API). Only the members the app calls.
 * There is no Weibo service here: authorisation answers with this install's stand-in account, and
 * sharing never succeeds.
 */
package com.sina.weibo.sdk.auth;

/**
 * Why an authorisation failed; its text is the message.
 */
public class WbConnectErrorMessage {

    private final String mErrorCode;
    private final String mErrorMessage;

    public WbConnectErrorMessage(String errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return mErrorMessage;
    }
}
