/*
 * After each edit of the phone field, recomputes which buttons are enabled: the get-code button
 * and the submit button of whichever activity built this watcher. Each constructor sets one
 * activity field. afterTextChanged takes the login branch when loginActivity is non-null and
 * otherwise uses bindActivity.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.sollalix.zhuishushenqi.util.PhoneVerifier;

/**
 * Phone field of the login and bind screens: a valid number enables asking for a code, and with
 * a code typed, the login or bind button.
 */
final class PhoneTextWatcher implements TextWatcher {
    private AuthLoginActivity loginActivity;
    private BindPhoneActivity bindActivity;

    PhoneTextWatcher(AuthLoginActivity activity) {
        this.loginActivity = activity;
    }

    PhoneTextWatcher(BindPhoneActivity activity) {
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
        // The text is trimmed, so leading or trailing spaces don't make a valid number fail the
        // check.
        boolean valid = PhoneVerifier.isValidPhone(s.toString().trim());
        if (loginActivity != null) {
            // While a code countdown runs, the get-code button stays disabled even for a valid
            // number.
            if (valid && !PhoneVerifier.isCountingDown()) {
                AuthLoginActivity.enableGetCodeButton(loginActivity);
            } else {
                AuthLoginActivity.disableGetCodeButton(loginActivity);
            }
            // Submitting needs both a valid number and a non-empty code field. Editing only the
            // phone field re-evaluates this against the code already typed.
            if (valid && loginActivity.codeEdit.getText().length() > 0) {
                AuthLoginActivity.enablePhoneLoginButton(loginActivity);
            } else {
                AuthLoginActivity.disablePhoneLoginButton(loginActivity);
            }
        } else {
            if (valid && !PhoneVerifier.isCountingDown()) {
                BindPhoneActivity.enableGetCodeButton(bindActivity);
            } else {
                BindPhoneActivity.disableGetCodeButton(bindActivity);
            }
            if (valid && bindActivity.codeInput.getText().length() > 0) {
                BindPhoneActivity.enableBindButton(bindActivity);
            } else {
                BindPhoneActivity.disableBindButton(bindActivity);
            }
        }
    }
}
