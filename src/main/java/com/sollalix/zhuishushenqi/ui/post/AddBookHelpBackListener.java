package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

final class AddBookHelpBackListener implements BaseActivity.ActionListener {

    private AddBookHelpActivity activity;

    AddBookHelpBackListener(AddBookHelpActivity activity) {
        this.activity = activity;
    }

    /**
     * The title bar's publish action: asks to confirm publishing once the input is valid.
     */
    @Override
    public final void onAction() {
        if (com.sollalix.zhuishushenqi.ui.post.AddBookHelpActivity.validateInput(activity)) {
            com.sollalix.zhuishushenqi.ui.post.AddBookHelpActivity.showPublishDialog(activity);
        }
    }
}
