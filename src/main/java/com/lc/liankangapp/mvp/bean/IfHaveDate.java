/*
 * Extends BaseResponse with hasPwd, an int that reads as 0 until it is set.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

public class IfHaveDate extends BaseResponse {

    private int hasPwd;

    public int getHasPwd() {
        return hasPwd;
    }

    public void setHasPwd(int hasPwd) {
        this.hasPwd = hasPwd;
    }
}
