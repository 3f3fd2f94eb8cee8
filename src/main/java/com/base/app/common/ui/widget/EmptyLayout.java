/*
 * Overlay that shows one of several status screens (loading, network error, no data, hidden) over
 * a page and records which one is active in mErrorState. setErrorType is the single switch that
 * sets visibility, icon, hint text and the clickEnable flag for each state. A tap on the content
 * area, when enabled and a listener is set, first switches to the loading state and then calls the
 * listener, so a retry cannot be fired twice before the caller sets a new state. Forcing the view
 * GONE through any route also resets the state to HIDE_LAYOUT.
 */
package com.base.app.common.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.app.common.BaseApp;
import com.base.app.common.R;
import com.base.app.common.utils.NetworkUtils;

/**
 * 进度状态
 *
 */
public class EmptyLayout extends FrameLayout implements View.OnClickListener {

    /**
     * State codes accepted by setErrorType; other values are stored but change no child view.
     */
    public static final int HIDE_LAYOUT = 1;
    public static final int NETWORK_ERROR = 2;
    public static final int NETWORK_LOADING = 3;
    public static final int NO_DATA = 4;
    public static final int NO_DATA_ENABLE_CLICK = 5;
    public static final int NO_DATA_Gouwuche = 6;
    private final Context mContext;
    private LinearLayout llContent;
    /**
     * Starts at 0, which matches no state constant until setErrorType, dismiss or
     * setVisibility(GONE) runs.
     */
    private int mErrorState;
    private RelativeLayout rlErrorLayout;
    private ImageView ivError;
    private TextView tvHint;
    private ProgressBar pbLoading;
    private OnClickListener listener;
    /**
     * Only NETWORK_ERROR and NO_DATA_ENABLE_CLICK set this true and NETWORK_LOADING sets it false;
     * other states keep the old value, so after loading then NO_DATA, taps stay ignored.
     */
    private boolean clickEnable = true;
    /**
     * When false, NETWORK_LOADING leaves the previous icon and text showing, since setErrorType
     * only forces the hint visible and clears the content background.
     */
    private boolean isShowLoading = false;

    private String strNoDataContent = "";

    public EmptyLayout(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {

        // Inflating with this as root adds the layout's children directly to this FrameLayout.
        View view = View.inflate(mContext, R.layout.view_error_layout, this);
        rlErrorLayout = view.findViewById(R.id.rl_error_view);
        ivError = view.findViewById(R.id.iv_error);
        tvHint = view.findViewById(R.id.tv_error);
        llContent = view.findViewById(R.id.ll_content);
        pbLoading = view.findViewById(R.id.pb_loading);
        llContent.setOnClickListener(this);
        // Being clickable makes this view consume touches, so taps outside the content area do not
        // reach views beneath it.
        setClickable(true);
    }

    public void dismiss() {
        mErrorState = HIDE_LAYOUT;
        setVisibility(View.GONE);
    }


    public void onSkinChanged() {
    }

    public int getErrorState() {
        return this.mErrorState;
    }

    public boolean isLoadError() {
        return this.mErrorState == NETWORK_ERROR;
    }

    public boolean isLoading() {
        return this.mErrorState == NETWORK_LOADING;
    }

    @Override
    public void setBackgroundResource(int resid) {
        rlErrorLayout.setBackgroundResource(resid);
    }

    @Override
    public void setBackgroundColor(int color) {
        rlErrorLayout.setBackgroundColor(color);
    }

    @Override
    public void onClick(View v) {
        if (clickEnable && listener != null) {
            // Switching to loading before calling out disables further taps until the caller sets
            // a state that re-enables them.
            setErrorType(NETWORK_LOADING);
            listener.onClick(v);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onSkinChanged();
    }

    public void setErrorType(int i) {
        // Every state, HIDE_LAYOUT included, makes the overlay visible; HIDE_LAYOUT hides only its
        // icon, progress bar and hint, whereas dismiss removes the view with GONE.
        setVisibility(View.VISIBLE);
        tvHint.setVisibility(View.VISIBLE);
        llContent.setBackground(null);
        mErrorState = i;
        switch (i) {
            case HIDE_LAYOUT:
                ivError.setVisibility(View.GONE);
                pbLoading.setVisibility(View.GONE);
                tvHint.setVisibility(View.GONE);
                break;

            case NETWORK_ERROR:
                // The same error state shows a retry prompt when online and a check-network prompt
                // with another icon when offline.
                if (NetworkUtils.isConnected(BaseApp.getInstance())) {
                    tvHint.setText(R.string.error_view_load_error_click_to_refresh);
                    ivError.setBackgroundResource(R.mipmap.ic_no_data);
                } else {
                    tvHint.setText(R.string.network_error_please_check_and_try_again);
                    ivError.setBackgroundResource(R.mipmap.ic_no_network);
                }
                ivError.setVisibility(View.VISIBLE);
                pbLoading.setVisibility(View.GONE);
                clickEnable = true;
                break;

            case NETWORK_LOADING:
                if (isShowLoading) {
                    tvHint.setVisibility(View.GONE);
                    llContent.setBackgroundResource(R.drawable.shape_loading_bg);
                    pbLoading.setVisibility(View.VISIBLE);
                    ivError.setVisibility(View.GONE);
                    tvHint.setText(R.string.error_view_loading);
                }
                clickEnable = false;
                break;

            case NO_DATA:
                ivError.setBackgroundResource(R.mipmap.ic_no_data);
                ivError.setVisibility(View.VISIBLE);
                pbLoading.setVisibility(View.GONE);
                tvHint.setText(R.string.error_view_no_data);
                break;
            case NO_DATA_ENABLE_CLICK:
                ivError.setBackgroundResource(R.mipmap.ic_no_data);
                ivError.setVisibility(View.VISIBLE);
                pbLoading.setVisibility(View.GONE);
                // Uses the text from setNoDataContent if one was given, otherwise the default
                // no-data string.
                setTvNoDataContent();
                //可设置点击事件
                clickEnable = true;
                break;
            case NO_DATA_Gouwuche:
                ivError.setBackgroundResource(R.mipmap.ic_no_data);
                ivError.setVisibility(View.VISIBLE);
                pbLoading.setVisibility(View.GONE);
                tvHint.setText(R.string.error_view_no_data_car);
                break;
        }
    }

    public void setErrorMessage(String msg) {
        // Changes text only, not state or visibility; when offline the caller's message is
        // replaced by the network prompt and icon.
        if (NetworkUtils.isConnected(BaseApp.getInstance())) {
            tvHint.setText(msg);
        } else {
            ivError.setBackgroundResource(R.mipmap.ic_no_network);
            tvHint.setText(R.string.network_error_please_check_and_try_again);
        }
    }

    public void setErrorImage(int ResID, String msg) {
        // If the resource id cannot be loaded, the exception is logged and the hint text is left
        // unchanged.
        try {
            ivError.setBackgroundResource(ResID);
            tvHint.setText(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNoDataContent(String mUrlNull) {
        // Stored only; it shows on the next NO_DATA_ENABLE_CLICK or setTvNoDataContent call.
        strNoDataContent = mUrlNull;
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setTvNoDataContent() {
        if (TextUtils.isEmpty(strNoDataContent)) {
            tvHint.setText(R.string.error_view_no_data);
        } else {
            tvHint.setText(strNoDataContent);
        }
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    @Override
    public void setVisibility(int visibility) {
        // Only GONE resets the state; INVISIBLE keeps the current state code.
        if (visibility == View.GONE) mErrorState = HIDE_LAYOUT;
        super.setVisibility(visibility);
    }

}
