/*
 * Callbacks delivering an OrderListData result, or a String message on failure.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.OrderListData;

public interface MineOrderListView extends BaseView {
    void onSuccess(OrderListData result);
    void onFail(String msg);
}
