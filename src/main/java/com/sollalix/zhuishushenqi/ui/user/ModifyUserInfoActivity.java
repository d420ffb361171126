/*
 * Edit screen for the signed-in account's nickname, gender and avatar. onCreate fills the fields
 * from the saved account and locks the nickname if the last change, passed in as a timestamp, is
 * under 30 days old. Save sends only the changed nickname and gender; picking an image copies it
 * to a cache file and uploads it on its own. SaveTask runs the requests in order in the
 * background, then updates and saves the local account, raises needRefresh and posts update
 * events.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.event.AccountUpdatedEvent;
import com.sollalix.zhuishushenqi.event.AuthorEditEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.Root;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Changes the signed-in user's nickname (once in 30 days, counted from the time passed in),
 * gender and avatar.
 */
public class ModifyUserInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Thirty days in milliseconds, which is 2,592,000,000. The leading 30L keeps the product in
     * long; in int it would overflow past 2,147,483,647.
     */
    private static final long NICKNAME_INTERVAL = 30L * 24 * 60 * 60 * 1000;
    private static final int REQUEST_AVATAR = 1;
    /**
     * Set to true after each local account save here and never cleared in this class.
     */
    public static boolean needRefresh;

    private Account account;
    private CircularSmartImageView avatarView;
    private EditText nicknameInput;
    private RadioGroup genderGroup;

    public static Intent createIntent(Context context, long nicknameUpdated) {
        return new Intent(context, ModifyUserInfoActivity.class).putExtra("nickname_updated", nicknameUpdated);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = UserManager.getAccount(this);
        // Without a signed-in account the screen closes before any layout is set.
        if (account == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_modify_user_info);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        setCustomTitle("编辑资料");
        User user = account.getUser();
        avatarView = (CircularSmartImageView) findViewById(R.id.modify_avatar);
        nicknameInput = (EditText) findViewById(R.id.modify_nickname);
        genderGroup = (RadioGroup) findViewById(R.id.modify_gender);
        avatarView.setImageUrl(user.getFullAvatar(), R.drawable.avatar_default);
        avatarView.setOnClickListener(this);
        nicknameInput.setText(user.getNickname());
        // Defaults to -1 when the extra is absent; the updated > 0 check then leaves the field
        // editable.
        long updated = getIntent().getLongExtra("nickname_updated", -1L);
        long wait = updated + NICKNAME_INTERVAL - System.currentTimeMillis();
        // Remaining days are counted up. For example, 20.5 days left gives 20 whole days plus 1,
        // so the hint says 21.
        if (updated > 0L && wait > 0L) {
            nicknameInput.setEnabled(false);
            ((TextView) findViewById(R.id.modify_nickname_hint)).setText(
                    "昵称" + (wait / (24 * 60 * 60 * 1000L) + 1) + "天后可修改");
        }
        // Any stored gender other than "female", including null, checks the male button.
        genderGroup.check("female".equals(user.getGender()) ? R.id.modify_gender_female : R.id.modify_gender_male);
        findViewById(R.id.modify_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.modify_avatar) {
            // The picked image comes back through onActivityResult with REQUEST_AVATAR.
            startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_AVATAR);
        } else if (v.getId() == R.id.modify_save) {
            String nickname = nicknameInput.getText().toString().trim();
            // The nickname is checked after trimming, so a name of only spaces is refused.
            if (nickname.isEmpty()) {
                ToastUtil.show(this, "昵称不能为空");
                return;
            }
            User user = account.getUser();
            String gender = genderGroup.getCheckedRadioButtonId() == R.id.modify_gender_female ? "female" : "male";
            // null marks an unchanged field, and SaveTask skips its request. If neither field
            // changed, no request runs and the user sees the "not modified" toast.
            new SaveTask(nickname.equals(user.getNickname()) ? null : nickname,
                    gender.equals(user.getGender()) ? null : gender, null).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no content URI, does nothing.
        if (requestCode != REQUEST_AVATAR || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The same cache file is overwritten on each pick.
        File file = new File(getCacheDir(), "avatar.jpg");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the copy. Any read or write error shows
            // a toast and skips the upload.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            ToastUtil.show(this, "读取图片失败");
            return;
        }
        new SaveTask(null, null, file).start();
    }

    final class SaveTask extends BaseAsyncTask2<Void, Void, Root> {
        private final String nickname;
        private final String gender;
        private final File avatar;
        /**
         * Set only after the nickname request succeeds. onPostExecute uses it to keep the new name
         * locally even if a later step fails.
         */
        private boolean nicknameChanged;

        SaveTask(String nickname, String gender, File avatar) {
            super(ModifyUserInfoActivity.this);
            this.nickname = nickname;
            this.gender = gender;
            this.avatar = avatar;
        }

        /**
         * Sends the nickname, then the gender, then the avatar, each only when non-null, and stops
         * at the first response that is not ok. It returns the last response, null if nothing was
         * sent, or null if any request throws.
         */
        @Override
        protected Root doInBackground(Void... voids) {
            String token = account.getToken();
            try {
                Root result = null;
                if (nickname != null) {
                    result = ApiClient.getApi().changeNickname(token, nickname);
                    if (!result.isOk()) {
                        return result;
                    }
                    nicknameChanged = true;
                }
                if (gender != null) {
                    result = ApiClient.getApi().changeGender(token, gender);
                    if (!result.isOk()) {
                        return result;
                    }
                }
                if (avatar != null) {
                    result = ApiClient.getApi().changeAvatar(token, avatar);
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Root result) {
            if (isFinishing()) {
                return;
            }
            // The server already took the new nickname, but a later gender or avatar step failed
            // or threw. The name is still saved to the local account so the two stay in step.
            if (nicknameChanged && (result == null || !result.isOk())) {
                account.getUser().setNickname(nickname);
                MyApplication.getInstance().saveAccount(account);
                needRefresh = true;
                BusProvider.getInstance().post(new AccountUpdatedEvent());
            }
            if (result == null) {
                // A null result means either nothing was sent, since all three fields are null, or
                // a request threw.
                ToastUtil.show(ModifyUserInfoActivity.this, nickname == null && gender == null && avatar == null ? "未修改" : "修改失败，请检查网络");
                return;
            }
            if (!result.isOk()) {
                // An expired token hands off to UserManager and closes the screen; any other
                // failure shows the server message or a generic one.
                if ("TOKEN_INVALID".equals(result.getCode())) {
                    UserManager.handleTokenInvalid(ModifyUserInfoActivity.this);
                    finish();
                } else {
                    ToastUtil.show(ModifyUserInfoActivity.this, result.getMsg() != null ? result.getMsg() : "修改失败");
                }
                return;
            }
            // The avatar URL is not updated locally; only nickname and gender are copied into the
            // saved account.
            User user = account.getUser();
            if (nickname != null) {
                user.setNickname(nickname);
            }
            if (gender != null) {
                user.setGender(gender);
            }
            MyApplication.getInstance().saveAccount(account);
            needRefresh = true;
            BusProvider.getInstance().post(new AccountUpdatedEvent());
            BusProvider.getInstance().post(new AuthorEditEvent());
            ToastUtil.show(ModifyUserInfoActivity.this, "修改成功");
            // After an avatar-only save the screen stays open so the user can keep editing. A
            // nickname or gender save closes it.
            if (avatar == null) {
                finish();
            }
        }
    }
}
