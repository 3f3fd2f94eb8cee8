package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

/**
 * Reply to wallet/payRecharge with Alipay: the signed order string for the Alipay SDK.
 */
public class RechargeAliDate extends BaseResponse {

    private String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
