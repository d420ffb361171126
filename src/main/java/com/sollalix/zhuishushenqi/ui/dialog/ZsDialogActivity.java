/*
 * Shows a login prompt with two buttons. Choosing login opens the login screen; choosing anything
 * else sets UserManager.loginClosed. Either way this screen then closes itself.
 */
package com.sollalix.zhuishushenqi.ui.dialog;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.UserManager;

/**
 * Asks a signed-out user to log in before the login screen itself is shown.
 */
public class ZsDialogActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zs_dialog);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        findViewById(R.id.zs_dialog_login).setOnClickListener(this);
        findViewById(R.id.zs_dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.zs_dialog_login) {
            startActivity(AuthLoginActivity.createIntent(this));
        } else {
            // Reached by the cancel button, the only other view given this listener.
            UserManager.loginClosed = true;
        }
        // Runs on both branches, so the prompt closes after either choice.
        finish();
    }
}
