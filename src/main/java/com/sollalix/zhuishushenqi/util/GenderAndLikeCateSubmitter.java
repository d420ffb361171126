/*
 * Sends a new user's chosen gender and liked categories to the server as two separate requests,
 * and on each success sets the matching flag on the shared NewUserAttribute and saves it in
 * MyApplication under the key new_user_attribute. Instances come only from create. submitGender
 * runs PostGenderTask with the token and the sex. submitLikeCate hands a UserLikeCateParam to
 * LikeCateUploader with a LikeCateCallback that does the marking. Both submit methods read
 * attribute directly, so it must be non-null before either is called.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.analytics.LikeCateUploader;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.ChangeGenderRoot;
import com.sollalix.zhuishushenqi.model.NewUserAttribute;
import com.sollalix.zhuishushenqi.model.UserLikeCateParam;

import java.io.IOException;

public final class GenderAndLikeCateSubmitter {
    /**
     * Package-visible so LikeCateCallback can set its like-cate flag; PostGenderTask sets the
     * gender flag on the same object.
     */
    NewUserAttribute attribute;
    private String token;

    final class PostGenderTask extends BaseAsyncTask2 {
        private GenderAndLikeCateSubmitter outer;

        private PostGenderTask() {
            this.outer = GenderAndLikeCateSubmitter.this;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return requestGenderChange((String[]) params);
        }

        @Override
        protected final void onPostExecute(Object object) {
            ChangeGenderRoot root = (ChangeGenderRoot) object;
            super.onPostExecute(root);
            // A null root means the request threw IOException, so the gender flag stays unset and
            // nothing is saved.
            if (root != null && this.outer.attribute != null) {
                this.outer.attribute.setPostGender(true);
                MyApplication.getInstance().setNewUserAttribute(this.outer.attribute);
                MyApplication.getInstance().saveObject(this.outer.attribute, "new_user_attribute");
            }
        }

        /**
         * Expects the token in strings[0] and the sex in strings[1], the order submitGender uses;
         * an IOException is printed and becomes a null result.
         */
        private static ChangeGenderRoot requestGenderChange(String... strings) {
            try {
                // The returned instance is discarded; only the result of the static getApiService
                // is used.
                ApiClient.getInstance();
                return ApiClient.getApiService().changeGender(strings[0], strings[1]);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    private GenderAndLikeCateSubmitter(NewUserAttribute attribute, String token) {
        this.attribute = attribute;
        this.token = token;
    }

    public static GenderAndLikeCateSubmitter create(NewUserAttribute attribute, String token) {
        return new GenderAndLikeCateSubmitter(attribute, token);
    }

    public final void submitGender() {
        new PostGenderTask().start(new String[]{this.token, this.attribute.getSex()});
    }

    public final void submitLikeCate() {
        UserLikeCateParam param = new UserLikeCateParam();
        param.setToken(this.token);
        param.setLikeCate(this.attribute.getLikeCate());
        LikeCateUploader.uploadLikeCate(new LikeCateCallback(this), param);
    }
}
