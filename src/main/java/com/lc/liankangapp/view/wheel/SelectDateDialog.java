/*
 * A year, month and optional day picker dialog built through a fluent builder. SelectorBuilder
 * fills a SelectorConfig, and create() hands that config to the private constructor, which
 * resolves the starting date. onCreate then inflates the layout, wires the wheels in initView and
 * loads their data in setAxleData; this order matters because setAxleData uses the wheel fields
 * that initView assigns. Wheel selection handlers keep mSelectedYear, mSelectedMonth and
 * mSelectedDay current, SwitchMonth swaps the day list to fit the month, and the confirm button
 * passes those three values to the SelectorListener.
 */
package com.lc.liankangapp.view.wheel;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lc.liankangapp.R;
import com.lc.liankangapp.view.wheel.picker.WheelView;
import com.lc.liankangapp.view.wheel.picker.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * description:  时间选择器
 */
public class SelectDateDialog extends AlertDialog {
    /**
     * Owned by this dialog: onCreate and the click handlers read settings through this field,
     * which wraps the config passed to the constructor.
     */
    private SelectorBuilder mBuilder;

    private WheelView<String> mYearMv;
    private WheelView<String> mMonthMv;
    private WheelView<String> mDayMv;
    /**
     * The currently picked date, with the month 1-based; the wheel handlers rewrite these and the
     * confirm button reports them.
     */
    private int mSelectedYear;
    private int mSelectedMonth;
    private int mSelectedDay;
    /**
     * Day label lists, one per month length. setAxleData fills them once, and SwitchMonth swaps
     * them into the day wheel.
     */
    private List<String> mDay28Data;
    private List<String> mDay29Data;
    private List<String> mDay30Data;
    private List<String> mDay31Data;

    /**
     * Starts a fresh config for the dialog created from it.
     */
    public static SelectorBuilder with(Context context) {
        return new SelectorBuilder(context);
    }

