/*
 * Callbacks delivering a MineMOneyDate result, or a String message on failure.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.MineMOneyDate;

public interface MineMoneyView extends BaseView {
    void onSuccess(MineMOneyDate result);
    void onFail(String msg);
}
