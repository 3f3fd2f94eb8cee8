/*
 * Callback contract: ShopSearchDate arrives through onSuccess, and onAddCar and onGetInfo report
 * their own results. Failures go to the single onFail as a message.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.CarInfoDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.ShopSearchDate;

public interface ShopSearchView extends BaseView {
    void onSuccess(ShopSearchDate shopSearchDate);

    void onFail(String error);

    void onAddCar(NullDate nullDate);

    void onGetInfo(CarInfoDate carInfoDate);
}
