package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

final class AddBookHelpBackListener implements BaseActivity.ActionListener {

    private AddBookHelpActivity activity;

    AddBookHelpBackListener(AddBookHelpActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the exit dialog only when there is unsaved content; otherwise this action does
     * nothing.
     */
    @Override
    public final void onAction() {
        if (com.sollalix.zhuishushenqi.ui.post.AddBookHelpActivity.hasUnsavedContent(activity)) {
            com.sollalix.zhuishushenqi.ui.post.AddBookHelpActivity.showExitDialog(activity);
        }
    }
}
