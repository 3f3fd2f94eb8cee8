/*
 * Draws a row of star icons filled up to a fractional mark, and can let the user drag across the
 * row to change that mark. init reads the star size, gap, count and the empty and filled images
 * from layout attributes. The filled image becomes a square bitmap that is used as the paint's
 * shader. Calls from code and from touch both go through setStarMark, which rounds the value,
 * notifies the listener and redraws. onDraw paints every empty star first, then draws filled
 * rectangles over them from the left.
 */
package com.lc.liankangapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lc.liankangapp.R;

public class StarBarView extends View {

    /**
     * 整体间隔距离
     */
    private int starDistance = 0;
    /**
     * 星星数量
     */
    private int starCount = 5;
    /**
     * 是否可以滑动
     */
    private boolean allowDrag = false;
    /**
     * 星星标记(默认为1，精度为0.1)
     */
    private float starMark = 1.0f;
    /**
     * 是否只显示整数，默认false状态是会显示小数
     */
    private boolean integerMark = false;
    /**
     * 星星实体的大小
     */
    private int starSize;
    /**
     * 星星空白
     */
    private Drawable starEmptyDrawable;
    /**
     * 星星实体的位图
     */
    private Bitmap starFillBitmap;
    private Paint paint;
    private OnStarChangeListener onStarChangeListener;

    public void setAllowDrag(boolean allowDrag) {
        this.allowDrag = allowDrag;
    }

    public StarBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StarBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setClickable(true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StarBarView);
        allowDrag = typedArray.getBoolean(R.styleable.StarBarView_StarAllowDrag, false);
        starDistance = (int) typedArray.getDimension(R.styleable.StarBarView_StarDistance, 0);
        starSize = (int) typedArray.getDimension(R.styleable.StarBarView_StarSize, 20);
        starCount = typedArray.getInteger(R.styleable.StarBarView_StarCount, 5);
        starEmptyDrawable = typedArray.getDrawable(R.styleable.StarBarView_StarEmpty);
        // Must run after starSize is read, because drawableToBitmap sizes the bitmap from it.
        starFillBitmap = drawableToBitmap(typedArray.getDrawable(R.styleable.StarBarView_StarFill));
        typedArray.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        if (starFillBitmap != null) {
            // The starSize square bitmap with CLAMP makes a starSize rect drawn at the canvas
            // origin show one filled star; a narrower rect shows only its left part.
            paint.setShader(new BitmapShader(starFillBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    /**
     * 允许星星分数为整数(四舍五入)
     *
     * @param integerMark
     */
    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    /**
     * 设置星星标记
     *
     * @param starMark
     */
    public void setStarMark(float starMark) {
        if (integerMark) {
            // Integer mode rounds to a whole number, e.g. 3.46 becomes 3.0; otherwise one decimal
            // is kept: 3.46 gives round(34.6)=35, so 3.5.
            this.starMark = Math.round(starMark);
        } else {
            this.starMark = Math.round(starMark * 10.0f) * 1.0f / 10.0f;
        }
        if (onStarChangeListener != null) {
            onStarChangeListener.onStarChange(this.starMark);
        }
        invalidate();
    }

    /**
     * 获取星星标记，只有一位小数，四舍五入，如：3.3、2.1
     *
     * @return
     */
    public float getStarMark() {
        return starMark;
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is the stars plus the gaps between them, e.g. 5 stars of 20 px with 4 px gaps
        // gives 5*20+4*4=116; height is one star.
        setMeasuredDimension(starCount * starSize + (starCount - 1) * starDistance, starSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (starFillBitmap != null && starEmptyDrawable != null) {
            //画空星星
            for (int i = 0; i < starCount; i++) {
                starEmptyDrawable.setBounds(i * (starDistance + starSize), 0, i * (starDistance + starSize) + starSize, starSize);
                starEmptyDrawable.draw(canvas);
            }

            // Above 1, whole stars are drawn by translating the canvas one step of size plus gap
            // at a time; the shader moves with the canvas.
            if (starMark > 1) {
                //画第一颗实星星
                canvas.drawRect(0, 0, starSize, starSize, paint);

                // For a whole mark such as 3, the loop runs for i=1 and 2, adding the second and
                // third stars.
                if (starMark - (int) starMark == 0) {
                    //画剩余的整数实星星
                    for (int i = 1; i < starMark; i++) {
                        canvas.translate(starSize + starDistance, 0);
                        canvas.drawRect(0, 0, starSize, starSize, paint);
                    }
                } else {
                    //画剩余的整数实星星
                    for (int i = 1; i < starMark - 1.0f; i++) {
                        canvas.translate(starSize + starDistance, 0);
                        canvas.drawRect(0, 0, starSize, starSize, paint);
                    }
                    //画最后一颗实、空有四舍五入变换的星星
                    canvas.translate(starSize + starDistance, 0);
                    float w = starSize * (Math.round((starMark - (int) starMark) * 10.0f) * 1.0f / 10.0f);
                    canvas.drawRect(0, 0, w, starSize, paint);
                }
            } else {
                // A mark of 1 or less fills part or all of the first star only, e.g. 0.5 gives a
                // half-width rect.
                canvas.drawRect(0, 0, starSize * starMark, starSize, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (allowDrag) {
            // Clamping keeps a drag past either end inside the measured width.
            int currentX = (int) event.getX();
            if (currentX < 0) {
                currentX = 0;
            }
            if (currentX > getMeasuredWidth()) {
                currentX = getMeasuredWidth();
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // The width of one star slot, including its share of the gaps, divides x:
                    // width 116 and 5 stars give 23.2 px, so x=58 maps to 2.5. Results of 1 or
                    // less are skipped, so dragging never sets a mark of 1 or below.
                    if (currentX / (getMeasuredWidth() * 1.0f / starCount) > 1.0f) {
                        setStarMark(currentX / (getMeasuredWidth() * 1.0f / starCount));
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (currentX / (getMeasuredWidth() * 1.0f / starCount) > 1.0f) {
                        setStarMark((currentX / (getMeasuredWidth() * 1.0f / starCount)));
                    }
                    break;
                }
            }
            invalidate();
        }
        // Because init made the view clickable, the base handler consumes the down event, so move
        // events keep arriving for the drag.
        return super.onTouchEvent(event);
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(starSize, starSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, starSize, starSize);
        drawable.draw(canvas);
        return bitmap;
    }

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }
}
