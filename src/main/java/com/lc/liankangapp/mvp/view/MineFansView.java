/*
 * Two success/failure pairs: one delivers a FansDate, the Fellow pair a NullDate, and each failure
 * passes a String message.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.FansDate;
import com.lc.liankangapp.mvp.bean.NullDate;

public interface MineFansView extends BaseView {
    void onSuccess(FansDate result);
    void onFail(String msg);

    void onSuccessFellow(NullDate result);
    void onFailFellow(String msg);
}
