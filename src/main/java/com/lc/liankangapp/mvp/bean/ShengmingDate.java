/*
 * BaseResponse subtype holding one salesReturn string with a plain getter and setter; it reads
 * null until set.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

public class ShengmingDate extends BaseResponse {

    private String salesReturn;

    public String getSalesReturn() {
        return salesReturn;
    }

    public void setSalesReturn(String salesReturn) {
        this.salesReturn = salesReturn;
    }

}
