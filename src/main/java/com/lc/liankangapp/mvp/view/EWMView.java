/*
 * Callbacks delivering a MineVisitDate result, or a String message on failure.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.MineVisitDate;

public interface EWMView extends BaseView {
    void onSuccess(MineVisitDate result);
    void onFail(String msg);

}
