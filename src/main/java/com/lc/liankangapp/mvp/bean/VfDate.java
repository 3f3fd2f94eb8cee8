/*
 * Wraps the verification-code reply: one nested ApiRegistModelBean whose only field is the code
 * string.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

/**
 * Reply to getVerifiCode. The screens compare the typed code with apiRegistModel.verifiCode.
 */
public class VfDate extends BaseResponse {

    /**
     * Null until set, so getApiRegistModel().getVerifiCode() throws a NullPointerException when
     * the reply lacks the object.
     */
    private ApiRegistModelBean apiRegistModel;

    public ApiRegistModelBean getApiRegistModel() {
        return apiRegistModel;
    }

    public void setApiRegistModel(ApiRegistModelBean apiRegistModel) {
        this.apiRegistModel = apiRegistModel;
    }

    public static class ApiRegistModelBean {

        private String verifiCode;

        public String getVerifiCode() {
            return verifiCode;
        }

        public void setVerifiCode(String verifiCode) {
            this.verifiCode = verifiCode;
        }
    }
}
