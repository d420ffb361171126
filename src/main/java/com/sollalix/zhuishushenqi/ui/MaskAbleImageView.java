/*
 * Darkens the image with a translucent black colour filter while it is pressed, but only if it is
 * clickable.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MaskAbleImageView extends ImageView {
    /**
     * The alpha of 0x33 is 51 of 255, about 20% black over the image.
     */
    private static final int PRESSED_MASK = Color.argb(0x33, 0, 0, 0);

    public MaskAbleImageView(Context context) {
        super(context);
    }

    public MaskAbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskAbleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // This runs on every drawable state change, so the filter is cleared as soon as the press
        // ends, or whenever the view is not clickable.
        if (isPressed() && isClickable()) {
            setColorFilter(PRESSED_MASK);
        } else {
            clearColorFilter();
        }
    }
}
