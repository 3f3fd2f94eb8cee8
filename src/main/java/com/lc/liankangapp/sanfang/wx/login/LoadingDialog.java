package com.lc.liankangapp.sanfang.wx.login;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A small "加载中..." dialog for the WeChat sign-in steps. It is closed with a success or a failure
 * message, shown as a toast; the close may be asked for from any thread.
 */
public class LoadingDialog extends Dialog {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public LoadingDialog create() {
            return new LoadingDialog(activity);
        }
    }

    private LoadingDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        layout.addView(new ProgressBar(activity));
        TextView textView = new TextView(activity);
        textView.setText("加载中...");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setPadding(0, padding / 2, 0, 0);
        layout.addView(textView);

        setContentView(layout);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCanceledOnTouchOutside(false);
    }

    /**
     * Closes the dialog and shows msg, or "成功" when msg is null.
     */
    public void dismissWithSuccess(String msg) {
        dismissWithMessage(msg == null ? "成功" : msg);
    }

    /**
     * Closes the dialog and shows msg, or "失败" when msg is null.
     */
    public void dismissWithFailure(String msg) {
        dismissWithMessage(msg == null ? "失败" : msg);
    }

    private void dismissWithMessage(final String msg) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }
}
