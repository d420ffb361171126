/*
 * Draws five stars and fills them up to a fractional mark between 0 and 5. setStarMark clamps the
 * mark, optionally rounds it, redraws and notifies the listener. Touches set the mark from the x
 * position, but only once a listener is installed. onDraw outlines each star in the empty paint,
 * then repaints it in the full paint clipped to its filled fraction, reusing one Path that
 * buildStar rebuilds per star.
 */
package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class StarBar extends View {
    private static final int STAR_COUNT = 5;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float starMark;
    /**
     * When true, marks are rounded up to whole stars.
     */
    private boolean integerMark;
    private OnStarChangeListener listener;

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
        fullPaint.setColor(Color.parseColor("#FFB400"));
    }

    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.listener = listener;
    }

    public float getStarMark() {
        return starMark;
    }

    public void setStarMark(float mark) {
        mark = Math.max(0f, Math.min(STAR_COUNT, mark));
        // Example: 2.3 becomes 3 with integerMark and stays 2.3 without it; -1 becomes 0 and 7
        // becomes 5. The listener also fires for marks set from code.
        starMark = integerMark ? (float) Math.ceil(mark) : mark;
        invalidate();
        if (listener != null) {
            listener.onStarChange(starMark);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the bar is display-only, and touches get the default View handling.
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Example: x 110 on a 250 px wide bar gives 2.2 stars.
            setStarMark(event.getX() / getWidth() * STAR_COUNT);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each star gets a square no larger than the height or a fifth of the width, starting at
        // the left edge of its slot.
        float size = Math.min(getHeight(), getWidth() / (float) STAR_COUNT);
        for (int i = 0; i < STAR_COUNT; i++) {
            buildStar(i * getWidth() / (float) STAR_COUNT, size);
            canvas.drawPath(star, emptyPaint);
            // Per-star fill: a mark of 2.5 fills stars 0 and 1 fully, clips star 2 to half its
            // width, and leaves the rest empty.
            float fill = Math.max(0f, Math.min(1f, starMark - i));
            if (fill > 0f) {
                canvas.save();
                canvas.clipRect(i * getWidth() / (float) STAR_COUNT, 0, i * getWidth() / (float) STAR_COUNT + size * fill, getHeight());
                canvas.drawPath(star, fullPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float size) {
        float cx = left + size / 2f;
        float cy = getHeight() / 2f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        star.reset();
        // Ten points alternate between the outer and inner radius (inner is 0.4 of outer), 36
        // degrees apart, starting straight up at -90 degrees. This gives a five-pointed star
        // centred in its square.
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = p % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (p == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
