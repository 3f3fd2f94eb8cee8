/*
 * Callbacks delivering a ScoreDetailDate result, or a String message on failure.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.ScoreDetailDate;

public interface ScoreDetailView extends BaseView {
    void onSuccess(ScoreDetailDate result);
    void onFail(String msg);
}
