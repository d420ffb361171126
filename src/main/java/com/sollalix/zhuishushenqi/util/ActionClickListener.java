/*
 * Dialog click handler that runs one of three PostHelper actions on any button press, picked by
 * the integer code given at construction and carrying either the stored content or the stored
 * target id.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.DialogInterface;

final class ActionClickListener implements DialogInterface.OnClickListener {
    private int action;
    private PostHelper helper;
    private String content;
    private String targetId;

    ActionClickListener(PostHelper postHelper, int i, String str, String str2) {
        this.helper = postHelper;
        this.action = i;
        this.content = str;
        this.targetId = str2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Code 1 passes the content, codes 2 and 3 pass the target id, and any other code makes
        // the click do nothing; the clicked button index is not read.
        if (this.action == 1) {
            this.helper.handleContentAction(this.content);
        } else if (this.action == 2) {
            this.helper.handleTargetAction(this.targetId);
        } else if (this.action == 3) {
            this.helper.handleTargetSecondaryAction(this.targetId);
        }
    }
}
