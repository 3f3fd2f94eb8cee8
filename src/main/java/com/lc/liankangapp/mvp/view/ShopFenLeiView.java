/*
 * Callback contract: the implementer receives a ShopFenLeiDate through onSuccess or an error
 * message through onFail.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.ShopFenLeiDate;

public interface ShopFenLeiView extends BaseView {
    void onSuccess(ShopFenLeiDate shopFenLeiDate);

    void onFail(String error);
}
