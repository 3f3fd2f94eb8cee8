/*
 * Callback contract: a TuijianMoreDate arrives through onSuccess, and onAddCar and onGetInfo
 * deliver NullDate and CarInfoDate results. Failures reach onFail as a message.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.CarInfoDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.TuijianMoreDate;

public interface TuijianMoreView extends BaseView {
    void onSuccess(TuijianMoreDate tuijianMoreDate);

    void onFail(String error);

    void onAddCar(NullDate nullDate);

    void onGetInfo(CarInfoDate carInfoDate);

}
