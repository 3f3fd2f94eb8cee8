/*
 * Clips the drawn image to rounded corners or to a circle. init reads the corner radii, a shared
 * radius and the circle flag from the Custom_Round_Image_View attributes. onLayout records the
 * view size, and onDraw rebuilds a clip path from these values on each draw before the normal
 * image drawing runs.
 */
package com.lc.liankangapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lc.liankangapp.R;

public class RoundImageView extends AppCompatImageView {


	/**
	 * Filled by onLayout and read by onDraw; both are 0 until the first layout pass.
	 */
	float width, height;

	private int leftTopRadius;// 左上
	private int rightTopRadius;// 右上
	private int rightBottomRadius;// 右下
	private int leftBottomRadius;// 左下
	private int defaultRadius = 0;
	private int radius;//圆角大小
	private boolean isCircle;//是否是圆形

	public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	public RoundImageView(Context context) {
		this(context, null);
		init(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// Below API 18, hardware acceleration cannot clip to an arbitrary path, so those devices
		// draw this view in software.
		if (Build.VERSION.SDK_INT < 18) {
			setLayerType(LAYER_TYPE_SOFTWARE, null);
		}
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Custom_Round_Image_View);
		radius = a.getDimensionPixelOffset(3, defaultRadius);
		leftTopRadius = a.getDimensionPixelOffset(2, defaultRadius);
		rightTopRadius = a.getDimensionPixelOffset(5, defaultRadius);
		rightBottomRadius = a.getDimensionPixelOffset(4, defaultRadius);
		leftBottomRadius = a.getDimensionPixelOffset(1, defaultRadius);
		isCircle = a.getBoolean(0, false);

		// A corner left at 0 falls back to the shared radius. With radius 20 and only left-top set
		// to 8, the corners become 8, 20, 20, 20. A corner set explicitly to 0 also takes the
		// shared radius.
		if (defaultRadius == leftTopRadius) {
			leftTopRadius = radius;
		}
		if (defaultRadius == rightTopRadius) {
			rightTopRadius = radius;
		}
		if (defaultRadius == rightBottomRadius) {
			rightBottomRadius = radius;
		}
		if (defaultRadius == leftBottomRadius) {
			leftBottomRadius = radius;
		}
		a.recycle();
	}


	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		width = getWidth();
		height = getHeight();
	}

	protected void onDraw(Canvas canvas) {
		Path clipPath = new Path();

		if (isCircle) {
			clipPath.addCircle(width / 2, height / 2, radius, Path.Direction.CCW);
			canvas.clipPath(clipPath);
		} else {
			// This is the smallest size that fits the corners. Left-top 10, left-bottom 20,
			// right-top 30 and right-bottom 5 need w = 20 + 30 = 50 and h = 30 + 20 = 50. A
			// smaller view is drawn unclipped.
			int w = Math.max(leftTopRadius, leftBottomRadius) + Math.max(rightTopRadius, rightBottomRadius);
			int h = Math.max(leftTopRadius, rightTopRadius) + Math.max(leftBottomRadius, rightBottomRadius);

			if (width >= w && height >= h) {
				// Traces the outline clockwise, and each corner is a quadratic curve whose control
				// point is the view's own corner.
				clipPath.moveTo(leftTopRadius, 0);
				clipPath.lineTo(width - rightTopRadius, 0);
				clipPath.quadTo(width, 0, width, rightTopRadius);
				clipPath.lineTo(width, height - rightBottomRadius);
				clipPath.quadTo(width, height, width - rightBottomRadius, height);
				clipPath.lineTo(leftBottomRadius, height);
				clipPath.quadTo(0, height, 0, height - leftBottomRadius);
				clipPath.lineTo(0, leftTopRadius);
				clipPath.quadTo(0, 0, leftTopRadius, 0);
				canvas.clipPath(clipPath);
			}
		}

		super.onDraw(canvas);
	}
}
