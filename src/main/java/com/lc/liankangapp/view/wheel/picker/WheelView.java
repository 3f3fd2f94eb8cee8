package com.lc.liankangapp.view.wheel.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.lc.liankangapp.view.wheel.OnWheelChangedListener;
import com.lc.liankangapp.view.wheel.picker.adapter.ArrayWheelAdapter;

import java.util.List;
import java.util.Map;

/**
 * A wheel of typed items for pickers. It reports the item at rest in the middle through an
 * OnWheelItemSelectedListener and can drive another wheel: after join and joinDatas, selecting an
 * item here loads the list stored under String.valueOf(item) into the joined wheel.
 */
public class WheelView<T> extends com.lc.liankangapp.view.wheel.WheelView {

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    /**
     * Text sizes are in sp.
     */
    public static class WheelViewStyle {
        public int textSize = 16;
        public int textColor = 0xFF999999;
        public int selectedTextSize = 18;
        public int selectedTextColor = 0xFF333333;
        public int holoBorderColor = 0xFFDDDDDD;
    }

    private ArrayWheelAdapter<T> mAdapter;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private OnWheelItemSelectedListener<T> mListener;
    private WheelView<T> mJoinWheel;
    private Map<String, List<T>> mJoinDatas;
    /**
     * Set while setSelection moves the wheel, whose report is posted instead.
     */
    private boolean mSelecting;

    private final Runnable mDispatchSelected = new Runnable() {
        @Override
        public void run() {
            dispatchSelected();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLineColor(mStyle.holoBorderColor);
        addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(com.lc.liankangapp.view.wheel.WheelView wheel, int oldValue, int newValue) {
                if (!mSelecting) {
                    dispatchSelected();
                }
            }
        });
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        mAdapter = adapter;
        setViewAdapter(adapter);
    }

    /**
     * Shows data, keeping the selected position when it still exists. If the list is shorter the
     * last item becomes selected. A change of the selected position or item is reported.
     */
    public void setWheelData(List<T> data) {
        if (mAdapter == null) {
            setWheelAdapter(new ArrayWheelAdapter<T>(getContext()));
        }
        int old = getCurrentItem();
        T oldItem = old >= 0 && mAdapter.getItemsCount() > old ? mAdapter.getData(old) : null;
        mAdapter.setData(data);
        int now = getCurrentItem();
        T newItem = now >= 0 && mAdapter.getItemsCount() > now ? mAdapter.getData(now) : null;
        if (now != old || (newItem == null ? oldItem != null : !newItem.equals(oldItem))) {
            post(mDispatchSelected);
        }
    }

    /**
     * Moves to position and reports the item there, also when it was already selected. The
     * report comes in a later main-thread turn, after the caller has finished setting up.
     */
    public void setSelection(int position) {
        mSelecting = true;
        setCurrentItem(position, false);
        mSelecting = false;
        removeCallbacks(mDispatchSelected);
        post(mDispatchSelected);
    }

    public int getSelection() {
        return getCurrentItem();
    }

    public int getCurrentPosition() {
        return getCurrentItem();
    }

    public void setLoop(boolean loop) {
        setCyclic(loop);
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style;
        setLineColor(style.holoBorderColor);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mListener = listener;
    }

    public void join(WheelView<T> wheelView) {
        mJoinWheel = wheelView;
    }

    public void joinDatas(Map<String, List<T>> joinDatas) {
        mJoinDatas = joinDatas;
    }

    @Override
    protected void onBindItemView(View itemView, int index, boolean current) {
        if (itemView instanceof TextView) {
            TextView textView = (TextView) itemView;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, current ? mStyle.selectedTextSize : mStyle.textSize);
            textView.setTextColor(current ? mStyle.selectedTextColor : mStyle.textColor);
        }
    }

    private void dispatchSelected() {
        if (mAdapter == null || mAdapter.getItemsCount() == 0) {
            return;
        }
        int position = getCurrentItem();
        T item = mAdapter.getData(position);
        if (mJoinWheel != null && mJoinDatas != null) {
            List<T> joined = mJoinDatas.get(String.valueOf(item));
            if (joined != null) {
                mJoinWheel.setWheelData(joined);
            }
        }
        if (mListener != null) {
            mListener.onItemSelected(position, item);
        }
    }
}
