/*
 * Implements WheelViewAdapter over a list the caller supplies. getItem reuses a TextView
 * convertView or builds a styled one, and notifyDataChanged tells every registered
 * DataSetObserver. This is how a WheelView resets its position and remeasures after a subclass
 * changes the items.
 */
package com.lc.liankangapp.view.wheel;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each item of a list as one centred line of text, String.valueOf(item).
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    protected final Context context;
    /**
     * The list is kept by reference, so changes made by the caller show on the next draw, but only
     * notifyDataChanged makes a wheel recheck its range.
     */
    protected final List<T> items;
    private final DataSetObservable observable = new DataSetObservable();

    public ArrayWheelAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /**
     * Tells the wheels showing this adapter that the items changed.
     */
    protected void notifyDataChanged() {
        observable.notifyChanged();
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // A convertView of any other type is ignored and a new TextView is built; WheelView passes
        // the view it cached for the same slot.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
        // String.valueOf shows a null item as the text "null" instead of throwing.
        textView.setText(String.valueOf(items.get(index)));
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
        // Clears text left on a reused view by an earlier item.
        textView.setText("");
        return textView;
    }

    private TextView createTextView() {
        TextView textView = new TextView(context);
        // 8dp above and below the text; at density 2 that is 16px each side, which is part of the
        // item height WheelView measures from the first item.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        textView.setPadding(0, padding, 0, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(0xFF333333);
        return textView;
    }
}
