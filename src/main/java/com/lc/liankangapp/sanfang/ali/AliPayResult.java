package com.lc.liankangapp.sanfang.ali;

import com.lc.liankangapp.mvp.model.BaseResponse;

/**
 * Reply to the Alipay pre-pay endpoints: the signed order string for the Alipay SDK.
 */
public class AliPayResult extends BaseResponse {

    private String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
