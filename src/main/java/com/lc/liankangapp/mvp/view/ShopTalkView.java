/*
 * Callback contract delivering a ShopTalkDate to onSuccess or an error string to onFail.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.ShopTalkDate;

public interface ShopTalkView extends BaseView {
    void onSuccess(ShopTalkDate date);

    void onFail(String error);

}
