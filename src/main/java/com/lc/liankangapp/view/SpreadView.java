package com.lc.liankangapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Rings that spread out from the centre and fade as they grow, shown while sound is playing.
 * resumeView starts the animation and pauseView freezes it.
 */
public class SpreadView extends View {

    private static final long FRAME_DELAY = 40;
    /**
     * A new ring starts when the newest one has grown by this share of the spread distance.
     */
    private static final float RING_GAP = 0.3f;
    private static final float RING_STEP = 0.01f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * How far each ring has spread, from 0 (at the inner radius) to 1 (at the edge).
     */
    private final List<Float> mRings = new ArrayList<>();
    private boolean mRunning;

    public SpreadView(Context context) {
        this(context, null);
    }

    public SpreadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpreadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        mRings.add(0f);
    }

    public void pauseView() {
        mRunning = false;
    }

    public void resumeView() {
        if (!mRunning) {
            mRunning = true;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        float minRadius = maxRadius / 4;
        for (float ring : mRings) {
            mPaint.setAlpha((int) (100 * (1 - ring)));
            canvas.drawCircle(cx, cy, minRadius + (maxRadius - minRadius) * ring, mPaint);
        }
        if (mRunning) {
            for (int i = 0; i < mRings.size(); i++) {
                mRings.set(i, mRings.get(i) + RING_STEP);
            }
            if (mRings.get(0) >= 1) {
                mRings.remove(0);
            }
            if (mRings.isEmpty() || mRings.get(mRings.size() - 1) >= RING_GAP) {
                mRings.add(0f);
            }
            postInvalidateDelayed(FRAME_DELAY);
        }
    }
}
