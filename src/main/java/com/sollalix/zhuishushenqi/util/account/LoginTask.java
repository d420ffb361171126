/*
 * Runs a third-party sign-in off the main thread. doInBackground takes the result of the future
 * and passes its access token to thirdPartyLogin with the provider name "XiaoMi". onPostExecute,
 * on the main thread, either stores the returned account or reports a failure to the callback.
 */
package com.sollalix.zhuishushenqi.util.account;

import android.os.AsyncTask;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.Account;
import com.xiaomi.account.openauth.f;
import com.xiaomi.account.openauth.i;

/**
 * Waits for the Xiaomi authorization, signs in on the app's server with its token and keeps the
 * account; the callback hears how it went.
 */
public class LoginTask extends AsyncTask<Void, Void, Account> {
    private final f<i> future;
    private final LoginCallback callback;
    /**
     * Set only when doInBackground throws; onPostExecute passes it on when no account came back.
     */
    private String error;

    public LoginTask(f<i> future, LoginCallback callback) {
        this.future = future;
        this.callback = callback;
    }

    @Override
    protected Account doInBackground(Void... voids) {
        try {
            i result = future.a();
            return ApiClient.getApi().thirdPartyLogin("XiaoMi", null, result.getAccessToken());
        } catch (Exception e) {
            error = e.getMessage();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Account account) {
        if (account != null && account.isOk()) {
            MyApplication.getInstance().setAccount(account);
            callback.onSuccess();
        } else {
            // An account that came back but is not ok reports its code; an exception reports its
            // message, which can be null.
            callback.onFailure(account != null ? account.getCode() : error);
        }
    }
}
