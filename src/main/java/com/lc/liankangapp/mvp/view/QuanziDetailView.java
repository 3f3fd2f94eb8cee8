/*
 * Callbacks delivering a TalkDate or a failure message, a Talk success/failure pair carrying a
 * BaseResponse, a delete result with its id string, and a NullDate through onVideoAddOne.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.TalkDate;
import com.lc.liankangapp.mvp.model.BaseResponse;

public interface QuanziDetailView extends BaseView {
    void onSuccess(TalkDate result);
    void onFail(String msg);

    void onTalkSuccess(BaseResponse result);
    void onTalkFail(String msg);

    void onDelTalkSuccess(BaseResponse result, String id);

    void onVideoAddOne(NullDate result);
}
