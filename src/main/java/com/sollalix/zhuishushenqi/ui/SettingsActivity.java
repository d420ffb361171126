/*
 * One click handler serves both the VIP explanation entry and logout and tells them apart by view
 * id. The logout entry appears only if the user is logged in when the screen opens.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.user.MonthExplainActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

/**
 * The switches the app reads (each SettingCheckBox keeps its own preference), the VIP explanation
 * and logging out.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    private View logoutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        setCustomTitle("设置");
        findViewById(R.id.settings_month_explain).setOnClickListener(this);
        logoutButton = findViewById(R.id.settings_logout);
        logoutButton.setOnClickListener(this);
        // Checked only once, in onCreate, so logging in elsewhere while this screen stays open
        // does not show the entry.
        logoutButton.setVisibility(UserManager.isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.settings_month_explain) {
            startActivity(new Intent(this, MonthExplainActivity.class));
        } else if (v.getId() == R.id.settings_logout) {
            // Logs out, confirms with a toast and closes the screen, so the logout button is not
            // left on view.
            UserManager.logout();
            ToastUtil.show(this, "已退出登录");
            finish();
        }
    }
}
