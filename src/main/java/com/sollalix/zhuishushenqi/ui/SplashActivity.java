/*
 * Starts six start-up tasks, loads ads and arms a 1.5-second timer that calls exitSplash. skip
 * cancels that timer so the splash can stay up, and exitSplash can then be called from outside.
 * The exited flag makes only the first exitSplash call act. That call picks the guide or home from
 * a stored first-run flag.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.arcsoft.hpay100.util.FormatUtil;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.appstart.ZSTaskController;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.adutil.AdSplashImp;

/**
 * The splash screen: starts the start-up tasks, then opens the new-user guide on the first run
 * and the home screen after it.
 */
public class SplashActivity extends Activity {

    /**
     * Time in milliseconds before the timer leaves the splash, unless skip removes it first.
     */
    private static final long SPLASH_TIME = 1500L;
    private final Handler handler = new Handler();
    private final Runnable exitRunnable = new Runnable() {
        @Override
        public void run() {
            exitSplash();
        }
    };
    /**
     * Set by the first exitSplash call, so a later call (the timer plus an outside call) cannot
     * start the next screen twice.
     */
    private boolean exited;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ZSTaskController.runTask(ZSTaskController.ZSBizzType.APK_CONFIG);
        ZSTaskController.runTask(ZSTaskController.ZSBizzType.EXPERIMENT_FLAGS);
        ZSTaskController.runTask(ZSTaskController.ZSBizzType.FILE_MIGRATE);
        ZSTaskController.runTask(ZSTaskController.ZSBizzType.INTRO_GAME);
        ZSTaskController.runTask(ZSTaskController.ZSBizzType.REMOTE_PARAMS);
        ZSTaskController.runTask(ZSTaskController.ZSBizzType.UPDATE_CHECK);
        // Posted before the ad is shown, so a skip() that happens while the ad starts still finds
        // a callback to remove.
        handler.postDelayed(exitRunnable, SPLASH_TIME);
        com.sollalix.zhuishushenqi.util.AdvertProvider.getInstance().load();
        new AdSplashImp(this).show();
    }

    /** Holds the splash while an ad is on; the ad leaves it through exitSplash(). */
    public void skip() {
        handler.removeCallbacks(exitRunnable);
    }

    public void exitSplash() {
        if (exited) {
            return;
        }
        exited = true;
        // Defaults to true, so a fresh install with no stored value goes to the guide.
        // UserPreferenceBookActivity.onSkip stores false, which sends later launches home.
        boolean newUser = FormatUtil.getPreference(this, "first_trust_new_user_walfare", true);
        startActivity(new Intent(this, newUser ? NewUserGuideActivity.class : HomeActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending exit so a destroyed splash cannot start the next screen.
        handler.removeCallbacks(exitRunnable);
        super.onDestroy();
    }
}
