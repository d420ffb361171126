/*
 * Receives picture-removal events from the editor helper and only shows a toast saying the picture
 * was deleted; the removed source is not used.
 */
package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.util.EditTextHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class PictureEditCallback implements EditTextHelper.PictureCallback {
    private AddBookHelpActivity activity;

    PictureEditCallback(AddBookHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPictureRemoved(String source) {
        ToastUtil.show(activity, "已删除图片");
    }
}
