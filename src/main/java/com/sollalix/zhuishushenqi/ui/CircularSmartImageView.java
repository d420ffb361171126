/*
 * Draws the image clipped to a circle centred in the view, whose diameter is the view's shorter
 * side.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

public class CircularSmartImageView extends SmartImageView {
    private final Path clipPath = new Path();

    public CircularSmartImageView(Context context) {
        super(context);
    }

    public CircularSmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularSmartImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The one path is reset and rebuilt on every draw, so it follows size changes without
        // allocating; a 200×100 view gets a circle of radius 50 at (100, 50).
        clipPath.reset();
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // Saving and restoring around the clip keeps it from affecting whatever is drawn on the
        // canvas afterwards.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
