/*
 * Extends BaseResponse with a single VoiceListBean, not a list, in the public field page.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

public class HotVoiceData extends BaseResponse{
    public VoiceListBean page;

    public VoiceListBean getPage() {
        return page;
    }

    public void setPage(VoiceListBean page) {
        this.page = page;
    }
}
