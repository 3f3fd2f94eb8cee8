/*
 * Callbacks for five separate results, one per bean type: GuanYu, Xieyi and Zhengjian each have an
 * S/F pair with a String on failure, while CZSM and Yinsi have success callbacks only.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.CZSMDate;
import com.lc.liankangapp.mvp.bean.GuanYuDate;
import com.lc.liankangapp.mvp.bean.XieyiDate;
import com.lc.liankangapp.mvp.bean.YinsiDate;
import com.lc.liankangapp.mvp.bean.ZhengjianDate;

public interface MineWebView extends BaseView {
    void onGuanyuS(GuanYuDate result);
    void onGuanyuF(String msg);

    void onXieyiS(XieyiDate result);
    void onXieyiF(String msg);

    void onZhengjianS(ZhengjianDate result);
    void onZhengjianF(String msg);

    void onCZSM(CZSMDate result);

    void onYinsi(YinsiDate result);

}
