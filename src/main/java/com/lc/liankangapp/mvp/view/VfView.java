/*
 * Callback contract delivering a VfDate to onSuccess or an error string to onFail.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.VfDate;

public interface VfView extends BaseView {
    void onSuccess(VfDate vfDate);

    void onFail(String error);
}
