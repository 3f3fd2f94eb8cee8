/*
 * Callback contract with two failure callbacks, onFail and onTalkFail. TalkDate goes to onSuccess,
 * and onDelTalkSuccess receives an id string along with its BaseResponse.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.TalkDate;
import com.lc.liankangapp.mvp.model.BaseResponse;

public interface SleepTalkView extends BaseView {
    void onSuccess(TalkDate talkDate);

    void onFail(String error);

    void onDelTalkSuccess(BaseResponse baseResponse, String id);

    void onTalkSuccess(BaseResponse baseResponse);

    void onTalkFail(String error);
}
