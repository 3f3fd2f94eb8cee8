/*
 * Extends BaseResponse with a list of VoiceListBean in playHistory; the field is public, so the
 * accessors are not the only way to change it.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

public class HistoryVoiceData extends BaseResponse{
    public List<VoiceListBean> playHistory;

    public List<VoiceListBean> getPlayHistory() {
        return playHistory;
    }

    public void setPlayHistory(List<VoiceListBean> playHistory) {
        this.playHistory = playHistory;
    }
}
