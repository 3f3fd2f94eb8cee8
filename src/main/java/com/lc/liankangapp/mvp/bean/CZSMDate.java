/*
 * Extends BaseResponse with one String field, czsm, which is read and written through plain
 * accessors.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

public class CZSMDate extends BaseResponse {

    private String czsm;

    public String getCzsm() {
        return czsm;
    }

    public void setCzsm(String czsm) {
        this.czsm = czsm;
    }
}
