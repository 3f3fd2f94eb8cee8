/*
 * Two success/failure pairs: onSuccess delivers a MineDate, onSingSuccess a NullDate, and each
 * failure callback passes a String.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.MineDate;
import com.lc.liankangapp.mvp.bean.NullDate;

public interface MineView extends BaseView {
    void onSuccess(MineDate result);
    void onFail(String msg);
    void onSingSuccess(NullDate result);
    void onSingFail(String msg);
}
