/*
 * Callbacks delivering a LookListDate or a failure message, a NullDate to each of onAddCar and
 * onDel, and a CarInfoDate through onGetInfo.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.CarInfoDate;
import com.lc.liankangapp.mvp.bean.LookListDate;
import com.lc.liankangapp.mvp.bean.NullDate;

public interface LooksView extends BaseView {
    void onSuccess(LookListDate result);
    void onFail(String msg);

    void onAddCar(NullDate result);

    void onDel(NullDate result);

    void onGetInfo(CarInfoDate result);
}
