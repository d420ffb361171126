/*
 * Runs auto reading as a linear animation that shrinks this view's layout height from fullHeight
 * to zero over the given duration. finished is cleared on each start and set only through the
 * static setFinished; AutoReaderTextAnimationListener is given this view, and autoReadListener is
 * package visible.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.TextView;

/**
 * Auto reading: a cover over the page that shrinks from the top down; when it is gone the page is
 * finished.
 */
public class AutoReaderTextView extends TextView
{
    public interface OnAutoReadListener
    {
        void onPageFinished();
    }

    OnAutoReadListener autoReadListener;
    private boolean finished;

    public AutoReaderTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public final void setOnAutoReadListener(OnAutoReadListener listener)
    {
        autoReadListener = listener;
    }

    public final boolean isFinished()
    {
        return finished;
    }

    public final void start(final int fullHeight, long duration)
    {
        finished = false;
        Animation animation = new Animation()
        {
            @Override
            protected void applyTransformation(float time, Transformation t)
            {
                ViewGroup.LayoutParams params = getLayoutParams();
                // time runs from 0 to 1, so with a fullHeight of 1000 the height is 1000 at the
                // start, 750 a quarter of the way through and 0 at the end. Setting the params on
                // every frame requests a new layout.
                params.height = (int) (fullHeight * (1.0F - time));
                setLayoutParams(params);
            }
        };
        animation.setDuration(duration);
        animation.setInterpolator(new LinearInterpolator());
        // The listener receives this view, which lets it reach setFinished and autoReadListener.
        animation.setAnimationListener(new AutoReaderTextAnimationListener(this));
        startAnimation(animation);
    }

    static void setFinished(AutoReaderTextView view, boolean finished)
    {
        view.finished = finished;
    }
}
