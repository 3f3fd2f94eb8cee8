/*
 * Callbacks delivering a NullDate through onSuccess and a VfDate through onSuccessVf, with a
 * single String failure callback.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.VfDate;

public interface ChangePasView extends BaseView {
    void onSuccess(NullDate result);
    void onFail(String msg);

    void onSuccessVf(VfDate result);
}
