package com.sollalix.zhuishushenqi.ui.post;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class GirlTopicActivity extends CommentPostActivity {
    View rootView;
    CommentsTask loadingTask;
    Post topic;
    Account userAccount;
    int voteChoice;

    static void loadPage(GirlTopicActivity activity, boolean first) {
        if (first) {
            activity.showLoading();
            activity.new TopicTask().start(activity.postId);
        } else {
            activity.loadingTask = activity.startComments(false);
        }
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        postId = getIntent().getStringExtra("extraGirlTopicId");
        postType = "girl";
        super.onCreate(savedInstanceState);
        setCustomActionBar("女生密语", "更多", this);
        rootView = footerView;
    }

    @Override
    protected void loadData() {
        new LoadFirstPageRunnable(this).run();
    }

    final boolean isLoggedIn() {
        userAccount = UserManager.getAccount(this);
        if (userAccount == null) {
            startActivity(AuthLoginActivity.createIntent(this));
            return false;
        }
        if (topic == null || topic.getVoted() >= 0) {
            ToastUtil.show(this, "你已经投过票了");
            return false;
        }
        return true;
    }

    private void showTopic() {
        setAuthorHeader(topic.getTitle(), topic.getAuthor(), topic.getCreated(), topic.getContent(), null);
        LinearLayout extra = header.getExtraContainer();
        extra.removeAllViews();
        Post.Vote[] votes = topic.getVotes();
        if (votes == null) {
            return;
        }
        for (int i = 0; i < votes.length; i++) {
            Button button = new Button(this);
            button.setText(votes[i].getContent() + "（" + votes[i].getCount() + "）" + (topic.getVoted() == i ? " ✓" : ""));
            button.setTag(Integer.valueOf(i));
            button.setOnClickListener(new VoteClickListener(this));
            extra.addView(button);
        }
    }

    @Override
    PostCommentList fetchComments(int start) throws IOException {
        return ApiClient.getApi().getPostComments(postId, start, PAGE_SIZE);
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
    String getShareLink() {
        return topic != null ? topic.getShareLink() : null;
    }

    @Override
    PlatformActionListener newShareListener() {
        return new ShareActionListener(this);
    }

    @Override
    public String getPostTitle() {
        return topic != null ? topic.getTitle() : null;
    }

    @Override
    public String getBlockId() {
        return topic != null ? topic.getBlock() : postType;
    }

    final class TopicTask extends BaseAsyncTask2<String, Void, PostDetailResult> {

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
            topic = result.getPost();
            showTopic();
            showContent();
            loadingTask = startComments(true);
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
                ToastUtil.show(GirlTopicActivity.this, "投票失败，请检查网络或稍后再试");
            } else if (result.isOk()) {
                topic.setVoted(voteChoice);
                topic.getVotes()[voteChoice].setCount(topic.getVotes()[voteChoice].getCount() + 1);
                showTopic();
                ToastUtil.show(GirlTopicActivity.this, "投票成功");
            } else if ("TOKEN_INVALID".equals(result.getCode())) {
                startActivity(AuthLoginActivity.createIntent(GirlTopicActivity.this));
            } else {
                ToastUtil.show(GirlTopicActivity.this, result.getMsg() != null ? result.getMsg() : "投票失败");
            }
        }
    }
}
