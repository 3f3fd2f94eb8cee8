package com.lc.liankangapp.sanfang.ali;

import java.util.Map;

/**
 * The result map the Alipay SDK returns from a payment: resultStatus ("9000" means paid) and
 * result (the signed order data to verify).
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
