/*
 * Callbacks delivering a ScoreShopTopDate or a failure message, and a ScoreGoodsListDate through
 * onGetList, which has no failure callback of its own.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.ScoreGoodsListDate;
import com.lc.liankangapp.mvp.bean.ScoreShopTopDate;

public interface ScoreShopView extends BaseView {
    void onSuccess(ScoreShopTopDate result);
    void onFail(String msg);

    void onGetList(ScoreGoodsListDate result);
}
