/*
 * Draws the image clipped to a rectangle with rounded corners of 4 dp; the radius is converted to
 * pixels once, at construction.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CornerImageView extends SmartImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public CornerImageView(Context context) {
        // Delegating with null attrs means both constructors reach the one that sets the radius.
        this(context, null);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is scaled by screen density; a density of 3.0 gives a 12 px radius.
        radius = 4 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // The bounds are taken from the current size on each draw, so the rounded clip follows the
        // view after a resize.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
