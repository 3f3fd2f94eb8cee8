/*
 * Callback contract: UserInfoDate goes to onSuccess, while onDelSuccess and onBlackSuccess deliver
 * NullDate results. onDelFail is a separate failure callback beside onFail.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.UserInfoDate;

public interface UserInfoView extends BaseView {
    void onSuccess(UserInfoDate userInfoDate);

    void onFail(String error);

    void onDelSuccess(NullDate nullDate);

    void onDelFail(String error);

    void onBlackSuccess(NullDate nullDate);
}
