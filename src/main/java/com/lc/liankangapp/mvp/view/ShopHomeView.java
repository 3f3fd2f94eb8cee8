/*
 * Callback contract with one success callback per result: ShopHomeDate, ShopLikeDate, onAddCar,
 * CarInfoDate and ShopChangeDate. All of them share a single onFail that carries only a message,
 * so its signature does not say which request failed.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.CarInfoDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.ShopChangeDate;
import com.lc.liankangapp.mvp.bean.ShopHomeDate;
import com.lc.liankangapp.mvp.bean.ShopLikeDate;

public interface ShopHomeView extends BaseView {
    void onSuccess(ShopHomeDate shopHomeDate);

    void onSuccessLike(ShopLikeDate shopLikeDate);

    void onFail(String error);

    void onAddCar(NullDate nullDate);

    void onGetInfo(CarInfoDate carInfoDate);

    void onChangeSuccess(ShopChangeDate shopChangeDate);

}
