/*
 * Backs a ZhuanjiDetailView with five independent requests. postDetail and postVideo take current,
 * limit and albumId; postTalkList takes paging plus a type and id; postGuanzhu sends an id with a
 * tFlag value; postDelTalk sends one id. Each method builds its map, runs it through the same
 * transform, ExceptionFunc and RetryWhenNetworkException(2) chain, and calls a method-specific
 * success callback on code 0. Every failure ends at the view's single onFail(String), whether it
 * is a CommonException or a nonzero code.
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
import com.lc.liankangapp.mvp.bean.DingyueDate;
import com.lc.liankangapp.mvp.bean.TalkDate;
import com.lc.liankangapp.mvp.bean.ZhuanjiDetailDate;
import com.lc.liankangapp.mvp.bean.ZhuanjiDetailViedeoDate;
import com.lc.liankangapp.mvp.model.BaseResponse;
import com.lc.liankangapp.mvp.view.ZhuanjiDetailView;

import java.util.HashMap;

public class ZhuanjiDetailPresent extends BaseRxPresenter<ZhuanjiDetailView>{
    /**
     * Used to build each HttpRxObserver below. The presenter has no other field of its own, so one
     * call never changes the input of another.
     */
    private Context context;
    public ZhuanjiDetailPresent(ZhuanjiDetailView mView, BaseRxActivity context) {
        super(mView, context);
        this.context=context;
    }
    /**
     * The three strings are passed through unchanged; for example, postDetail("1","10","5") sends
     * current=1, limit=10, albumId=5.
     */
    public void postDetail(String current,String limit,String albumId) {
        HashMap<String,String> hashMap = new HashMap<>(1);
        hashMap.put("current", current);
        hashMap.put("limit", limit);
        hashMap.put("albumId", albumId);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL,CommonService.class)
                .postZhuanjiDetail(hashMap)
                .compose(TransformUtils.<ZhuanjiDetailDate>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<ZhuanjiDetailDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<ZhuanjiDetailDate>(context, "audiolist",false) {
                    // onFail receives the CommonException's message, so a network failure and a
                    // server refusal both reach the view as plain text.
                    @Override
                    protected void onFail(CommonException e) {
                        ((ZhuanjiDetailView)mView).onFail(e.getMessage());
                    }
                    @Override
                    protected void onSuccess(ZhuanjiDetailDate date) {
                        if(date.code==0){
                            ((ZhuanjiDetailView)mView).onSuccess(date);
                        }else{
                            ((ZhuanjiDetailView)mView).onFail(date.msg);
                        }
                    }
                });
    }

    /**
     * Takes the same three keys as postDetail but calls getZhuanjiDetailVideo. Success arrives at
     * onSuccessVideo instead of onSuccess, so the view can tell the two replies apart even when
     * both requests are running.
     */
    public void postVideo(String current, String limit, String albumId) {
        HashMap<String,String> hashMap = new HashMap<>(1);
        hashMap.put("current", current);
        hashMap.put("limit", limit);
        hashMap.put("albumId", albumId);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL,CommonService.class)
                .getZhuanjiDetailVideo(hashMap)
                .compose(TransformUtils.<ZhuanjiDetailViedeoDate>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<ZhuanjiDetailViedeoDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<ZhuanjiDetailViedeoDate>(context, "audiolist",false) {
                    // Failures of the video request share onFail with every other request in this
                    // class, so the message alone does not say which request failed.
                    @Override
                    protected void onFail(CommonException e) {
                        ((ZhuanjiDetailView)mView).onFail(e.getMessage());
                    }
                    @Override
                    protected void onSuccess(ZhuanjiDetailViedeoDate date) {
                        if(date.code==0){
                            ((ZhuanjiDetailView)mView).onSuccessVideo(date);
                        }else{
                            ((ZhuanjiDetailView)mView).onFail(date.msg);
                        }
                    }
                });
    }

    /**
     * The state argument is sent under the key "type", not "state", and id is sent as given.
     */
    public void postTalkList(String current,String limit,String state,String id) {
        // Capacity 1 is only an initial size; the map grows to hold the four keys.
        HashMap<String,String> hashMap = new HashMap<>(1);
        hashMap.put("current", current);
        hashMap.put("limit", limit);
        hashMap.put("type", state);
        hashMap.put("id", id);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL,CommonService.class)
                .getTalk(hashMap)
                .compose(TransformUtils.<TalkDate>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<TalkDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<TalkDate>(context, "audiolist",false) {
                    @Override
                    protected void onFail(CommonException e) {
                        ((ZhuanjiDetailView)mView).onFail(e.getMessage());
                    }
                    @Override
                    protected void onSuccess(TalkDate date) {
                        // A TalkDate with code 0 goes to onSuccessTalk. For example, code 2 with
                        // msg "m" calls onFail("m") and skips onSuccessTalk.
                        if(date.code==0){
                            ((ZhuanjiDetailView)mView).onSuccessTalk(date);
                        }else{
                            ((ZhuanjiDetailView)mView).onFail(date.msg);
                        }
                    }
                });
    }




    /**
     * The state argument is sent under the key tFlag, and on code 0 the DingyueDate reply is
     * delivered to onSetSuccess.
     */
    public void postGuanzhu(String id,String state) {
        HashMap<String,String> hashMap = new HashMap<>(1);
        hashMap.put("id", id);
        hashMap.put("tFlag", state);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL,CommonService.class)
                .getGuanzhu(hashMap)
                .compose(TransformUtils.<DingyueDate>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<DingyueDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<DingyueDate>(context, "audiolist",false) {
                    @Override
                    protected void onFail(CommonException e) {
                        ((ZhuanjiDetailView)mView).onFail(e.getMessage());
                    }
                    @Override
                    protected void onSuccess(DingyueDate date) {
                        // A nonzero code reaches onFail with only the server's msg, so the view
                        // gets neither id nor state to tell which postGuanzhu call failed.
                        if(date.code==0){
                            ((ZhuanjiDetailView)mView).onSetSuccess(date);
                        }else{
                            ((ZhuanjiDetailView)mView).onFail(date.msg);
                        }
                    }
                });
    }

    public void postDelTalk(String id) {
        HashMap<String,String> hashMap = new HashMap<>(1);
        hashMap.put("id", id);
        // retryWhen resubscribes the chain, so the delete request can be sent again with the same
        // id. On code 0 the raw BaseResponse and the id are handed to onDelTalkSuccess.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL,CommonService.class)
                .postDelTalk(hashMap)
                .compose(TransformUtils.<BaseResponse>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<BaseResponse>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<BaseResponse>(context, "audiolist",false) {
                    @Override
                    protected void onFail(CommonException e) {
                        ((ZhuanjiDetailView)mView).onFail(e.getMessage());
                    }
                    @Override
                    protected void onSuccess(BaseResponse date) {
                        // Of the five success callbacks in this class, this is the only one that
                        // also gets a request argument back, the id captured from postDelTalk's
                        // parameter.
                        if(date.code==0){
                            ((ZhuanjiDetailView)mView).onDelTalkSuccess(date, id);
                        }else{
                            ((ZhuanjiDetailView)mView).onFail(date.msg);
                        }
                    }
                });
    }
}
