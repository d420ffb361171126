/*
 * Callback for the liked-category upload. On success it sets the like-cate flag on the submitter's
 * attribute and saves the attribute in MyApplication under new_user_attribute. A failure does
 * nothing, so the flag stays unset and nothing is saved.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.callback.AdCallback;

final class LikeCateCallback implements AdCallback {
    private GenderAndLikeCateSubmitter outer;

    LikeCateCallback(GenderAndLikeCateSubmitter genderAndLikeCateSubmitter) {
        this.outer = genderAndLikeCateSubmitter;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Skipped when the submitter was created with a null attribute.
        if (this.outer.attribute != null) {
            this.outer.attribute.setPostLikeCate(true);
            MyApplication.getInstance().setNewUserAttribute(this.outer.attribute);
            MyApplication.getInstance().saveObject(this.outer.attribute, "new_user_attribute");
        }
    }

    @Override
    public final void onFailure(Object obj) {
    }
}
