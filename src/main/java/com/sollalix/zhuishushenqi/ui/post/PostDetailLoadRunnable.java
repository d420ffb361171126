/*
 * When run, loads the post detail through loadPostDetail with the flag true; the loading click
 * listener passes false instead.
 */
package com.sollalix.zhuishushenqi.ui.post;

final class PostDetailLoadRunnable implements Runnable {

    private PostDetailActivity activity;

    PostDetailLoadRunnable(PostDetailActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        com.sollalix.zhuishushenqi.ui.post.PostDetailActivity.loadPostDetail(activity, true);
    }
}
