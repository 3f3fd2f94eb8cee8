/*
 * Callbacks delivering a RecoedDate result, or a String message on failure.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.RecoedDate;

public interface RecordView extends BaseView {
    void onSuccess(RecoedDate result);
    void onFail(String msg);
}
