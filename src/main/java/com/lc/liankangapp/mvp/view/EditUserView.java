/*
 * Callbacks in two success/failure pairs, one for getting a UserGetDate and one for editing with a
 * NullDate, plus onUploadeSuccess receiving a BaseResponse with no matching failure callback.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.UserGetDate;
import com.lc.liankangapp.mvp.model.BaseResponse;

public interface EditUserView extends BaseView {
    void onSuccessGet(UserGetDate result);
    void onFailGet(String msg);

    void onSuccessEdit(NullDate result);
    void onFailEdit(String msg);


    void onUploadeSuccess(BaseResponse result);
}
