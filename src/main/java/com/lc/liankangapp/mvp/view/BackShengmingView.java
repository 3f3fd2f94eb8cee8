/*
 * Two callbacks: onSuccess delivers a ShengmingDate, and onFail delivers a String message.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.ShengmingDate;

public interface BackShengmingView extends BaseView {
    void onSuccess(ShengmingDate result);
    void onFail(String msg);
}
