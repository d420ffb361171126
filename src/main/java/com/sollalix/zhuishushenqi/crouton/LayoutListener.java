package com.sollalix.zhuishushenqi.crouton;

import android.view.View;
import android.view.ViewTreeObserver;

// Starts the in-animation once the crouton is laid out, and schedules its hiding after the display time.
final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    // Same value as CroutonManager's private CROUTON_HIDE.
    private static final int CROUTON_HIDE = -1040155167;
    private final CroutonManager manager;
    private final View croutonView;
    private final Crouton crouton;

    LayoutListener(CroutonManager manager, View croutonView, Crouton crouton) {
        this.manager = manager;
        this.croutonView = croutonView;
        this.crouton = crouton;
    }

    @Override
    public void onGlobalLayout() {
        croutonView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        croutonView.startAnimation(crouton.getInAnimation());
        CroutonManager.announce(crouton.getActivity(), crouton.getText());
        manager.sendDelayed(crouton, CROUTON_HIDE,
                crouton.getConfiguration().durationInMilliseconds + crouton.getInAnimation().getDuration());
    }
}
