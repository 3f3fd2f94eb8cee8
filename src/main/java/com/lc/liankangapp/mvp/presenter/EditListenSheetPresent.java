/*
 * Presenter for editing a play list. getInfo loads one by id, upInfo saves its title, cover image,
 * description and type, and getDel removes one voice entry from it. Each method builds a parameter
 * map, runs it through the shared transform, error-mapping and retry chain, and reports success
 * through its own view callback (onGetSuccess, onUpSuccess, onDelSuccess). Failures from all
 * three, whether transport errors or nonzero server codes, share onFail, so the view cannot tell
 * from that callback which request failed.
 */
package com.lc.liankangapp.mvp.presenter;

import android.content.Context;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.base.app.common.network.RestApi;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.exception.RetryWhenNetworkException;
import com.base.app.common.network.func.ExceptionFunc;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.network.utils.TransformUtils;
import com.lc.liankangapp.constant.CommonService;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.TingDanListResult;
import com.lc.liankangapp.mvp.view.EditListenSheetView;

import java.util.HashMap;
import java.util.Map;

public class EditListenSheetPresent extends BaseRxPresenter<EditListenSheetView> {

    private Context context;

    public EditListenSheetPresent(EditListenSheetView mView, BaseRxActivity context) {
        super(mView, context);
        this.context = context;
    }


    public void getInfo(String id) {
        // id stays a String even though the map is typed Object, so it is sent exactly as the
        // caller passes it.
        Map<String, Object> map = new HashMap<>(1);
        map.put("id", id);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getMyPlayListInfoTwo(map)
                .compose(TransformUtils.<TingDanListResult>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<TingDanListResult>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<TingDanListResult>(context, "audiolist", true) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(TingDanListResult date) {
                        if (date.code == 0) {
                            // Success is code 0 only; other codes go to onFail with the server's
                            // msg.
                            mView.onGetSuccess(date);
                        } else {
                            mView.onFail(date.msg);
                        }
                    }
                });
    }

    public void upInfo(String id, String title, String coverImg, String description, String type) {
        // All five values are sent as given; nothing here drops empty or null values before the
        // request.
        Map<String, String> map = new HashMap<>(1);
        map.put("id", id);
        map.put("title", title);
        map.put("coverImg", coverImg);
        map.put("description", description);
        // type is passed through as a string; this class attaches no meaning to its values.
        map.put("type", type);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .upMyPlayListInfo(map)
                .compose(TransformUtils.<NullDate>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<NullDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", true) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(NullDate date) {
                        if (date.code == 0) {
                            mView.onUpSuccess(date);
                        } else {
                            mView.onFail(date.msg);
                        }
                    }
                });
    }

    /**
     * Sends the play list id and the voice id under the separate keys playId and voiceId; the
     * removal itself happens on the server.
     */
    public void getDel(String playId, String voiceId) {
        Map<String, String> map = new HashMap<>(1);
        map.put("playId", playId);
        map.put("voiceId", voiceId);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getMyPlayListDel(map)
                .compose(TransformUtils.<NullDate>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<NullDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", true) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(NullDate date) {
                        if (date.code == 0) {
                            // This class keeps no copy of the list, so any local update after a
                            // successful removal is left to the view.
                            mView.onDelSuccess(date);
                        } else {
                            mView.onFail(date.msg);
                        }
                    }
                });
    }
}
