package com.sollalix.zhuishushenqi.ui.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.Post;
import com.sollalix.zhuishushenqi.model.PostCommentList;
import com.sollalix.zhuishushenqi.model.PostDetailResult;
import com.sollalix.zhuishushenqi.model.Root;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;

import java.io.IOException;

import cn.sharesdk.framework.PlatformActionListener;

public class PostDetailActivity extends CommentPostActivity {
    Account account;
    Post post;
    int selectedVote;
    CommentsTask loadCommentsTask;
    View loadingView;

    public static Intent createIntent(Context context, String postId, String type, String authorId) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("Post_Id", postId);
        intent.putExtra("post_type", type);
        intent.putExtra("post_user_id", authorId);
        return intent;
    }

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
        postId = getIntent().getStringExtra("Post_Id");
        postType = getIntent().getStringExtra("post_type");
        super.onCreate(savedInstanceState);
        setCustomActionBar("帖子详情", "更多", this);
        loadingView = footerView;
    }

    @Override
    protected void loadData() {
        new PostDetailLoadRunnable(this).run();
    }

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

    private void showPost() {
        setAuthorHeader(post.getTitle(), post.getAuthor(), post.getCreated(), post.getContent(),
                post.getAuthor() != null ? new PostDetailAuthorClickListener(this, post.getAuthor()) : null);
        LinearLayout extra = header.getExtraContainer();
        extra.removeAllViews();
        Post.Vote[] votes = post.getVotes();
        if (votes == null) {
            return;
        }
        for (int i = 0; i < votes.length; i++) {
            Button button = new Button(this);
            button.setText(votes[i].getContent() + "（" + votes[i].getCount() + "）" + (post.getVoted() == i ? " ✓" : ""));
            button.setTag(Integer.valueOf(i));
            button.setOnClickListener(new PostDetailVoteClickListener(this));
            extra.addView(button);
        }
    }

    @Override
    PostCommentList fetchComments(int start) throws IOException {
        return ApiClient.getApi().getPostComments(postId, start, PAGE_SIZE);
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
    String getShareLink() {
        return post != null ? post.getShareLink() : null;
    }

    @Override
    PlatformActionListener newShareListener() {
        return new PostDetailShareListener(this);
    }

    @Override
    public String getPostTitle() {
        return post != null ? post.getTitle() : null;
    }

    @Override
    public String getBlockId() {
        return post != null ? post.getBlock() : postType;
    }

    final class DetailTask extends BaseAsyncTask2<String, Void, PostDetailResult> {

        @Override
        protected PostDetailResult doInBackground(String... params) {
            try {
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
            post = result.getPost();
            showPost();
            showContent();
            loadComments(PostDetailActivity.this, true);
        }
    }

    final class VoteTask extends BaseAsyncTask<String, Root> {

        VoteTask(Activity activity, int messageId) {
            super(activity, messageId);
        }

        @Override
        public Root runInBackground(String... params) {
            try {
                return ApiClient.getApi().votePost(params[0], params[1], params[2]);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onResult(Root result) {
            if (result == null) {
                ToastUtil.show(PostDetailActivity.this, "投票失败，请检查网络或稍后再试");
            } else if (result.isOk()) {
                post.setVoted(selectedVote);
                post.getVotes()[selectedVote].setCount(post.getVotes()[selectedVote].getCount() + 1);
                showPost();
                ToastUtil.show(PostDetailActivity.this, "投票成功");
            } else if ("TOKEN_INVALID".equals(result.getCode())) {
                startActivity(AuthLoginActivity.createIntent(PostDetailActivity.this));
            } else {
                ToastUtil.show(PostDetailActivity.this, result.getMsg() != null ? result.getMsg() : "投票失败");
            }
        }
    }
}
