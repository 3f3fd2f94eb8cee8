/*
 * Extends BaseResponse with hasBinding, held as a String rather than a boolean, so callers compare
 * its text.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

public class BindResuleDate extends BaseResponse {

    private String hasBinding;

    public String getHasBinding() {
        return hasBinding;
    }

    public void setHasBinding(String hasBinding) {
        this.hasBinding = hasBinding;
    }
}
