/*
 * Callbacks delivering a ScoreHistoryDate result, or a String message on failure.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.ScoreHistoryDate;

public interface ScoreHistoryView  extends BaseView {
    void onSuccess(ScoreHistoryDate result);
    void onFail(String msg);
}
