/*
 * Shows the account's avatar, nickname and level, first from the locally stored account and then
 * from a fresh server copy. onCreate closes at once when there is no stored account. Otherwise it
 * fills the views from the stored user and starts LevelTask with the stored token. The task's
 * result overwrites the same three views through showLevel.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Bundle;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

/**
 * The signed-in user's experience level.
 */
public class UserLevelActivity extends BaseActivity {
    private CircularSmartImageView avatarView;
    private TextView nameText;
    private TextView levelText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so opening while logged out finishes without inflating
        // anything.
        Account account = UserManager.getAccount(this);
        if (account == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_user_level);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        setCustomTitle("经验等级");
        avatarView = (CircularSmartImageView) findViewById(R.id.user_level_avatar);
        nameText = (TextView) findViewById(R.id.user_level_name);
        levelText = (TextView) findViewById(R.id.user_level_value);
        // The stored values give an immediate display while the request is pending.
        showLevel(account.getUser().getFullAvatar(), account.getUser().getNickname(), account.getUser().getLv());
        // Runs once per creation, unlike the profile screen, which reloads on every resume.
        new LevelTask().start(account.getToken());
    }

    private void showLevel(String avatar, String nickname, int lv) {
        avatarView.setImageUrl(avatar, R.drawable.avatar_default);
        nameText.setText(nickname);
        levelText.setText("Lv." + lv);
    }

    final class LevelTask extends BaseAsyncTask2<String, Void, UserInfo> {
        @Override
        protected UserInfo doInBackground(String... params) {
            try {
                return ApiClient.getApi().getUserInfo(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(UserInfo info) {
            if (isFinishing()) {
                return;
            }
            // Null means the request threw. The stored values stay on screen after the failure
            // message.
            if (info == null) {
                ToastUtil.show(UserLevelActivity.this, "载入失败");
            } else if (info.isOk()) {
                // The server copy uses getScaleAvatar(2) in place of the stored full avatar.
                showLevel(info.getScaleAvatar(2), info.getNickname(), info.getLv());
            } else if ("TOKEN_INVALID".equals(info.getCode())) {
                // An invalid token is handed to UserManager and the screen closes.
                UserManager.handleTokenInvalid(UserLevelActivity.this);
                finish();
            }
        }
    }
}
