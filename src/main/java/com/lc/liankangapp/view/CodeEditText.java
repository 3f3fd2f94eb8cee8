/*
 * An EditText that draws its own six-cell code input: a white background, six underline segments,
 * and for each entered character either the character itself or a filled dot when isPassword is
 * true. onTextChanged stores the text and its length, requests a redraw, and notifies listeners.
 * Both listeners get a completion callback when exactly six characters are present, and
 * OnInputFinishListener gets onInputNotFinesh for any other length.
 */
package com.lc.liankangapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CodeEditText extends AppCompatEditText {

    private Paint mPwdPaint;
    private Paint mRectPaint;
    private Paint mPwdPaintText;

    /**
     * PWD_SPACING is the bottom inset of the underlines and the extra per-character step in x,
     * PWD_SIZE is the dot radius, and PWD_LENGTH is the number of cells.
     */
    private final int PWD_SPACING = 5;
    private final int PWD_SIZE = 10;
    private final int PWD_LENGTH = 6;


    private int mInputLength;
    private int mWidth, mHeight;

    private boolean isPassword = false;
    private Rect mRect;

    private OnInputFinishListener mOnInputFinishListener;
    private Context mContext;

    private String text;

    public interface OnInputFinishListener {
        void onInputFinish ( String content );

        void onInputNotFinesh ();
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Three paints: a filled dot for password mode, 60-pixel dark text for plain characters,
        // and a grey 3-pixel stroke for the underlines.
        mPwdPaint = new Paint();
        mPwdPaint.setColor(Color.parseColor("#cc0099"));
        mPwdPaint.setStyle(Paint.Style.FILL);
        mPwdPaint.setAntiAlias(true);

        mPwdPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPwdPaintText.setColor(Color.parseColor("#333333"));
        mPwdPaintText.setTextSize(60);

        mRectPaint = new Paint();
        mRectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mRectPaint.setColor(Color.parseColor("#BFBFBF"));
        mRectPaint.setStrokeWidth(3);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw( canvas );
        mWidth = getWidth();
        mHeight = getHeight();



        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        // Drawn after super.onDraw, so this white rectangle covers the text and cursor that the
        // EditText drew itself.
        canvas.drawRect(0, 0, mWidth, mHeight, paint);

        // Example: width 625 gives (625 - 25) / 6 = 100, so segment i runs from x = 100i to 100i +
        // 95 at height minus 5, which leaves 5-pixel gaps.
        int lineWidth = ((mWidth - 25) / 6);
        for (int i = 0; i < PWD_LENGTH; i++) {
            canvas.drawLine(i * lineWidth, mHeight - PWD_SPACING, i * lineWidth + lineWidth - 5, mHeight - PWD_SPACING, mRectPaint);
        }

        for (int i = 0; i < mInputLength; i++) {
            // With lineWidth 100 and i = 2, startX = 200 + 50 + 10 - 15 = 245; the baseline is 15
            // pixels below the vertical middle.
            int startX = lineWidth * i + lineWidth / 2 + PWD_SPACING * i - 15;
            int startY = mHeight / 2 + PWD_SPACING + 10;

            if (!isPassword) {
                String[] pArray = text.split("");
                int tmpIndex = i;
                // Cell i draws pArray[i]. Cells past the end of the array are skipped.
                if (tmpIndex >= pArray.length) continue;
                canvas.drawText(pArray[tmpIndex], startX, startY, mPwdPaintText);
            } else {
                canvas.drawCircle(startX, startY, PWD_SIZE, mPwdPaint);
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // mInputLength drives how many cells onDraw fills, and text is what the plain-character
        // branch draws.
        mInputLength = text.toString().length();
        this.text = text.toString();

        invalidate();

        // Typing the sixth character fires onInputFinish and onTextFinish; any change that leaves
        // a length other than six, including going from 0 to 1, fires onInputNotFinesh.
        if (mInputLength == 6 && mOnInputFinishListener != null) {
            mOnInputFinishListener.onInputFinish(text.toString());
        }
        if (mInputLength == 6 && mOnTextListener != null) {
            mOnTextListener.onTextFinish(text, mInputLength);
        }

        if (mInputLength != 6 && mOnInputFinishListener != null) {
            mOnInputFinishListener.onInputNotFinesh();
        }
    }

    public void setOnInputFinishListener(OnInputFinishListener onInputFinishListener) {
        this.mOnInputFinishListener = onInputFinishListener;
    }

    public interface OnTextListener {
        void onTextFinish(CharSequence text, int length);
    }

    private OnTextListener mOnTextListener;

    public void setOnTextListener(OnTextListener onTextListener) {
        this.mOnTextListener = onTextListener;
    }

    /**
     * Returns the text last stored by onTextChanged rather than reading it from the view.
     */
    public String getMyText() {
        return this.text;
    }
}
