/*
 * Each screen registers a receiver for ACTION_THEME_CHANGED in onCreate and unregisters it in
 * onDestroy. A static field records which class was resumed last, and every new screen copies it
 * as the screen it came from. The title helpers inflate ab_custom_title into the support action
 * bar. The two-argument setCustomActionBar then finds its action view inside that custom view, so
 * the title must be set first. The loading dialog is created the first time it is needed and
 * reused after that.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;

/**
 * Base of most screens: a custom action bar with back button, title and an optional action, and a
 * loading dialog.
 */
public class BaseActivity extends AppCompatActivity {

    public interface ActionListener {
        void onAction();
    }

    public interface DialogActionListener {
        void onConfirm();

        void onCancel();
    }

    /** Sent when the app's theme changes: every open screen is recreated in the new theme. */
    public static final String ACTION_THEME_CHANGED = "com.sollalix.zhuishushenqi.action.THEME_CHANGED";
    /**
     * Shared by all screens; onResume updates it, and it stays null until the first screen
     * resumes.
     */
    private static String resumedActivityName;

    /** The class name of the screen that was in front when this one was created. */
    protected String sourceActivityName;
    private ProgressDialog loadingDialog;
    private ActivityBroadcastReceiver themeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before this screen's own onResume overwrites it, so it names the screen that was in
        // front before this one.
        sourceActivityName = resumedActivityName;
        themeReceiver = new ActivityBroadcastReceiver(this);
        // From API 33 on, a receiver registered at runtime must declare whether it is exported.
        // RECEIVER_NOT_EXPORTED accepts only broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(themeReceiver, new IntentFilter(ACTION_THEME_CHANGED), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(themeReceiver, new IntentFilter(ACTION_THEME_CHANGED));
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it the destroyed screen's receiver
        // would stay registered.
        unregisterReceiver(themeReceiver);
        super.onDestroy();
    }

    static void recreateForTheme(BaseActivity activity) {
        // recreate destroys and rebuilds this activity, so its views are inflated again under the
        // current theme.
        activity.recreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumedActivityName = getClass().getName();
    }

    public void setCustomTitle(int resId) {
        setCustomTitle(getString(resId));
    }

    public void setCustomTitle(String title) {
        // Inflated with no parent; setCustomActionBar gives it MATCH_PARENT layout params when it
        // is attached.
        View view = LayoutInflater.from(this).inflate(R.layout.ab_custom_title, null);
        ((TextView) view.findViewById(R.id.ab_title)).setText(title);
        view.findViewById(R.id.ab_back).setOnClickListener(new BaseBackClickListener(this));
        setCustomActionBar(view);
    }

    public void setCustomActionBar(String title, String actionText, ActionListener listener) {
        setCustomTitle(title);
        // Finds the action view inside the custom title that setCustomTitle just installed; that
        // view holds a hidden action that this call fills in and shows.
        TextView action = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.ab_action);
        action.setText(actionText);
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(new SingleActionClickListener(this, listener));
    }

    public void setCustomActionBar(View view) {
        ActionBar actionBar = getSupportActionBar();
        // With no action bar in the theme, the custom title is silently not shown.
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(view, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showLoading(String message) {
        // Created once and reused, so repeated calls only change the message; the user can dismiss
        // it with back.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(true);
        }
        loadingDialog.setMessage(message);
        // A dialog shown on a finishing activity would outlive its window, so it is skipped then,
        // though the message is still set.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Safe to call before showLoading or twice in a row; it does nothing unless the dialog is
        // on screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
