/*
 * Gives the input box focus, then asks UserManager to show the soft keyboard for it, so posting
 * screens can run both steps together as one task.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.widget.EditText;

import com.sollalix.zhuishushenqi.util.UserManager;

final class InputFocusRunnable implements Runnable {
    private AbsPostActivity activity;
    private EditText inputText;

    InputFocusRunnable(AbsPostActivity activity, EditText inputText) {
        this.activity = activity;
        this.inputText = inputText;
    }

    @Override
    public void run() {
        inputText.requestFocus();
        UserManager.showInput(activity, inputText);
    }
}
