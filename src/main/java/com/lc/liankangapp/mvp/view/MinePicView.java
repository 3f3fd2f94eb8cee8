/*
 * Callbacks delivering a MinePicDate or a failure message; onUpMinePic and onSuccessDel receive a
 * NullDate and onUpPic receives a BaseResponse, none with a failure callback of its own.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.MinePicDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.model.BaseResponse;

public interface MinePicView extends BaseView {
    void onSuccess(MinePicDate result);
    void onFail(String msg);
    void onUpMinePic(NullDate result);

    void onSuccessDel(NullDate result);

    void onUpPic(BaseResponse result);
}
