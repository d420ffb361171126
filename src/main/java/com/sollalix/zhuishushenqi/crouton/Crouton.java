/*
 * A short on-screen text notice tied to an Activity. show() only queues it with CroutonManager,
 * which then asks for its view, animations and text through the package-private getters. The view
 * is a white TextView on a translucent gray background, built on first use and then cached. It is
 * measured before each animation is built. The detach methods drop the activity, the parent and
 * the click listener so that a finished notice holds no references to them.
 */
package com.sollalix.zhuishushenqi.crouton;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

public final class Crouton {
    private final CharSequence text;
    private final Configuration configuration;
    private Activity activity;
    private ViewGroup viewGroup;
    private View croutonView;

    private Crouton(Activity activity, CharSequence text, Configuration configuration) {
        this.activity = activity;
        this.text = text;
        this.configuration = configuration;
    }

    public static Crouton makeText(Activity activity, CharSequence text) {
        return new Crouton(activity, text, Configuration.DEFAULT);
    }

    public void show() {
        CroutonManager.getInstance().add(this);
    }

    Activity getActivity() {
        return activity;
    }

    Configuration getConfiguration() {
        return configuration;
    }

    CharSequence getText() {
        return text;
    }

    /**
     * True only while the view exists and is attached to a parent. After detachActivity() it is
     * always false.
     */
    boolean isShowing() {
        return activity != null && croutonView != null && croutonView.getParent() != null;
    }

    View getView() {
        if (croutonView == null) {
            TextView view = new TextView(activity);
            // 10 dp converted to pixels: on a screen with density 2.0 this gives 20.
            int padding = (int) (10 * activity.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.parseColor("#CC333333"));
            view.setText(text);
            croutonView = view;
        }
        return croutonView;
    }

    Animation getInAnimation() {
        measure();
        return Builder.getInAnimation(getView());
    }

    Animation getOutAnimation() {
        measure();
        return Builder.getOutAnimation(getView());
    }

    private void measure() {
        View view = getView();
        // Measures only once, since a non-zero height means the view was measured already. The
        // width is capped at the window's decor view width and the height is left free. Without an
        // activity the view is not measured.
        if (view.getMeasuredHeight() == 0 && activity != null) {
            int width = View.MeasureSpec.makeMeasureSpec(activity.getWindow().getDecorView().getWidth(), View.MeasureSpec.AT_MOST);
            view.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
    }

    void detachActivity() {
        activity = null;
    }

    void detachViewGroup() {
        viewGroup = null;
    }

    void detachListener() {
        if (croutonView != null) {
            croutonView.setOnClickListener(null);
        }
    }
}
