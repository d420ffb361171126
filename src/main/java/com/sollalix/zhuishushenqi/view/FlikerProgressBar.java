/*
 * Holds progress, stop and finish, and each setter calls invalidate so that onDraw repaints.
 * onDraw draws a rounded outline, a fill as wide as the progress share of the width, and the label
 * from getProgressText centred over both.
 */
package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

// Download button that fills with the progress; its label reads the percent, "继续" when stopped
// and "立即安装" when finished.
public class FlikerProgressBar extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private boolean stop;
    private boolean finish;

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.parseColor("#EE4745"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(float progress) {
        // Only the upper bound is clamped; once 100 is reached, finish stays true until reset or
        // setFinish(false), even if progress drops.
        this.progress = Math.min(100f, progress);
        if (this.progress >= 100f) {
            finish = true;
        }
        invalidate();
    }

    public float getCurrentProgress() {
        return progress;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
        invalidate();
    }

    public boolean isStop() {
        return stop;
    }

    public boolean isStopped() {
        return stop;
    }

    public void pause() {
        setStop(true);
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
        invalidate();
    }

    public boolean isFinish() {
        return finish;
    }

    public void startLoading() {
        stop = false;
        invalidate();
    }

    public void reset() {
        progress = 0f;
        stop = false;
        finish = false;
        invalidate();
    }

    public String getProgressText() {
        if (finish) {
            return "立即安装";
        }
        // finish takes priority over stop; the percent is cut, not rounded, so 99.9 reads "99%".
        return stop ? "继续" : (int) progress + "%";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        // One paint draws both the outline and the fill, so its style is set before each shape.
        barPaint.setStyle(Paint.Style.STROKE);
        rect.set(1, 1, getWidth() - 1, getHeight() - 1);
        canvas.drawRoundRect(rect, radius, radius, barPaint);
        barPaint.setStyle(Paint.Style.FILL);
        // Inset 1px on each side: at width 202 and progress 50, the fill reaches x 101.
        rect.set(1, 1, 1 + (getWidth() - 2) * progress / 100f, getHeight() - 1);
        canvas.drawRoundRect(rect, radius, radius, barPaint);
        // Past half, the fill lies under the centred text, so the text switches to white.
        textPaint.setColor(progress > 50f ? Color.WHITE : Color.parseColor("#EE4745"));
        // ascent is negative, so subtracting half of descent plus ascent puts the middle of the
        // text on the middle of the view.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(getProgressText(), getWidth() / 2f, baseline, textPaint);
    }
}
