/*
 * Callbacks delivering a MineQuanziDate or a failure message, an OtherQuanziDate, Fellow and Del
 * success/failure pairs with NullDate results, a BaseResponse through onLikeSuccess, and a
 * NullDate through onVideoAddOne.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.MineQuanziDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.OtherQuanziDate;
import com.lc.liankangapp.mvp.model.BaseResponse;

public interface QuanziView  extends BaseView {
    void onSuccess(MineQuanziDate result);
    void onFail(String msg);

    void onSuccessFellow(NullDate result);
    void onFailFellow(String msg);

    void onSuccessOther(OtherQuanziDate result);

    void onDelSuccess(NullDate result);
    void onDelFail(String msg);

    void onLikeSuccess(BaseResponse result);

    void onVideoAddOne(NullDate result);
}
