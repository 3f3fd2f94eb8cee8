/*
 * Callback contract extending BaseView: a loaded ShopDetailDate goes to onSuccess and errors go to
 * onFail as text. onGetFellow, onGetAddress and onSetCarSuccess each receive their own results.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.MineAddressDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.ShopDetailDate;
import com.lc.liankangapp.mvp.bean.ShoucangDate;

public interface ShopDetailView extends BaseView {
    void onSuccess(ShopDetailDate shopDetailDate);

    void onFail(String error);

    void onGetFellow(ShoucangDate shoucangDate);

    void onGetAddress(MineAddressDate mineAddressDate);

    void onSetCarSuccess(NullDate nullDate);

}
