/*
 * Runs an Alipay payment off the main thread and routes its synchronous result to a result screen.
 * startPayment stores the launching activity and the order string in the shared singleton, then
 * starts a thread that calls PayTask.payV2 and passes the returned map to mHandler. The handler is
 * bound to the looper of the thread that built the singleton. It maps the status code to a success
 * flag in mBundle, posts a DefaultEvent for some codes, and opens PayResultActivity or
 * ScorePayResultActivity depending on the stored payType. Because mLauncher, mOrderInfo and
 * mBundle live in one instance, a payment started before the previous one returns replaces them.
 */
package com.lc.liankangapp.sanfang.ali;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.base.app.common.utils.KVSpUtils;
import com.lc.liankangapp.activity.mine.scoreshop.ScorePayResultActivity;
import com.lc.liankangapp.sanfang.PayResultActivity;
import com.lc.liankangapp.sanfang.wx.login.DefaultEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AliPayHelper {

    /**
     * Created lazily by getInstance with double-checked locking.
     */
    private static AliPayHelper sInstance = null;

    private static final int SDK_PAY_FLAG = 1;

    private Activity mLauncher;
    private String mOrderInfo;

    /**
     * Reused across payments. Each result overwrites the EXTRA_PAY_RESULT flag before the result
     * screen is launched.
     */
    private Bundle mBundle = new Bundle();

    private AliPayHelper() {

    }

    public static AliPayHelper getInstance() {
        if (sInstance == null) {
            synchronized (AliPayHelper.class) {
                if (sInstance == null) {
                    sInstance = new AliPayHelper();
                }
            }
        }
        return sInstance;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     **/
                    payResult.getResult();// 同步返回需要验证的信息
                    // The status code selects the flag: only "9000" sets true, while "8000",
                    // "6001" and any other value set false. "6001" is the only code that posts no
                    // event; "9000", "8000" and the rest post "1", "2" and "3" respectively.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    switch (resultStatus) {
                        case "9000":
                            // 支付成功
                            EventBus.getDefault().post(DefaultEvent.getInstance("1"));
                            mBundle.putBoolean(
                                    PayResultActivity.EXTRA_PAY_RESULT,
                                    true
                            );
                            mBundle.putBoolean(
                                    PayResultActivity.EXTRA_PAY_RESULT,
                                    true
                            );
                            break;
                        case "8000":
                            // 支付结果确认中
                            EventBus.getDefault().post(DefaultEvent.getInstance("2"));
                            mBundle.putBoolean(
                                    PayResultActivity.EXTRA_PAY_RESULT,
                                    false
                            );
                            mBundle.putBoolean(
                                    PayResultActivity.EXTRA_PAY_RESULT,
                                    false
                            );
                            break;
                        case "6001":
                            // 取消
                            mBundle.putBoolean(
                                    PayResultActivity.EXTRA_PAY_RESULT,
                                    false
                            );
                            mBundle.putBoolean(
                                    PayResultActivity.EXTRA_PAY_RESULT,
                                    false
                            );
                            break;
                        default:
                            // 其他值就可以判断为支付失败
                            EventBus.getDefault().post(DefaultEvent.getInstance("3"));
                            mBundle.putBoolean(
                                    PayResultActivity.EXTRA_PAY_RESULT,
                                    false
                            );
                            mBundle.putBoolean(
                                    PayResultActivity.EXTRA_PAY_RESULT,
                                    false
                            );
                            break;
                    }
                    break;
                }
                default:
                    break;
            }
            // This runs after every message, so one result screen opens per payment, and a payType
            // other than "shop" or "score" opens nothing. The stored payType must be non-null,
            // because equals is called on it directly.
            if (KVSpUtils.decodeString("payType").equals("shop")) {
                mLauncher.startActivity(new Intent(
                        mLauncher,
                        PayResultActivity.class
                ).putExtras(mBundle));
            } else if (KVSpUtils.decodeString("payType").equals("score")) {
                mLauncher.startActivity(new Intent(mLauncher, ScorePayResultActivity.class).putExtras(mBundle));
            }

        }
    };

    private Runnable mRunnable = () -> {
        PayTask alipay = new PayTask(mLauncher);
        // payV2 blocks until the Alipay flow ends, which is why it runs on the worker thread
        // started in startPayment.
        Map<String, String> result = alipay.payV2(mOrderInfo, true);
        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = result;
        // The result map goes back to the handler's thread, and the result activity is started
        // there.
        mHandler.sendMessage(msg);
    };

    public void startPayment(Activity launcher, String orderInfo) {
        mLauncher = launcher;
        this.mOrderInfo = orderInfo;
        new Thread(mRunnable).start();
    }
}
