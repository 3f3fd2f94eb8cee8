/*
 * Callback contract: a VipDate reaches onSuccess and a VipPayDate reaches onPaySuccess, and both
 * share the one onFail.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.VipDate;
import com.lc.liankangapp.mvp.bean.VipPayDate;

public interface VipView extends BaseView {
    void onSuccess(VipDate vipDate);

    void onPaySuccess(VipPayDate vipPayDate);

    void onFail(String error);
}
