/*
 * A button that disables itself and shows a per-second countdown before it can be pressed again.
 * start() replaces any running timer with an interval that ticks on the main thread, and stop()
 * restores the send label and clickability. Detaching from the window calls stop, so the
 * subscription is disposed along with the view.
 */
package com.lc.liankangapp.utils

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import androidx.appcompat.R

class CountdownButton(
    mContext: Context,
    mAttributes: AttributeSet? = null,
    mDefStyleAttr: Int = R.attr.buttonStyle
) : AppCompatButton(mContext, mAttributes,
    mDefStyleAttr) {
    var subscribe: Disposable? = null
    /**
     * With 59, start shows 60 at once, tick aLong=0 shows 59, tick 59 shows 0, and tick 60 gives
     * second = -1, which calls stop().
     */
    var count = 59

    constructor(context: Context, attributes: AttributeSet) : this(mContext = context, mAttributes = attributes)

    constructor(context: Context) : this(mContext = context)

    fun start() {
        isClickable = false
        background = context!!.getDrawable(com.lc.liankangapp.R.drawable.bg_code_color_bt_un_yellow)
        text = (count + 1).toString() + context!!.getString(com.lc.liankangapp.R.string.second_resend)
        // Disposing first stops a second start call from leaving two timers writing to the text.
        subscribe?.dispose()
        subscribe = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ aLong ->
                val second = count - aLong
                // The tick after the one that showed 0 ends the countdown instead of showing a
                // negative number.
                if (second < 0) {
                    stop()
                    return@subscribe
                }
                text = second.toString() + context!!.getString(com.lc.liankangapp.R.string.second_resend)
            })
    }

    fun stop() {
        subscribe?.dispose()
        text = context!!.getString(com.lc.liankangapp.R.string.send_code)
        isClickable = true
        background = context!!.getDrawable(com.lc.liankangapp.R.drawable.bg_code_color_bt_un_yellow)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }
}
