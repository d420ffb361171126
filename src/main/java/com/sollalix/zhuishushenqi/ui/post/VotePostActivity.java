/*
 * DetailTask fetches the post by id and stores it in post. It then draws the header and vote
 * buttons, shows the content and calls onPostLoaded. Subclasses supply the listener for each vote
 * button and use canVote as the gate before starting VoteTask with the post id, token and choice
 * index. On success VoteTask updates the stored post in place and redraws, without fetching it
 * again.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.Author;
import com.sollalix.zhuishushenqi.model.Post;
import com.sollalix.zhuishushenqi.model.PostCommentList;
import com.sollalix.zhuishushenqi.model.PostDetailResult;
import com.sollalix.zhuishushenqi.model.Root;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.IOException;

/**
 * A post page: loads the post, shows it with a button per vote choice, then its comments; sends a vote.
 */
abstract class VotePostActivity extends CommentPostActivity {
    /**
     * Null until DetailTask succeeds; the getters below fall back when it is null.
     */
    Post post;
    /**
     * Refreshed by each canVote call; holds null when no one is logged in.
     */
    Account account;

    /** Called once the post is shown: starts its first page of comments. */
    abstract void onPostLoaded();

    /**
     * Called once per vote button, so each button gets its own listener; the button's tag carries
     * its choice index.
     */
    abstract View.OnClickListener newVoteListener();

    /**
     * The null default is passed straight to setAuthorHeader; subclasses may return a real
     * listener.
     */
    View.OnClickListener newAuthorListener(Author author) {
        return null;
    }

    /**
     * Reads the account again on each call. Without a login it opens the login screen. A missing
     * post, or getVoted() of 0 or more (an already chosen index), shows a toast. Both cases return
     * false.
     */
    final boolean canVote() {
        account = UserManager.getAccount(this);
        if (account == null) {
            startActivity(AuthLoginActivity.createIntent(this));
            return false;
        }
        if (post == null || post.getVoted() >= 0) {
            ToastUtil.show(this, "你已经投过票了");
            return false;
        }
        return true;
    }

    /**
     * Clears the extra container first, so a redraw after voting replaces the buttons instead of
     * adding a second set.
     */
    private void showPost() {
        setAuthorHeader(post.getTitle(), post.getAuthor(), post.getCreated(), post.getContent(), newAuthorListener(post.getAuthor()));
        LinearLayout extra = header.getExtraContainer();
        extra.removeAllViews();
        Post.Vote[] votes = post.getVotes();
        if (votes == null) {
            return;
        }
        for (int i = 0; i < votes.length; i++) {
            Button button = new Button(this);
            // Label is the choice text, its count in full-width parentheses and a check mark on
            // the voted index. Example: choice 0 with count 3 and getVoted() 0 shows the text,
            // "（3）" and " ✓".
            button.setText(votes[i].getContent() + "（" + votes[i].getCount() + "）" + (post.getVoted() == i ? " ✓" : ""));
            button.setTag(Integer.valueOf(i));
            button.setOnClickListener(newVoteListener());
            extra.addView(button);
        }
    }

    @Override
    PostCommentList fetchComments(int start) throws IOException {
        // start is the offset of the first comment wanted, and at most PAGE_SIZE are returned.
        return ApiClient.getApi().getPostComments(postId, start, PAGE_SIZE);
    }

    @Override
    String getShareLink() {
        return post != null ? post.getShareLink() : null;
    }

    @Override
    public String getPostTitle() {
        return post != null ? post.getTitle() : null;
    }

    @Override
    public String getBlockId() {
        // Before the post loads, the post type stands in as the block id.
        return post != null ? post.getBlock() : postType;
    }

    final class DetailTask extends BaseAsyncTask2<String, Void, PostDetailResult> {

        @Override
        protected PostDetailResult doInBackground(String... params) {
            try {
                // params[0] is the post id. Any exception becomes null, which onPostExecute shows
                // as the error state.
                return ApiClient.getApi().getPostDetail(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(PostDetailResult result) {
            if (result == null || result.getPost() == null) {
                showError();
                return;
            }
            // post must be set before showPost, which reads it. onPostLoaded runs last, so the
            // comments start after the post is on screen.
            post = result.getPost();
            showPost();
            showContent();
            onPostLoaded();
        }
    }

    // Started with the post's id, the account's token and the index of the choice.
    final class VoteTask extends BaseAsyncTask<String, Root> {
        /**
         * Parsed in the background and read again in onResult to update that choice.
         */
        private int vote;

        VoteTask(Activity activity, int messageId) {
            super(activity, messageId);
        }

        @Override
        public Root runInBackground(String... params) {
            vote = Integer.parseInt(params[2]);
            try {
                return ApiClient.getApi().votePost(params[0], params[1], params[2]);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onResult(Root result) {
            // null means the request threw an IOException.
            if (result == null) {
                ToastUtil.show(VotePostActivity.this, "投票失败，请检查网络或稍后再试");
            } else if (result.isOk()) {
                // Updates the local copy: records the choice, raises its count by one and redraws,
                // so the check mark moves and the count rises without a refetch.
                post.setVoted(vote);
                post.getVotes()[vote].setCount(post.getVotes()[vote].getCount() + 1);
                showPost();
                ToastUtil.show(VotePostActivity.this, "投票成功");
            } else if ("TOKEN_INVALID".equals(result.getCode())) {
                startActivity(AuthLoginActivity.createIntent(VotePostActivity.this));
            } else {
                ToastUtil.show(VotePostActivity.this, result.getMsg() != null ? result.getMsg() : "投票失败");
            }
        }
    }
}
