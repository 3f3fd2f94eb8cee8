/*
 * Callback contract delivering a NullDate result to onSuccess or an error string to onFail.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.NullDate;

public interface ZhuxiaoView extends BaseView {
    void onSuccess(NullDate nullDate);

    void onFail(String error);
}
