/*
 * BaseResponse subtype holding one ysty string with a plain getter and setter; it reads null until
 * set.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

public class YinsiDate extends BaseResponse {

    private String ysty;

    public String getYsty() {
        return ysty;
    }

    public void setYsty(String ysty) {
        this.ysty = ysty;
    }
}
