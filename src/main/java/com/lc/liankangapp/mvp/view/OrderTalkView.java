/*
 * Callbacks delivering a NullDate through onTalkSuccess, a BaseResponse through onUpPic, and a
 * String message on failure.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.model.BaseResponse;

public interface OrderTalkView extends BaseView {
    void onTalkSuccess(NullDate result);
    void onFail(String msg);

    void onUpPic(BaseResponse result);
}
