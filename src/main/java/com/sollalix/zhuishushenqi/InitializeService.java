/*
 * Runs new AccountHelper(this).a() on the IntentService worker thread, off the main thread, once
 * for each start intent.
 */
package com.sollalix.zhuishushenqi;

import android.app.IntentService;
import android.content.Intent;

public class InitializeService extends IntentService {
    public InitializeService() {
        super("InitializeService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        new AccountHelper(this).a();
    }
}
