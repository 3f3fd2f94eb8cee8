/*
 * Two success/failure pairs: one delivers a VfDate, the Bind pair delivers a NullDate, and each
 * failure passes a String.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.VfDate;

public interface BindTelView extends BaseView {
    void onSuccess(VfDate result);
    void onFail(String msg);

    void onSuccessBind(NullDate result);
    void onFailBind(String msg);
}
