/*
 * Launcher callback that detaches the given view from its parent when the launch finishes.
 */
package com.sollalix.zhuishushenqi.ui.floatlayer;

import android.view.View;
import android.view.ViewGroup;

final class FloatLayerRemover implements FloatLayerLauncher.LauncherCallback {
    private View view;

    FloatLayerRemover(View view) {
        this.view = view;
    }

    @Override
    public final void onFinish() {
        // A view that is already detached has no parent, so a repeated finish does nothing.
        if (this.view.getParent() != null) {
            ((ViewGroup) this.view.getParent()).removeView(this.view);
        }
    }
}
