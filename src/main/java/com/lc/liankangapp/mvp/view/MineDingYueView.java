/*
 * Callbacks delivering a MineDingyueDate result, or a String message on failure.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.MineDingyueDate;

public interface MineDingYueView extends BaseView {
    void onSuccess(MineDingyueDate result);
    void onFail(String msg);
}
