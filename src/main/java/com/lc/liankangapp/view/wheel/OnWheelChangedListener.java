package com.lc.liankangapp.view.wheel;

/**
 * Hears the current item of a WheelView change, as the user turns it or as code sets it.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
