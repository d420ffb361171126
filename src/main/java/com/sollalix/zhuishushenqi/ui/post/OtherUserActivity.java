/*
 * Shows another user's profile header and their tweets, and lets the signed-in user follow or
 * block them. The target id and display name come from intent extras. setupView wires the list,
 * header buttons and footer. loadUserInfo starts two independent requests, one for follower counts
 * and one for the first page of tweets. Follow and block go through RelationTask, which picks the
 * request from the local following and blocked flags and flips the matching flag only on an ok
 * reply.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.TweetAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.Root;
import com.sollalix.zhuishushenqi.model.Tweet;
import com.sollalix.zhuishushenqi.model.TweetsResult;
import com.sollalix.zhuishushenqi.model.UserInfoResult;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.ArrayList;
import java.util.List;

public class OtherUserActivity extends BaseActivity {
    OtherUserLoadTask loadTask;
    private OtherUserLoadTask refreshTask;
    View loadingFooter;
    List<Tweet> tweets = new ArrayList<Tweet>();
    String userId;
    TextView refreshHint;
    private String userName;
    private PullToRefreshListView refreshView;
    private TweetAdapter adapter;
    private TextView countsText;
    private Button followButton;
    private Button blockButton;
    /**
     * Local relation flags start false and change only when a RelationTask succeeds; showRelation
     * turns them into button labels.
     */
    private boolean following;
    private boolean blocked;

    public static Intent createIntent(Context context) {
        return new Intent(context, OtherUserActivity.class);
    }

    /**
     * Gives listener classes the tweet task last started by refreshUser, which is null before the
     * first load.
     */
    static OtherUserLoadTask getLoadTask(OtherUserActivity activity) {
        return activity.refreshTask;
    }

    /**
     * Counts and tweets are fetched separately, so either one can fail without affecting the
     * other.
     */
    static void loadUserInfo(OtherUserActivity activity) {
        activity.new UserInfoTask().start(activity.userId);
        activity.refreshUser();
    }

    static void reloadUser(OtherUserActivity activity) {
        activity.refreshHint.setVisibility(View.GONE);
        loadUserInfo(activity);
    }

    /**
     * false selects the block path of RelationTask. With no account, nothing is sent and the login
     * screen opens instead.
     */
    static void toggleBlock(OtherUserActivity activity) {
        Account account = activity.requireAccount();
        if (account != null) {
            // The button is disabled before the request and re-enabled in
            // RelationTask.onPostExecute whatever the outcome, which stops a second tap from
            // sending a duplicate toggle.
            activity.blockButton.setEnabled(false);
            activity.new RelationTask(false).start(account.getToken());
        }
    }

    /**
     * Same flow as toggleBlock, with true selecting the follow path.
     */
    static void toggleFollow(OtherUserActivity activity) {
        Account account = activity.requireAccount();
        if (account != null) {
            activity.followButton.setEnabled(false);
            activity.new RelationTask(true).start(account.getToken());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tweet_list);
        // These keys must match what callers put in the intent; a missing name leaves an empty
        // title.
        userId = getIntent().getStringExtra("USER_ID");
        userName = getIntent().getStringExtra("USER_NAME");
        setCustomTitle(userName != null ? userName : "");
        new OtherUserInitRunnable(this).run();
    }

    void setupView() {
        refreshView = (PullToRefreshListView) findViewById(R.id.tweet_list_view);
        refreshHint = (TextView) findViewById(R.id.tweet_list_hint);
        refreshHint.setOnClickListener(new OtherUserRetryListener(this));
        refreshView.setOnRefreshListener(new OtherUserRefreshListener(this));
        refreshView.setOnLastItemVisibleListener(new OtherUserLoadMoreListener(this));
        ListView listView = refreshView.getRefreshableView();
        View header = LayoutInflater.from(this).inflate(R.layout.tweet_list_header, null);
        ((TextView) header.findViewById(R.id.tweet_header_name)).setText(userName);
        countsText = (TextView) header.findViewById(R.id.tweet_header_counts);
        followButton = (Button) header.findViewById(R.id.tweet_header_action1);
        blockButton = (Button) header.findViewById(R.id.tweet_header_action2);
        followButton.setOnClickListener(new OtherUserFollowClickListener(this));
        blockButton.setOnClickListener(new OtherUserBlockClickListener(this));
        // Run once here so the buttons show the not-following and not-blocked labels before any
        // toggle.
        showRelation();
        listView.addHeaderView(header);
        loadingFooter = LayoutInflater.from(this).inflate(R.layout.post_list_loading_footer, null);
        listView.addFooterView(loadingFooter);
        loadingFooter.setVisibility(View.GONE);
        adapter = new TweetAdapter(this, false, false, userId);
        listView.setAdapter(adapter);
    }

    void refreshUser() {
        refreshTask = new OtherUserLoadTask(this);
        // An empty cursor argument is treated by OtherUserLoadTask as a reset and sent to the API
        // as null.
        refreshTask.start(userId, "");
    }

    /**
     * When signed out, this launches the login screen and returns null, so callers must check the
     * result before using the token.
     */
    private Account requireAccount() {
        Account account = UserManager.getAccount();
        if (account == null) {
            startActivity(AuthLoginActivity.createIntent(this));
        }
        return account;
    }

    private void showRelation() {
        followButton.setText(following ? "取消关注" : "关注");
        blockButton.setText(blocked ? "取消屏蔽" : "屏蔽");
    }

    final class OtherUserLoadTask extends BaseAsyncTask2<String, Void, TweetsResult> {
        private boolean reset;

        OtherUserLoadTask(OtherUserActivity activity) {
            super(activity);
        }

        @Override
        protected TweetsResult doInBackground(String... params) {
            // params[0] is the user id and params[1] the paging cursor. A null or empty cursor
            // marks a first page; for example ("42", "") requests from the start and clears the
            // list afterwards.
            reset = params[1] == null || params[1].isEmpty();
            try {
                return ApiClient.getApi().getOtherUserTweets(params[0], reset ? null : params[1]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(TweetsResult result) {
            refreshView.onRefreshComplete();
            loadingFooter.setVisibility(View.GONE);
            if (isCancelled()) {
                return;
            }
            // A failure shows the hint only for a reset; a failed later page keeps what is already
            // shown.
            if (result == null || result.getTweets() == null) {
                if (reset) {
                    refreshHint.setText("加载失败，点击重试");
                    refreshHint.setVisibility(View.VISIBLE);
                }
                return;
            }
            if (reset) {
                tweets.clear();
            }
            for (Tweet tweet : result.getTweets()) {
                // Tweets without an author get the user object from the response itself.
                if (tweet.getUser() == null) {
                    tweet.setUser(result.getUser());
                }
                tweets.add(tweet);
            }
            adapter.setItems(tweets);
            if (reset && tweets.isEmpty()) {
                refreshHint.setText("TA还没有发过动态");
                refreshHint.setVisibility(View.VISIBLE);
            }
        }
    }

    final class UserInfoTask extends BaseAsyncTask2<String, Void, UserInfoResult> {

        @Override
        protected UserInfoResult doInBackground(String... params) {
            try {
                return ApiClient.getApi().getUserProfile(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(UserInfoResult result) {
            // The counts line stays unchanged unless the reply is ok; for example, 5 followings
            // and 12 followers show as "关注 5 |  粉丝 12".
            if (result != null && result.isOk()) {
                countsText.setText("关注 " + result.getFollowings() + " |  粉丝 " + result.getFollowers());
            }
        }
    }

    final class RelationTask extends BaseAsyncTask2<String, Void, Root> {
        private final boolean follow;

        RelationTask(boolean follow) {
            this.follow = follow;
        }

        @Override
        protected Root doInBackground(String... params) {
            try {
                // The request is chosen from the flag as it stands when the task runs. following
                // true sends unfollow and false sends follow; blocked works the same way for
                // unblock and block.
                if (follow) {
                    return following ? ApiClient.getApi().unfollowUser(params[0], userId)
                            : ApiClient.getApi().followUser(params[0], userId);
                }
                return blocked ? ApiClient.getApi().unblockUser(params[0], userId)
                        : ApiClient.getApi().blockUser(params[0], userId);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Root result) {
            (follow ? followButton : blockButton).setEnabled(true);
            // The matching button was already re-enabled above. On a failed or not-ok reply, the
            // server message is shown when present, otherwise a generic retry text, and the flags
            // stay as they were.
            if (result == null || !result.isOk()) {
                ToastUtil.show(OtherUserActivity.this, result != null && result.getMsg() != null ? result.getMsg() : "操作失败，请重试");
                return;
            }
            // Only a confirmed success toggles the flag, which keeps the labels in step with the
            // last acknowledged state.
            if (follow) {
                following = !following;
            } else {
                blocked = !blocked;
            }
            showRelation();
        }
    }
}
