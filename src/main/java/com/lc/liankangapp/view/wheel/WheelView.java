package com.lc.liankangapp.view.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: the items of a WheelViewAdapter stacked one above the other, with the current
 * item in the middle between two lines. Dragging or flinging turns it; it always comes to rest
 * with one item in the middle, and every change of that item is reported to the changing
 * listeners. A cyclic wheel wraps from the last item to the first.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;
    private static final int JUSTIFY_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;
    private int itemHeight;
    /**
     * How far the items are drawn below their resting place, in px, while the wheel turns.
     */
    private float scrollOffset;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<View> itemCache = new ArrayList<>();

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private float lastTouchY;
    private int lastScrollerY;
    private boolean justifying;
    private boolean touching;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onInvalidated() {
            onDataChanged();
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
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(dp(1));
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        itemCache.clear();
        itemHeight = 0;
        onDataChanged();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves the wheel to index at once and reports the change. A cyclic wheel wraps an index out
     * of range; any other wheel keeps it within its items. animated is accepted for callers that
     * ask for it; the wheel does not animate the move.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        scroller.forceFinished(true);
        scrollOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Reports the current item to every listener as if it had just been chosen, old and new
     * value both being the current item.
     */
    public void notifyChangingListeners() {
        notifyChangingListeners(currentItem, currentItem);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    /**
     * Lets a subclass style an item view before it is drawn; current tells whether it sits in the
     * middle.
     */
    protected void onBindItemView(View itemView, int index, boolean current) {
    }

    protected void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * The current item stays where it is when it is still in range; otherwise the wheel rests on
     * the last item. This is not reported as a change.
     */
    private void onDataChanged() {
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        scroller.forceFinished(true);
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        if (getItemsCount() > 0) {
            View view = viewAdapter.getItem(0, null, null);
            if (view != null) {
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = view.getMeasuredHeight();
            }
        }
        if (itemHeight <= 0) {
            itemHeight = dp(DEFAULT_ITEM_HEIGHT_DP);
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(dp(100), widthMeasureSpec);
        int height = resolveSize(getItemHeight() * visibleItems, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int height = getItemHeight();
        float centerTop = (getHeight() - height) / 2f;
        if (count > 0) {
            int half = getHeight() / height / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int index = currentItem + i;
                if (cyclic) {
                    index = ((index % count) + count) % count;
                } else if (index < 0 || index >= count) {
                    continue;
                }
                int slot = i + half;
                while (itemCache.size() <= slot) {
                    itemCache.add(null);
                }
                View view = viewAdapter.getItem(index, itemCache.get(slot), null);
                if (view == null) {
                    continue;
                }
                itemCache.set(slot, view);
                onBindItemView(view, index, i == 0);
                view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                view.layout(0, 0, getWidth(), height);
                canvas.save();
                canvas.translate(0, centerTop + i * height + scrollOffset);
                view.draw(canvas);
                canvas.restore();
            }
        }
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + height, getWidth(), centerTop + height, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                justifying = false;
                touching = true;
                lastTouchY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    justifying = false;
                    lastScrollerY = 0;
                    scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    postInvalidateOnAnimation();
                } else {
                    justify();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            boolean stopped = scrollBy(y - lastScrollerY);
            lastScrollerY = y;
            if (stopped) {
                scroller.forceFinished(true);
            }
            postInvalidateOnAnimation();
        } else if (!touching && scrollOffset != 0) {
            if (justifying) {
                // What rounding left of the slide back.
                scrollOffset = 0;
                invalidate();
            } else {
                justify();
            }
        }
    }

    /**
     * Slides the item nearest the middle back to rest.
     */
    private void justify() {
        justifying = true;
        if (scrollOffset == 0) {
            return;
        }
        lastScrollerY = 0;
        scroller.startScroll(0, 0, 0, Math.round(-scrollOffset), JUSTIFY_DURATION);
        postInvalidateOnAnimation();
    }

    /**
     * Moves the items by dy px; a positive dy brings earlier items towards the middle. Returns
     * true when a wheel that is not cyclic has reached its first or last item.
     */
    private boolean scrollBy(float dy) {
        int count = getItemsCount();
        if (count == 0) {
            return true;
        }
        int height = getItemHeight();
        scrollOffset += dy;
        while (scrollOffset > height / 2f) {
            int index = currentItem - 1;
            if (index < 0) {
                if (!cyclic) {
                    break;
                }
                index = count - 1;
            }
            changeCurrent(index);
            scrollOffset -= height;
        }
        while (scrollOffset < -height / 2f) {
            int index = currentItem + 1;
            if (index >= count) {
                if (!cyclic) {
                    break;
                }
                index = 0;
            }
            changeCurrent(index);
            scrollOffset += height;
        }
        boolean atEnd = false;
        if (!cyclic) {
            if (currentItem == 0 && scrollOffset > 0) {
                scrollOffset = 0;
                atEnd = true;
            }
            if (currentItem == count - 1 && scrollOffset < 0) {
                scrollOffset = 0;
                atEnd = true;
            }
        }
        invalidate();
        return atEnd;
    }

    private void changeCurrent(int index) {
        int old = currentItem;
        currentItem = index;
        notifyChangingListeners(old, index);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
