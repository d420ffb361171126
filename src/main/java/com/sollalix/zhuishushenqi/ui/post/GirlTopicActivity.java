/*
 * Shows one girl-topic post with its votes and comments, building on VotePostActivity and
 * CommentPostActivity. loadData goes through LoadFirstPageRunnable. loadPage either starts a
 * DetailTask for the post or fetches the next page of comments. Once the post arrives,
 * onPostLoaded copies it into topic and starts the first comment page. The supplied listener
 * classes read these fields.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.Post;
import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;

import cn.sharesdk.framework.PlatformActionListener;

public class GirlTopicActivity extends VotePostActivity {
    View rootView;
    CommentsTask loadingTask;
    // The post and account under the names that VoteClickListener reads.
    Post topic;
    Account userAccount;
    int voteChoice;

    /**
     * With first true it shows the loading state and fetches the post; otherwise it appends the
     * next page of comments and keeps the task.
     */
    static void loadPage(GirlTopicActivity activity, boolean first) {
        if (first) {
            activity.showLoading();
            activity.new DetailTask().start(activity.postId);
        } else {
            activity.loadingTask = activity.startComments(false);
        }
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        // These must be set before super.onCreate, because the base onCreate ends by calling
        // loadData.
        postId = getIntent().getStringExtra("extraGirlTopicId");
        postType = "girl";
        super.onCreate(savedInstanceState);
        setCustomActionBar("女生密语", "更多", this);
        // footerView exists only after super.onCreate has built the list.
        rootView = footerView;
    }

    @Override
    protected void loadData() {
        new LoadFirstPageRunnable(this).run();
    }

    /**
     * Runs canVote first, then copies the account field into userAccount, which listeners read
     * afterwards.
     */
    final boolean isLoggedIn() {
        boolean canVote = canVote();
        userAccount = account;
        return canVote;
    }

    @Override
    void onPostLoaded() {
        topic = post;
        loadingTask = startComments(true);
    }

    @Override
    View.OnClickListener newVoteListener() {
        return new VoteClickListener(this);
    }

    @Override
    View.OnClickListener newRetryListener(TextView statusText) {
        return new LoadingClickListener(this, statusText);
    }

    @Override
    ScrollLoadListView.OnLastItemListener newLoadMoreListener() {
        return new GirlTopicLoadMoreListener(this);
    }

    @Override
    PlatformActionListener newShareListener() {
        return new ShareActionListener(this);
    }
}
