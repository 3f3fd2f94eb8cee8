package com.cncoderx.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Stand-in for WheelView (com.cncoderx.wheelview): the wheel drawn as a turning cylinder. Rows
 * away from the centre are moved toward the edges, squeezed and faded as if seen on a drum whose
 * front half fills the view; picking and scrolling are those of {@link WheelView}.
 */
public class Wheel3DView extends WheelView {

    public Wheel3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawItem(Canvas canvas, int index, float centerY, float distance) {
        float radius = getItemHeight() * VISIBLE_ITEMS / 2f;
        double angle = distance / radius;
        if (Math.abs(angle) >= Math.PI / 2) {
            return;
        }
        float cos = (float) Math.cos(angle);
        drawText(canvas, index, centerY + radius * (float) Math.sin(angle), cos, cos);
    }
}
