/*
 * Callbacks delivering a MineOrderBackDetailData or a failure message; onDelSuccess also receives
 * the forPosary string next to its NullDate result.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.MineOrderBackDetailData;
import com.lc.liankangapp.mvp.bean.NullDate;

public interface OrderBackDetailView extends BaseView {
    void onSuccess(MineOrderBackDetailData result);
    void onFail(String msg);
    void onDelSuccess(NullDate result ,final String forPosary);

}
