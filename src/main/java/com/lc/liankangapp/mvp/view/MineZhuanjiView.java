/*
 * Callbacks delivering a MineZhuanjiDate result, or a String message on failure.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.MineZhuanjiDate;

public interface MineZhuanjiView extends BaseView {
    void onSuccess(MineZhuanjiDate result);
    void onFail(String msg);

}
