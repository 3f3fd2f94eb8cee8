/*
 * Callbacks delivering an AudioInfoData on success, a String message on failure, and a
 * BaseResponse after collecting.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.AudioInfoData;
import com.lc.liankangapp.mvp.model.BaseResponse;

public interface AudioView extends BaseView {
    void onSuccess(AudioInfoData result);
    void onFail(String msg);

    void onCollectSuccess(BaseResponse baseResponse);//收藏
}
