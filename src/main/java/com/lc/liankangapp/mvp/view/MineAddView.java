/*
 * Two success/failure pairs: one delivers a MineAddDate, the Fellow pair delivers a NullDate, and
 * each failure passes a String message.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.MineAddDate;
import com.lc.liankangapp.mvp.bean.NullDate;

public interface MineAddView extends BaseView {
    void onSuccess(MineAddDate result);
    void onFail(String msg);

    void onSuccessFellow(NullDate result);
    void onFailFellow(String msg);
}
