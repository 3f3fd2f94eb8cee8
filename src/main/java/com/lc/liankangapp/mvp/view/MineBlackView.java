/*
 * Callbacks delivering a BlackDate or a failure message, and a NullDate through onBlackSuccess.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.BlackDate;
import com.lc.liankangapp.mvp.bean.NullDate;

public interface MineBlackView extends BaseView {
    void onSuccess(BlackDate result);
    void onFail(String msg);

    void onBlackSuccess(NullDate result);
}
