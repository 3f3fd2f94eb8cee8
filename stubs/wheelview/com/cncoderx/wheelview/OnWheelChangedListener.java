package com.cncoderx.wheelview;

/**
 * Stand-in for WheelView (com.cncoderx.wheelview): told each time the entry at the wheel's centre
 * changes, with the index before and after.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView view, int oldIndex, int newIndex);
}
