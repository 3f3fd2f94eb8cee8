package com.lc.liankangapp.view.wheel.picker.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Text adapter for the picker WheelView, whose items the wheel hands in with setData.
 */
public class ArrayWheelAdapter<T> extends com.lc.liankangapp.view.wheel.ArrayWheelAdapter<T> {

    public ArrayWheelAdapter(Context context) {
        super(context, new ArrayList<T>());
    }

    /**
     * Copies data in place of the current items.
     */
    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataChanged();
    }

    public T getData(int position) {
        return items.get(position);
    }
}
