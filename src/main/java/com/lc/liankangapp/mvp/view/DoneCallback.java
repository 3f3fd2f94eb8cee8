/*
 * Single-method callback that hands two String values, theFatherPin and pin, to its implementer.
 */
package com.lc.liankangapp.mvp.view;

public interface DoneCallback {
    void clickCallBack(String theFatherPin, String pin);

}
