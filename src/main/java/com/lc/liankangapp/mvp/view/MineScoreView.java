/*
 * Two success/failure pairs: one delivers a MineScoreDate, the Sing pair a NullDate, and each
 * failure passes a String message.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.MineScoreDate;
import com.lc.liankangapp.mvp.bean.NullDate;

public interface MineScoreView extends BaseView {
    void onSuccess(MineScoreDate result);
    void onFail(String msg);
    void onSingSuccess(NullDate result);
    void onSingFail(String msg);
}
