/*
 * Callbacks delivering a MineOrderBackListData or a failure message; onDelSuccess also receives an
 * id string alongside its NullDate result.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.MineOrderBackListData;
import com.lc.liankangapp.mvp.bean.NullDate;

public interface MineOrderBackView  extends BaseView  {
    void onSuccess(MineOrderBackListData result);
    void onFail(String msg);
    void onDelSuccess(NullDate result, String id);
}
