/*
 * BaseResponse subtype carrying one int, hasPwd, which reads 0 until setHasPwd stores a value.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

public class PayResultDate extends BaseResponse {

    private int hasPwd;

    public int getHasPwd() {
        return hasPwd;
    }

    public void setHasPwd(int hasPwd) {
        this.hasPwd = hasPwd;
    }
}
