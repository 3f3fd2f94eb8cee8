/*
 * Callbacks delivering a MineShopTalkDate result, or a String message on failure.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.MineShopTalkDate;

public interface GoodsTalkView extends BaseView {
    void onSuccess(MineShopTalkDate result);
    void onFail(String msg);
}
