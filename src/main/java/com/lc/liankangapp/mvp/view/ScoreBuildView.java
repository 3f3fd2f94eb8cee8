/*
 * Callbacks delivering a MineAddressDate or a failure message, and a ScoreBuildDate through
 * onBuildSuccess, which has no failure callback of its own.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.MineAddressDate;
import com.lc.liankangapp.mvp.bean.ScoreBuildDate;

public interface ScoreBuildView  extends BaseView {
    void onSuccess(MineAddressDate result);
    void onFail(String msg);

    void onBuildSuccess(ScoreBuildDate result);
}
