/*
 * Stand-in for the Alipay SDK (com.alipay.sdk.app). Only the members the app calls.
 * There is no Alipay service here: every payment answers unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers resultStatus "4000" (payment failed) with an empty result and a memo saying why;
     * nothing is paid.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝支付在此环境中不可用");
        return result;
    }
}
