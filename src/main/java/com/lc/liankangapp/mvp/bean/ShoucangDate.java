/*
 * BaseResponse subtype holding one gFlag string through getgFlag and setgFlag; it reads null until
 * set.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

public class ShoucangDate extends BaseResponse {

    private String gFlag;

    public String getgFlag() {
        return gFlag;
    }

    public void setgFlag(String gFlag) {
        this.gFlag = gFlag;
    }

}
