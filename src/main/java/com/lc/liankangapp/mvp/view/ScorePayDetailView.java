/*
 * Callbacks delivering a ScorePayDetailDate result, or a String message on failure.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.ScorePayDetailDate;

public interface ScorePayDetailView extends BaseView {
    void onSuccess(ScorePayDetailDate result);
    void onFail(String msg);
}
