/*
 * Shows a non-cancelable dialog, as wide as the screen, with a twelve-entry month wheel and
 * confirm/cancel buttons. Callers chain setListener (and optionally setTargetID) before show.
 * onCreate then inflates the layout, and initView wires up the buttons and the wheel. The wheel's
 * change callback keeps selectedMonth in step with the centered entry, and confirm hands that
 * label to the listener before dismissing.
 */
package com.lc.liankangapp.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cncoderx.wheelview.OnWheelChangedListener;
import com.cncoderx.wheelview.WheelView;
import com.lc.liankangapp.R;

import java.util.ArrayList;
import java.util.List;

public class ConfirmDialog extends Dialog {

    private Context mContext;
    private String mContent;
    private OnConfirmListener mListener;

    /**
     * Set by setTargetID and reset to null after each confirm that reaches a listener; confirm
     * itself passes the month label rather than this value.
     */
    private String mTargetID = null;

    /**
     * Starts at the first wheel entry, so confirming without scrolling reports "1月"; only the
     * wheel's change callback overwrites it.
     */
    private String selectedMonth="1月";
    public ConfirmDialog(Context context) {

        super(context, R.style.BugDialog);
        mContext = context;
        // With both flags off, back presses and outside taps do not close the dialog; only the two
        // buttons dismiss it.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    public ConfirmDialog setContent(String content) {

        mContent = content;
        return this;
    }

    public void setTargetID(String targetid) {

        mTargetID = targetid;
    }

    public String getTargetID() {

        return mTargetID;
    }

    public ConfirmDialog setListener(OnConfirmListener listener) {

        mListener = listener;

        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The raw display width in pixels replaces MATCH_PARENT, e.g. 1080 on a 1080-pixel-wide
        // screen.
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        params.width = width;

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_confirm, null);
        this.setContentView(view, params);
        initView(view);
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
            if (mListener != null) {
                // Delivers a month label such as "3月" through the interface's targetId parameter.
                mListener.confirm(selectedMonth);
                mTargetID = null;
            }
            if (this.isShowing()) {
                this.dismiss();
            }
        });

        WheelView wheelView = (WheelView)contentView.findViewById(R.id.wv);
        List<String> mStringList = new ArrayList<>();
        mStringList.add("1月");
        mStringList.add("2月");
        mStringList.add("3月");
        mStringList.add("4月");
        mStringList.add("5月");
        mStringList.add("6月");
        mStringList.add("7月");
        mStringList.add("8月");
        mStringList.add("9月");
        mStringList.add("10月");
        mStringList.add("11月");
        mStringList.add("12月");
        wheelView.setEntries(mStringList);
        wheelView.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wv, int from, int to) {
                // to is the index of the newly centered entry, so getItem(to) yields its label,
                // e.g. index 4 gives "5月".
                selectedMonth=String.valueOf(wv.getItem(to));
            }
        });
    }


    public interface OnConfirmListener {

        void confirm(String targetId);
    }
}
