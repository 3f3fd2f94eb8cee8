/*
 * Callbacks delivering a SearchMusicDate through onSuccess and a SearchVideoDate through
 * onSuccessVideo, with a single String failure callback.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.SearchMusicDate;
import com.lc.liankangapp.mvp.bean.SearchVideoDate;

public interface SearchResultView extends BaseView {
    void onSuccess(SearchMusicDate result);
    void onSuccessVideo(SearchVideoDate result);//视频
    void onFail(String msg);
}
