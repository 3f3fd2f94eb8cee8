/*
 * Callbacks delivering a RegistDate result, or a String message on failure.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.RegistDate;

public interface RegistView extends BaseView {
    void onSuccess(RegistDate result);
    void onFail(String msg);
}
