/*
 * Fetches the online config on a background task and turns its mystery_countdown value into either
 * a running one-second countdown or the unlocked view. showCountdown cancels any earlier timer
 * first, and refresh stops the timer before loading again. onResume calls refresh when the last
 * recorded tick is over two seconds old. A receiver for time, time-zone and date changes stays
 * registered from onCreate to onDestroy.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

/**
 * Counts down, second by second, to the mystery's next change; the online config's
 * mystery_countdown gives the seconds left. At zero, or when the clock is changed, it loads again.
 */
public class MysteryActivity extends BaseActivity {
    /**
     * Wall-clock millis of the latest known tick; showCountdown sets it when a countdown starts.
     */
    long lastTickTime;
    TextView countdownView;
    private TextView unlockedView;
    private ProgressBar loadingBar;
    private MysteryCountdownTimer timer;
    private MysteryRefreshReceiver refreshReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mystery);
        countdownView = (TextView) findViewById(R.id.mystery_countdown);
        unlockedView = (TextView) findViewById(R.id.mystery_unlocked);
        loadingBar = (ProgressBar) findViewById(R.id.mystery_loading);
        refreshReceiver = new MysteryRefreshReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        // Registered for the activity's whole life and unregistered in onDestroy; leaving it
        // registered would leak the receiver.
        registerReceiver(refreshReceiver, filter);
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ticks missed while the device slept leave the shown count behind
        if (timer != null && new Date().getTime() - lastTickTime > 2000L) {
            refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCountdown();
        unregisterReceiver(refreshReceiver);
    }

    final void loadData() {
        // The spinner is hidden again in onPostExecute once the task ends, unless the activity has
        // been destroyed by then.
        loadingBar.setVisibility(View.VISIBLE);
        new CountdownLoadTask().start();
    }

    final void refresh() {
        stopCountdown();
        loadData();
    }

    final void stopCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void showCountdown(long millisLeft) {
        stopCountdown();
        if (millisLeft > 0) {
            unlockedView.setVisibility(View.GONE);
            countdownView.setVisibility(View.VISIBLE);
            countdownView.setText(String.valueOf(millisLeft / 1000L));
            lastTickTime = new Date().getTime();
            // The timer runs 2000 ms past the time left and ticks every 1000 ms; with 90 seconds
            // left it gets 92000 ms.
            timer = new MysteryCountdownTimer(this, millisLeft + 2000L, 1000L, 2000L);
            timer.start();
        } else {
            countdownView.setVisibility(View.GONE);
            unlockedView.setVisibility(View.VISIBLE);
        }
    }

    final class CountdownLoadTask extends BaseAsyncTask2<Void, Void, HashMap<String, Object>> {
        @Override
        protected HashMap<String, Object> doInBackground(Void... params) {
            try {
                return ApiClient.getApi().getOnlineConfig();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(HashMap<String, Object> config) {
            if (isDestroyed()) {
                return;
            }
            loadingBar.setVisibility(View.GONE);
            // A failed fetch, where IOException gives null, hides both views and only shows a
            // toast; the spinner is already hidden.
            if (config == null) {
                countdownView.setVisibility(View.GONE);
                unlockedView.setVisibility(View.GONE);
                ToastUtil.show(MysteryActivity.this, R.string.load_failed_tips);
                return;
            }
            long seconds = 0;
            if (config.get("mystery_countdown") != null) {
                try {
                    // String.valueOf followed by parseDouble accepts either a number or numeric
                    // text, and the cast truncates, so 90.7 gives 90 seconds. A missing key, bad
                    // text or a value of zero or below leaves the count at 0 or less, which shows
                    // the unlocked view.
                    seconds = (long) Double.parseDouble(String.valueOf(config.get("mystery_countdown")));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            showCountdown(seconds * 1000L);
        }
    }
}
