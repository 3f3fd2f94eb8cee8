/*
 * Shows a non-cancelable prompt dialog with a message and confirm/cancel buttons, sized to the
 * screen width minus a fixed margin. setContent and setTargetID should be called before the first
 * show, because onCreate reads the message once and confirm forwards whatever ID is stored at that
 * moment. Confirm passes the ID to the listener, clears it, and dismisses; cancel only dismisses.
 */
package com.lc.liankangapp.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.liankangapp.R;

public class ConfirmDialogTishi extends Dialog {

    private Context mContext;
    private String mContent;
    private OnConfirmListener mListener;

    private String mTargetID = null;

    public ConfirmDialogTishi(Context context) {

        super(context, R.style.BugDialog);
        mContext = context;
        // Back presses and outside taps are ignored, so the user must pick one of the two buttons.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    public ConfirmDialogTishi setContent(String content) {

        mContent = content;
        return this;
    }

    public void setTargetID(String targetid) {

        mTargetID = targetid;
    }

    public String getTargetID() {

        return mTargetID;
    }

    public ConfirmDialogTishi setListener(OnConfirmListener listener) {

        mListener = listener;

        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        // Subtracts the view_30_dp dimension from the screen width; for a 1080-pixel screen and a
        // 90-pixel dimension, the dialog is 990 pixels wide.
        params.width = width - getContext().getResources().getDimensionPixelSize(R.dimen.view_30_dp);

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_confirm_tishi, null);
        this.setContentView(view, params);
        initView(view);
        // Looked up through the dialog after setContentView, so it resolves within the
        // just-inflated layout.
        TextView tishi = (TextView) findViewById(R.id.tv_confirm_content);
        // Null or empty content falls back to the fixed "Tips" text.
        if(TextUtils.isEmpty(mContent)){
            tishi.setText("Tips");
        }else {
            tishi.setText(mContent);
        }
    }

    private void initView(View contentView) {

        TextView sure = (TextView) contentView.findViewById(R.id.tv_confirm_sure);
        final TextView cancel = (TextView) contentView.findViewById(R.id.tv_confirm_cancel);

        cancel.setOnClickListener((v) -> {
            if (this.isShowing()) {
                this.dismiss();
            }
        });

        sure.setOnClickListener((v) -> {
            // Without a listener the stored ID is kept, and the dialog still dismisses.
            if (mListener != null) {
                mListener.confirm(mTargetID);
                // Cleared so that a later confirm without a fresh setTargetID passes null.
                mTargetID = null;
            }
            if (this.isShowing()) {
                this.dismiss();
            }
        });
    }


    public interface OnConfirmListener {

        void confirm(String targetId);
    }
}
