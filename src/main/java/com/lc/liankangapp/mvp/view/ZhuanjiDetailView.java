/*
 * Callback contract for several separate results: ZhuanjiDetailDate, ZhuanjiDetailViedeoDate,
 * TalkDate and DingyueDate each have their own success callback. onDelTalkSuccess also passes back
 * an id string with its BaseResponse. All of them share one onFail that carries only a message.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.DingyueDate;
import com.lc.liankangapp.mvp.bean.TalkDate;
import com.lc.liankangapp.mvp.bean.ZhuanjiDetailDate;
import com.lc.liankangapp.mvp.bean.ZhuanjiDetailViedeoDate;
import com.lc.liankangapp.mvp.model.BaseResponse;

public interface ZhuanjiDetailView extends BaseView {
    void onSuccess(ZhuanjiDetailDate zhuanjiDetailDate);

    void onSuccessVideo(ZhuanjiDetailViedeoDate videoDate);

    void onSuccessTalk(TalkDate talkDate);

    void onSetSuccess(DingyueDate dingyueDate);

    void onDelTalkSuccess(BaseResponse baseResponse, String id);

    void onFail(String error);
}
