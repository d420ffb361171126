/*
 * Quintic ease-out: with t shifted to t−1, it returns (t−1)^5 + 1, so 0 maps to 0, 1 maps to 1,
 * and 0.5 maps to 0.96875.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.animation.Interpolator;

final class PagerInterpolator
implements Interpolator
{
    PagerInterpolator(PagerWidget paramPagerWidget)
    {
    }

    public final float getInterpolation(float paramFloat)
    {
        paramFloat -= 1.0F;
        return paramFloat * (paramFloat * paramFloat * paramFloat * paramFloat) + 1.0F;
    }
}
