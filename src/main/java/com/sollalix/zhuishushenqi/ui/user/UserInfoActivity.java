/*
 * Shows the signed-in user's profile for the token passed in the intent and sends taps to the
 * screens that change it. onCreate binds the views and click targets. onResume starts UserInfoTask
 * every time the screen returns, so changes made on the opened screens appear on return. The
 * task's result goes to showUserInfo, which keeps it in userInfo; the profile click reads the last
 * nickname change time from there.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

/**
 * The signed-in user's profile: avatar, name, gender, level and bound phone, with the ways to
 * change them.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    private String token;
    /**
     * Null until the first successful load; onClick checks for that before reading it.
     */
    private UserInfo userInfo;
    private CircularSmartImageView avatarView;
    private TextView nicknameText;
    private TextView detailText;
    private TextView levelText;
    private TextView phoneText;

    public static Intent createIntent(Context context, String token) {
        return new IntentBuilder().target(context, UserInfoActivity.class).putString("token", token).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        setCustomTitle("个人资料");
        // The token is read once, and every reload reuses it.
        token = getIntent().getStringExtra("token");
        avatarView = (CircularSmartImageView) findViewById(R.id.user_info_avatar);
        nicknameText = (TextView) findViewById(R.id.user_info_nickname);
        detailText = (TextView) findViewById(R.id.user_info_detail);
        levelText = (TextView) findViewById(R.id.user_info_level);
        phoneText = (TextView) findViewById(R.id.user_info_phone);
        findViewById(R.id.user_info_profile).setOnClickListener(this);
        levelText.setOnClickListener(this);
        phoneText.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not only the first one.
        new UserInfoTask().start(token);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.user_info_profile) {
            // Passes the time of the last nickname change in milliseconds, or 0 when no profile or
            // no such date has been loaded yet.
            long updated = userInfo != null && userInfo.getNicknameUpdated() != null ? userInfo.getNicknameUpdated().getTime() : 0L;
            startActivity(ModifyUserInfoActivity.createIntent(this, updated));
        } else if (v.getId() == R.id.user_info_level) {
            startActivity(new Intent(this, UserLevelActivity.class));
        } else if (v.getId() == R.id.user_info_phone) {
            Intent intent = new Intent(this, BindPhoneActivity.class);
            intent.putExtra("isFromUserInfo", true);
            startActivity(intent);
        }
    }

    private void showUserInfo(UserInfo info) {
        userInfo = info;
        avatarView.setImageUrl(info.getScaleAvatar(2), R.drawable.avatar_default);
        nicknameText.setText(info.getNickname());
        // Any gender other than "female", null included, shows as male. The ID comes from
        // UserManager, not from the loaded profile.
        detailText.setText(("female".equals(info.getGender()) ? "女" : "男") + "  ID: " + UserManager.getUserId());
        levelText.setText("等级  Lv." + info.getLv());
        // The mobile number is numeric, with 0 meaning none is bound; in that case the bind prompt
        // shows instead.
        phoneText.setText(info.getMobile() != 0L ? "手机号  " + info.getMobile() : "绑定手机");
    }

    final class UserInfoTask extends BaseAsyncTask2<String, Void, UserInfo> {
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
            // Skips updating the views when the activity is already closing.
            if (isFinishing()) {
                return;
            }
            // Null means the request threw. A reply that is not ok and has a code other than
            // TOKEN_INVALID leaves the screen unchanged, with no message.
            if (info == null) {
                ToastUtil.show(UserInfoActivity.this, "载入失败");
            } else if (info.isOk()) {
                showUserInfo(info);
            } else if ("TOKEN_INVALID".equals(info.getCode())) {
                // An invalid token is handed to UserManager and this screen closes, since its
                // reloads would reuse the same token.
                UserManager.handleTokenInvalid(UserInfoActivity.this);
                finish();
            }
        }
    }
}
