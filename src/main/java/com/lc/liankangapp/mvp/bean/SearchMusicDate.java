/*
 * BaseResponse subtype wrapping a single VoiceListBean in page, which stays null until setPage
 * stores one.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

public class SearchMusicDate extends BaseResponse {

    private VoiceListBean page;

    public VoiceListBean getPage() {
        return page;
    }

    public void setPage(VoiceListBean page) {
        this.page = page;
    }
}
