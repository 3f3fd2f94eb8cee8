/*
 * Full-screen popup for choosing an hour and a minute on two 3D wheels. The wheels hold the texts
 * "0" to "23" and "0" to "59". Each wheel's change listener stores the newly selected text in
 * hourStr or muinteStr, and both start at "0". The confirm button passes that pair to the
 * DoneCallback registered through setOnItem. Cancel and confirm both dismiss the popup and reset
 * the activity window's alpha to 1 through backgroundAlpha.
 */
package com.lc.liankangapp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.app.common.utils.ToastUtils;
import com.cncoderx.wheelview.OnWheelChangedListener;
import com.cncoderx.wheelview.Wheel3DView;
import com.cncoderx.wheelview.WheelView;
import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.view.DoneCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 设置关闭时间弹窗
 *
 */
public class SelectTimePopWindow extends PopupWindow {
    private final Activity mContext;
    private View mView;
    private Wheel3DView houtWheel;           //时
    private Wheel3DView minuteWheel;        //分
    private Integer province_position = 0;
    private List<String> hourList = new ArrayList<String>();
    private List<String> muinteList = new ArrayList<>();
    private StringBuilder selectStr;
    private String hourStr, muinteStr;
    DoneCallback cBack;

    public SelectTimePopWindow(Activity mContext) {
        super(mContext);
        this.mContext = mContext;
        initView(mContext);
        configPop();
    }

    private void initView(Activity mContext) {
        LayoutInflater inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_time, null);
        houtWheel = mView.findViewById(R.id.wheel_hour);
        minuteWheel = mView.findViewById(R.id.wheel_minute);
        TextView sureTv = mView.findViewById(R.id.tv_sure);
        TextView cancelTv = mView.findViewById(R.id.tv_cancel);
        // The entries are unpadded decimal strings, so nine o'clock is "9", not "09", and the
        // callback receives them exactly like that.
        for (int i = 0; i < 24; i++) {
            hourList.add(i + "");
        }

        for (int i = 0; i < 60; i++) {
            muinteList.add(i + "");
        }
        houtWheel.setEntries(hourList);
        minuteWheel.setEntries(muinteList);
        houtWheel.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView view, int oldPosition, int newPosition) {
                hourStr = view.getItem(newPosition).toString();
            }
        });
        minuteWheel.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView view, int oldPosition, int newPosition) {
                muinteStr = view.getItem(newPosition).toString();
            }
        });
        // Seeds the selection with the first entries, because the listeners fire only when a wheel
        // moves. Without this, confirming before any scroll would pass nulls.
        hourStr = hourList.get(0);
        muinteStr = muinteList.get(0);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                backgroundAlpha(mContext, 1f);
            }
        });

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pair 0 hours and 0 minutes is refused with a toast, and the popup stays
                // open. Any other pair, such as "0" and "30", is passed on.
                if ("0".equals(hourStr) && "0".equals(muinteStr)) {
                    ToastUtils.showShort("请选择关闭时间");
                    return;
                }
                if (cBack != null) {
                    cBack.clickCallBack(hourStr, muinteStr);
                }
                dismiss();
                backgroundAlpha(mContext, 1f);
            }
        });
    }

    /**
     * Only one callback is held, and each call replaces it. With none set, confirm just closes the
     * popup.
     */
    public void setOnItem(DoneCallback callBack) {
        cBack = callBack;
    }

    /**
     * Changes the alpha of the activity's whole window, not of the popup, and also turns on
     * FLAG_DIM_BEHIND for that window.
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    private void configPop() {
        this.setContentView(mView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup receives key input, including the back key, while it is shown.
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The content fills the screen, so touches outside the panel land on mView. A tap released
        // above the top of rl_layout dismisses the popup. Returning true consumes every touch on
        // the backdrop.
        mView.setOnTouchListener((v, event) -> {
            View popupView = mView.findViewById(R.id.rl_layout);
            int height = popupView.getTop();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (y < height) {
                    dismiss();
                }
            }
            return true;
        });
    }
}
