/*
 * Callback contract: onSuccess receives a MineTalkDate, not a TalkDate, and onFail receives an
 * error message.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.MineTalkDate;

public interface VideoTalkView extends BaseView {
    void onSuccess(MineTalkDate talkDate);

    void onFail(String error);

}
