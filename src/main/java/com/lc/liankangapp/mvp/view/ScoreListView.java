/*
 * Callbacks delivering a ScoreListDate result, or a String message on failure.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.ScoreListDate;

public interface ScoreListView extends BaseView {
    void onSuccess(ScoreListDate result);
    void onFail(String msg);
}
