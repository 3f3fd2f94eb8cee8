/*
 * An EditText restricted to digits that draws its own box. The constructor limits input to six
 * numeric characters and hides the cursor, long-press and default background. onDraw paints a
 * rounded border, five dividers and one dot per typed character, and every text change redraws the
 * view and notifies the listener. The selection is pinned to the end, so digits can only be added
 * or deleted there.
 */
package com.lc.liankangapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Six-digit payment password entry: a rounded box split into six cells, with a dot in each cell
 * that holds a typed digit. The digits themselves are never drawn.
 */
public class PasswordInputView extends AppCompatEditText {

    /**
     * One constant sets both the number of cells drawn and the most characters the length filter
     * lets in, so the two cannot drift apart.
     */
    private static final int PASSWORD_LENGTH = 6;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private onPasswordChangedListener mListener;

    public interface onPasswordChangedListener {
        /**
         * Called after every change of the typed digits; getText() holds them.
         */
        void setPasswordChanged();
    }

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // One dp in pixels, so the border has the same physical thickness on every screen density.
        mBorderPaint.setStrokeWidth(density);
        mBorderPaint.setColor(Color.parseColor("#CCCCCC"));
        mDotPaint.setStyle(Paint.Style.FILL);
        mDotPaint.setColor(Color.parseColor("#333333"));

        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The LengthFilter drops any characters beyond the sixth, so a seventh dot is never drawn.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setCursorVisible(false);
        // With the cursor hidden and long-press off, no selection handles or text menu appear over
        // the drawn cells.
        setLongClickable(false);
        // Removing the default background leaves the box drawn in onDraw as the only frame.
        setBackground(null);
    }

    public void setOnPasswordChangedListener(onPasswordChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Insetting by half the stroke keeps the border inside the view; at density 2 the stroke
        // is 2px and the rectangle starts at 1px.
        float half = mBorderPaint.getStrokeWidth() / 2;
        float radius = height / 10f;
        mRect.set(half, half, width - half, height - half);
        canvas.drawRoundRect(mRect, radius, radius, mBorderPaint);

        // With width 300 each cell is 50px, and the loop below draws dividers at 50, 100, 150, 200
        // and 250.
        float cellWidth = (float) width / PASSWORD_LENGTH;
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            canvas.drawLine(cellWidth * i, 0, cellWidth * i, height, mBorderPaint);
        }

        int length = getText() == null ? 0 : getText().length();
        // The dot radius is an eighth of the smaller of cell width and height; for a 50px cell and
        // 60px height that is 6.25px.
        float dotRadius = Math.min(cellWidth, height) / 8f;
        for (int i = 0; i < length; i++) {
            // Dot i is centred in cell i, so the first dot sits at x = 25 when cells are 50px
            // wide.
            canvas.drawCircle(cellWidth * i + cellWidth / 2, height / 2f, dotRadius, mDotPaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Redraws so the number of dots follows the new length before the listener reads
        // getText().
        invalidate();
        if (mListener != null) {
            mListener.setPasswordChanged();
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Typing always continues at the end.
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            setSelection(getText().length());
        }
    }
}
