/*
 * Callbacks delivering a MineAdDate result, or a String message on failure.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.MineAdDate;

public interface MineAdView extends BaseView {
    void onSuccess(MineAdDate result);
    void onFail(String msg);
}
