/*
 * Callbacks delivering a MineCarDate or a failure message, a CarInfoDate through onGetInfo, and
 * NullDate results for delete and change; onFail is the only failure callback.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.CarInfoDate;
import com.lc.liankangapp.mvp.bean.MineCarDate;
import com.lc.liankangapp.mvp.bean.NullDate;

public interface MineCarView extends BaseView {
    void onSuccess(MineCarDate result);
    void onFail(String msg);

    void onGetInfo(CarInfoDate result);

    void onDelSuccess(NullDate result);
    void onChangeSuccess(NullDate result);
}
