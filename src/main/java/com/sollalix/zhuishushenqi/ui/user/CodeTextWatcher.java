/*
 * Enables or disables the action button of whichever screen it was built for. After every edit it
 * checks that the code field is not blank and that the phone field holds a valid number.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.sollalix.zhuishushenqi.util.PhoneVerifier;

/**
 * Code field of the login and bind screens: the button is enabled once a code is typed for a
 * valid number.
 */
final class CodeTextWatcher implements TextWatcher {
    private AuthLoginActivity loginActivity;
    private BindPhoneActivity bindActivity;

    CodeTextWatcher(AuthLoginActivity activity) {
        this.loginActivity = activity;
    }

    CodeTextWatcher(BindPhoneActivity activity) {
        this.bindActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace alone does not count as a typed code.
        boolean ready = s.toString().trim().length() > 0;
        // The constructor that was used sets exactly one activity, so a null login activity means
        // the bind screen.
        if (loginActivity != null) {
            if (ready && PhoneVerifier.isValidPhone(loginActivity.phoneEdit.getText().toString().trim())) {
                AuthLoginActivity.enablePhoneLoginButton(loginActivity);
            } else {
                AuthLoginActivity.disablePhoneLoginButton(loginActivity);
            }
        } else {
            if (ready && PhoneVerifier.isValidPhone(bindActivity.phoneInput.getText().toString().trim())) {
                BindPhoneActivity.enableBindButton(bindActivity);
            } else {
                BindPhoneActivity.disableBindButton(bindActivity);
            }
        }
    }
}
