/*
 * Opens a single post with its votes and comments, reusing VotePostActivity for the screen and
 * supplying post-specific listeners through factory overrides. Callers build the intent with
 * createIntent, and onCreate reads the id and type before the superclass setup runs. Once
 * onPostLoaded is called, comments are loaded with reset set to true.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.Author;
import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;

import cn.sharesdk.framework.PlatformActionListener;

public class PostDetailActivity extends VotePostActivity {
    int selectedVote;
    CommentsTask loadCommentsTask;
    View loadingView;

    /**
     * The "Post_Id" and "post_type" keys written here are the ones onCreate reads back.
     */
    public static Intent createIntent(Context context, String postId, String type, String authorId) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("Post_Id", postId);
        intent.putExtra("post_type", type);
        intent.putExtra("post_user_id", authorId);
        return intent;
    }

    /**
     * Stores the task returned by startComments in loadCommentsTask, replacing any earlier one.
     */
    static void loadComments(PostDetailActivity activity, boolean reset) {
        activity.loadCommentsTask = activity.startComments(reset);
    }

    static void loadPostDetail(PostDetailActivity activity, boolean first) {
        if (first) {
            activity.showLoading();
        }
        activity.new DetailTask().start(activity.postId);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        // Both fields are set before super.onCreate so they are already in place when the
        // superclass setup runs.
        postId = getIntent().getStringExtra("Post_Id");
        postType = getIntent().getStringExtra("post_type");
        super.onCreate(savedInstanceState);
        setCustomActionBar("帖子详情", "更多", this);
        // footerView is inherited, so this alias is taken only after super.onCreate.
        loadingView = footerView;
    }

    @Override
    protected void loadData() {
        new PostDetailLoadRunnable(this).run();
    }

    @Override
    void onPostLoaded() {
        loadComments(this, true);
    }

    @Override
    View.OnClickListener newVoteListener() {
        return new PostDetailVoteClickListener(this);
    }

    @Override
    View.OnClickListener newAuthorListener(Author author) {
        return author != null ? new PostDetailAuthorClickListener(this, author) : null;
    }

    @Override
    View.OnClickListener newRetryListener(TextView statusText) {
        return new PostDetailLoadingClickListener(this, statusText);
    }

    @Override
    ScrollLoadListView.OnLastItemListener newLoadMoreListener() {
        return new PostDetailLoadMoreListener(this);
    }

    @Override
    PlatformActionListener newShareListener() {
        return new PostDetailShareListener(this);
    }
}