    private SelectDateDialog(SelectorConfig config) {
        super(config.context, config.themeId);
        mBuilder = new SelectorBuilder(config.context);
        mBuilder.mConfig = config;
        // A negative value in any part, such as the config's -1 default, discards all three parts
        // and starts on today.
        if (config.year < 0 || config.month < 0 || config.day < 0) {
            Calendar now = Calendar.getInstance();
            mSelectedYear = now.get(Calendar.YEAR);
            // Calendar months run 0-11, so adding 1 matches the 1-12 months used by the month
            // wheel and the listener.
            mSelectedMonth = now.get(Calendar.MONTH) + 1;
            mSelectedDay = now.get(Calendar.DAY_OF_MONTH);
        } else {
            mSelectedYear = config.year;
            mSelectedMonth = config.month;
            mSelectedDay = config.day;
        }
        mDay28Data = new ArrayList<>();
        mDay29Data = new ArrayList<>();
        mDay30Data = new ArrayList<>();
        mDay31Data = new ArrayList<>();
        this.setCancelable(config.cancelable);
        this.setCanceledOnTouchOutside(config.touchOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes its context from this dialog's builder, which holds the constructor's config.
        View rootView = LayoutInflater.from(mBuilder.mConfig.context).inflate(R.layout.dialog_selector_date, null);
        setContentView(rootView);
        initView(rootView);
        setAxleData();
    }

    private void initView(View rootView) {
        TextView titleTv = rootView.findViewById(R.id.tv_selector_title);
        TextView sureBtn = rootView.findViewById(R.id.tv_selector_sure);
        TextView cancelBtn = rootView.findViewById(R.id.tv_selector_cancel);
        mYearMv = rootView.findViewById(R.id.wv_selector_year);
        mMonthMv = rootView.findViewById(R.id.wv_selector_month);
        mDayMv = rootView.findViewById(R.id.wv_selector_day);
        if (mBuilder.mConfig.title == null) {
            titleTv.setVisibility(View.GONE);
        }else {
            titleTv.setText(mBuilder.mConfig.title);
        }
        // Only adapters, handlers and styles are set here; setAxleData fills the wheel data after
        // initView returns.
        configWheel(0, mYearMv);
        configWheel(1, mMonthMv);
        if (mBuilder.mConfig.dayControl) {
            configWheel(2, mDayMv);
        }
        cancelBtn.setOnClickListener(v -> {
            if (isShowing()) {
                dismiss();
            }
        });
        sureBtn.setOnClickListener(v -> {
            if (mBuilder.mConfig.listener != null) {
                if (mBuilder.mConfig.dayControl) {
                    mBuilder.mConfig.listener.selected(mSelectedYear, mSelectedMonth, mSelectedDay);
                } else {
                    // With the day wheel off, the listener receives -1 as the day.
                    mBuilder.mConfig.listener.selected(mSelectedYear, mSelectedMonth, -1);
                }
            }
            if (isShowing()) {
                dismiss();
            }
        });
    }

    private void setAxleData() {
        List<String> yearsData = new ArrayList<>();
        List<String> monthData = new ArrayList<>();
        // Years run from startYear up to the selected year inclusive, so the selected year is the
        // last item; with startYear 1900 and year 2024 there are 125 items. If startYear is
        // greater than the selected year, the list is empty and yearsData.get below throws
        // IndexOutOfBoundsException.
        for (int i = mBuilder.mConfig.startYear; i <= mSelectedYear; i++) {
            yearsData.add(String.valueOf(i));
        }
        HashMap<String, List<String>> monthsData = new HashMap<>();
        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                monthData.add("0" + i);
            } else {
                monthData.add(String.valueOf(i));
            }
        }
        for (int i = 0; i < yearsData.size(); i++) {
            // Every year key maps to the same month list object.
            monthsData.put(yearsData.get(i), monthData);
        }
        mYearMv.setWheelData(yearsData);
        // Seeds the month wheel with the list for the year at the year wheel's current position.
        mMonthMv.setWheelData(monthsData.get(yearsData.get(mYearMv.getSelection())));
        mYearMv.join(mMonthMv);
        mYearMv.joinDatas(monthsData);
        if (mBuilder.mConfig.dayControl) {
            // These lists are filled only when the day wheel is shown; SwitchMonth then picks one
            // using the starting year and month.
            loadDay(mDay31Data, 31);
            loadDay(mDay30Data, 30);
            loadDay(mDay29Data, 29);
            loadDay(mDay28Data, 28);
            SwitchMonth();
            mDayMv.setVisibility(View.VISIBLE);
        } else {
            mDayMv.setVisibility(View.GONE);
        }
        // Positions follow from the list layouts: the year index is the offset from startYear, and
        // the month and day indices are the value minus one. For example, 2024-03-15 with
        // startYear 1900 gives 124, 2 and 14. The day selection is applied even when that wheel is
        // hidden.
        mYearMv.setSelection(mSelectedYear - mBuilder.mConfig.startYear);
        mMonthMv.setSelection(mSelectedMonth - 1);
        mDayMv.setSelection(mSelectedDay - 1);
    }

    private void configWheel(int flag, WheelView<String> wheelView) {
        wheelView.setWheelAdapter(new ArrayWheelAdapter<>(mBuilder.mConfig.context));
        switch (flag) {
            case 0:
                // Only the year wheel loops; the month and day wheels stop at their ends.
                wheelView.setLoop(true);
                wheelView.setOnWheelItemSelectedListener((position, o) -> {
                    this.mSelectedYear = Integer.parseInt(o);
                    // Re-applies the month wheel's position after a year change; the day list
                    // depends on the year only through February's leap test in SwitchMonth.
                    mMonthMv.setSelection(mMonthMv.getCurrentPosition());
                });
                break;
            case 1:
                wheelView.setLoop(false);
                wheelView.setOnWheelItemSelectedListener((position, o) -> {
                    // Items are zero-padded text, so parseInt turns "05" into 5.
                    this.mSelectedMonth = Integer.parseInt(o);
                    if (mBuilder.mConfig.dayControl) {
                        SwitchMonth();
                    }
                });
                break;
            case 2:
                wheelView.setLoop(false);
                wheelView.setOnWheelItemSelectedListener((position, o) -> mSelectedDay = Integer.parseInt(o));
                break;
            default:
                break;
        }
        WheelView.WheelViewStyle wheelViewStyle = new WheelView.WheelViewStyle();
        // Normal and selected items share one size and color.
        wheelViewStyle.textSize = 18;
        wheelViewStyle.textColor = ContextCompat.getColor(mBuilder.mConfig.context,R.color.color1D1E26);
        wheelViewStyle.selectedTextSize = 18;
        wheelViewStyle.selectedTextColor = ContextCompat.getColor(mBuilder.mConfig.context,R.color.color1D1E26);
        wheelViewStyle.holoBorderColor= ContextCompat.getColor(mBuilder.mConfig.context,R.color.color1D1E26);
        wheelView.setStyle(wheelViewStyle);
    }

    /**
     * Appends the labels 1..size, zero-padded to two digits, so size 28 gives "01" to "28".
     * Because it appends, calling it twice on one list would double the items.
     */
    private void loadDay(List<String> datas, int size) {
        for (int i = 1; i <= size; i++) {
            if (i < 10) {
                datas.add("0" + i);
            } else {
                datas.add(String.valueOf(i));
            }
        }
    }

    /**
     * Chooses the day list by month length. February uses the Gregorian leap rule, so 2024 and
     * 2000 get 29 days while 1900 gets 28. A month outside 1-12 leaves the day wheel's data
     * unchanged.
     */
    private void SwitchMonth() {
        if (1 == mSelectedMonth || 3 == mSelectedMonth || 5 == mSelectedMonth || 7 == mSelectedMonth ||
                8 == mSelectedMonth || 10 == mSelectedMonth || 12 == mSelectedMonth) {
            mDayMv.setWheelData(mDay31Data);
        } else if (4 == mSelectedMonth || 6 == mSelectedMonth || 9 == mSelectedMonth || 11 == mSelectedMonth) {
            mDayMv.setWheelData(mDay30Data);
        } else if (2 == mSelectedMonth) {
            if ((mSelectedYear % 4 == 0 && mSelectedYear % 100 != 0) || mSelectedYear % 400 == 0) {
                mDayMv.setWheelData(mDay29Data);
            } else {
                mDayMv.setWheelData(mDay28Data);
            }
        }
    }

    public static class SelectorBuilder {

        private SelectorConfig mConfig;

        SelectorBuilder(Context context) {
            mConfig = new SelectorConfig();
            mConfig.context = context;
        }

        /**
         * Each dialog created keeps a reference to this same config object, so setters called
         * after create() still change what that dialog reads in onCreate and in its click
         * handlers.
         */
        public SelectDateDialog create() {
            return new SelectDateDialog(mConfig);
        }

        /**
         * After this, every setter and create() throws NullPointerException. Dialogs already
         * created keep their own config.
         */
        public void clear() {
            mConfig = null;
        }

        public SelectorBuilder setTitle(String title) {
            mConfig.title = title;
            return this;
        }


        public SelectorBuilder setInitialYear(int year) {
            mConfig.year = year;
            return this;
        }


        public SelectorBuilder setInitialMonth(int month) {
            mConfig.month = month;
            return this;
        }


        public SelectorBuilder setInitialDay(int day) {
            mConfig.day = day;
            return this;
        }

        public SelectorBuilder startYear(int startYear) {
            mConfig.startYear = startYear;
            return this;
        }

        public SelectorBuilder showDayControl(boolean isShowDay) {
            mConfig.dayControl = isShowDay;
            return this;
        }

        public SelectorBuilder setThemeId(int themeId) {
            mConfig.themeId = themeId;
            return this;
        }

        public SelectorBuilder setCancelable(boolean isCancelable) {
            mConfig.cancelable = isCancelable;
            return this;
        }


        public SelectorBuilder setTouchOutside(boolean isTouchOutside) {
            mConfig.touchOutside = isTouchOutside;
            return this;
        }

        /**
         * Only the confirm button calls the listener set here; cancel and other dismissals do not.
         */
        public SelectorBuilder onDismissListener(SelectorListener listener) {
            mConfig.listener = listener;
            return this;
        }
    }

    private static class SelectorConfig {
        private Context context;
        private int themeId;
        private String title;
        private int year;
        private int month;
        private int day;
        private int startYear;
        private boolean dayControl;
        private SelectorListener listener;
        private boolean cancelable;
        private boolean touchOutside;

        SelectorConfig() {
            // Defaults: -1 for year, month and day means start on today, years start at 1900, and
            // the day wheel is on. The back key and outside touches do not close the dialog.
            themeId = R.style.LoadingDialog;
            title = null;
            year = -1;
            month = -1;
            day = -1;
            startYear = 1900;
            dayControl = true;
            cancelable = false;
            touchOutside = false;
        }
    }

    public interface SelectorListener {
        /**
         * Month is 1-12; day is -1 when the day wheel is turned off.
         */
        void selected(int year, int month, int day);
    }
}
