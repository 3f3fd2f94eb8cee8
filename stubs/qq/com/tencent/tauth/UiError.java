/*
 * Stand-in for the QQ Connect SDK (com.tencent.tauth / com.tencent.connect). Only the members the
 * app calls. There is no QQ service here: a login answers with this install's stand-in identity.
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
