package com.cncoderx.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for WheelView (com.cncoderx.wheelview): a vertical picker wheel drawn in code. It
 * shows {@link #VISIBLE_ITEMS} rows with the selected entry in the middle between two lines.
 * Dragging moves the entries, a fling keeps them going, and when the wheel stops it settles on
 * the nearest entry. Each time the entry at the centre changes, the listener gets
 * onChanged(this, old index, new index). Setting entries selects the first one without a call.
 */
public class WheelView extends View {

    protected static final int VISIBLE_ITEMS = 5;

    private final List<CharSequence> entries = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int normalColor = 0xFF999999;
    private final int selectedColor = 0xFF333333;
    private final int itemHeight;
    private final int horizontalPadding;
    private final OverScroller scroller;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private OnWheelChangedListener onWheelChangedListener;

    /** Scroll position in px: entry i is at the centre when offset is i * itemHeight. */
    private float offset;
    private int currentIndex;
    private boolean touching;
    private float lastY;

    /**
     * The attribute set goes only to View here, so XML wheel attributes have no effect in this
     * stub; the library's WheelView reads its settings, such as entries, the number of visible
     * rows, colours and text size, from it. This stub instead fixes them in code: five rows, 40dp
     * rows and 18sp text.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        dividerPaint.setColor(0xFFDDDDDD);
        dividerPaint.setStrokeWidth(Math.max(1, dp(1) / 2));
        itemHeight = Math.round(dp(40));
        horizontalPadding = Math.round(dp(16));
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setEntries(Collection<? extends CharSequence> entries) {
        this.entries.clear();
        this.entries.addAll(entries);
        scroller.forceFinished(true);
        currentIndex = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public CharSequence getItem(int index) {
        return entries.get(index);
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        onWheelChangedListener = listener;
    }

    protected int getItemHeight() {
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (CharSequence entry : entries) {
            textWidth = Math.max(textWidth, textPaint.measureText(entry, 0, entry.length()));
        }
        int width = (int) Math.ceil(textWidth) + 2 * horizontalPadding + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        canvas.drawLine(left, centerY - itemHeight / 2f, right, centerY - itemHeight / 2f, dividerPaint);
        canvas.drawLine(left, centerY + itemHeight / 2f, right, centerY + itemHeight / 2f, dividerPaint);

        int center = Math.round(offset / itemHeight);
        int from = Math.max(0, center - VISIBLE_ITEMS);
        int to = Math.min(entries.size() - 1, center + VISIBLE_ITEMS);
        for (int i = from; i <= to; i++) {
            drawItem(canvas, i, centerY, i * itemHeight - offset);
        }
    }

    /**
     * Draws entry index, whose middle is distance px below the wheel's centre line (above when
     * negative). Rows further than half the wheel from the centre are outside the view.
     */
    protected void drawItem(Canvas canvas, int index, float centerY, float distance) {
        float fade = 1 - Math.min(1f, Math.abs(distance) / (itemHeight * (VISIBLE_ITEMS / 2f + 1)));
        drawText(canvas, index, centerY + distance, 1f, 0.3f + 0.7f * fade);
    }

    /** Draws the entry with its middle at y, squeezed vertically by scaleY and faded to alpha. */
    protected void drawText(Canvas canvas, int index, float y, float scaleY, float alpha) {
        CharSequence text = entries.get(index);
        float x = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
        textPaint.setColor(index == currentIndex ? selectedColor : normalColor);
        textPaint.setAlpha(Math.round(255 * alpha));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.save();
        canvas.scale(1f, scaleY, x, y);
        canvas.drawText(text, 0, text.length(), x, y - (metrics.ascent + metrics.descent) / 2, textPaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                scroller.forceFinished(true);
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveTo(offset + lastY - event.getY());
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling(0, Math.round(offset), 0, Math.round(-velocity), 0, 0, 0, maxOffset());
                } else {
                    settle();
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                settle();
                recycleVelocityTracker();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            moveTo(scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (!touching) {
            settle();
        }
    }

    private void moveTo(float newOffset) {
        offset = Math.max(0, Math.min(maxOffset(), newOffset));
        int index = entries.isEmpty() ? 0 : Math.round(offset / itemHeight);
        if (index != currentIndex) {
            int oldIndex = currentIndex;
            currentIndex = index;
            if (onWheelChangedListener != null) {
                onWheelChangedListener.onChanged(this, oldIndex, index);
            }
        }
        invalidate();
    }

    /** Scrolls the entry nearest the centre to the centre, if it is not there already. */
    private void settle() {
        int target = currentIndex * itemHeight;
        if (Math.abs(offset - target) >= 0.5f) {
            scroller.startScroll(0, Math.round(offset), 0, target - Math.round(offset), 200);
            postInvalidateOnAnimation();
        }
    }

    private int maxOffset() {
        return Math.max(0, entries.size() - 1) * itemHeight;
    }

    private void recycleVelocityTracker() {
        velocityTracker.recycle();
        velocityTracker = null;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
