package com.lc.liankangapp.utils

import android.view.View
import android.widget.Checkable
import java.util.WeakHashMap

/**
 * Time of the last accepted click of each view, in ms. Weak keys, so a view that is gone drops its
 * entry.
 */
private val clickTimes = WeakHashMap<View, Long>()

/**
 * Time of this view's last accepted click, 0 before the first one.
 */
var View.lastClickTime: Long
    @JvmName("lastClickTimeOf") get() = clickTimes[this] ?: 0L
    @JvmName("putLastClickTime") set(value) {
        clickTimes[this] = value
    }

fun View.getLastClickTime(): Long = lastClickTime

fun View.setLastClickTime(time: Long) {
    lastClickTime = time
}

/**
 * The same as the extensions above, called as plain functions with the view as argument.
 */
@JvmName("getViewLastClickTime")
fun getLastClickTime(view: View): Long = view.lastClickTime

@JvmName("setViewLastClickTime")
fun setLastClickTime(view: View, time: Long) {
    view.lastClickTime = time
}

/**
 * Click listener that ignores taps coming within time ms of the last accepted one. A Checkable view
 * always passes, so its state never falls out of step.
 */
fun <T : View> T.singleClick(time: Long = 800, block: (T) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - lastClickTime > time || this is Checkable) {
            lastClickTime = now
            block(this)
        }
    }
}
