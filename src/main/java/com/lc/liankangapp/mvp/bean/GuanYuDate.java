/*
 * Extends BaseResponse with one String, introduce, stored as given; the getter returns null until
 * it is set.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

public class GuanYuDate extends BaseResponse {

    private String introduce;

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
