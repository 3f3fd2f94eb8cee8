/*
 * Callback contract for MineShoucangDate loads, onAddCar, onGetInfo and onDelSuccess; onDelSuccess
 * also passes back a type string with its NullDate result. Errors go to onFail.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.CarInfoDate;
import com.lc.liankangapp.mvp.bean.MineShoucangDate;
import com.lc.liankangapp.mvp.bean.NullDate;

public interface ShoucangView extends BaseView {
    void onSuccess(MineShoucangDate mineShoucangDate);

    void onFail(String error);

    void onAddCar(NullDate nullDate);

    void onDelSuccess(NullDate nullDate, String type);

    void onGetInfo(CarInfoDate carInfoDate);
}
