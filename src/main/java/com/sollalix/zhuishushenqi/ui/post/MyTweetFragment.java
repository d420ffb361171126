/*
 * Shows the signed-in user's own tweets in a pull-to-refresh list with a profile header, a loading
 * footer and a tap-to-retry hint. The static helpers take the fragment as an argument so the
 * separate listener and runnable classes can drive setup, loading, retry and manual refresh. Each
 * load runs through LoadMoreTweetsTask. A null cursor marks a reset that clears the list;
 * otherwise the page is appended. After each success the adapter is given the whole shared tweets
 * list.
 */
package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.widget.ManualRefreshListener;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.TweetAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.Tweet;
import com.sollalix.zhuishushenqi.model.TweetsResult;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.ArrayList;
import java.util.List;

public class MyTweetFragment extends Fragment {
    private static final int PAGE_SIZE = 30;

    LoadMoreTweetsTask loadMoreTask;
    LoadMoreTweetsTask refreshTask;
    View loadingFooter;
    /**
     * Backing list for the adapter. A reset clears it and each successful page appends to it, so
     * it holds every page loaded since the last reset.
     */
    List<Tweet> tweets = new ArrayList<Tweet>();
    TextView refreshHint;
    private View rootView;
    private PullToRefreshListView refreshView;
    private TweetAdapter adapter;

    static Context getHostContext(MyTweetFragment fragment) {
        return fragment.getActivity();
    }

    /**
     * Must run after onCreateView has inflated rootView, since every lookup goes through it. The
     * header is chosen by login state at setup time: a signed-in user with a profile gets name,
     * level and an edit button, and anyone else gets a login button.
     */
    static void setupTweetList(MyTweetFragment fragment) {
        fragment.refreshView = (PullToRefreshListView) fragment.rootView.findViewById(R.id.tweet_list_view);
        fragment.refreshHint = (TextView) fragment.rootView.findViewById(R.id.tweet_list_hint);
        fragment.refreshHint.setOnClickListener(new MyTweetFragmentRetryListener(fragment));
        MyTweetFragmentRefreshListener refreshListener = new MyTweetFragmentRefreshListener(fragment);
        fragment.refreshView.setOnRefreshListener(refreshListener);
        fragment.refreshView.setOnPullEventListener(new ManualRefreshListener(refreshListener));
        fragment.refreshView.setOnLastItemVisibleListener(new MyTweetFragmentLoadMoreListener(fragment));
        ListView listView = fragment.refreshView.getRefreshableView();
        View header = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.tweet_list_header, null);
        Account account = UserManager.getAccount();
        Button action = (Button) header.findViewById(R.id.tweet_header_action1);
        Button reload = (Button) header.findViewById(R.id.tweet_header_action2);
        reload.setText("刷新");
        reload.setOnClickListener(new MyTweetFragmentReloadListener(fragment));
        // Both the account and its user must be present for the profile header; a level of 3 shows
        // as "lv.3".
        if (account != null && account.getUser() != null) {
            ((TextView) header.findViewById(R.id.tweet_header_name)).setText(account.getUser().getNickname());
            ((TextView) header.findViewById(R.id.tweet_header_counts)).setText("lv." + account.getUser().getLv());
            action.setText("编辑资料");
            action.setOnClickListener(new MyTweetFragmentEditInfoListener(fragment));
        } else {
            ((TextView) header.findViewById(R.id.tweet_header_name)).setText("未登录");
            action.setText("登录");
            action.setOnClickListener(new MyTweetLoginClickListener(fragment));
        }
        listView.addHeaderView(header);
        fragment.loadingFooter = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.post_list_loading_footer, null);
        listView.addFooterView(fragment.loadingFooter);
        // The footer is attached to the list but hidden until a load is in flight; loadTweets
        // shows it and the task hides it again.
        fragment.loadingFooter.setVisibility(View.GONE);
        fragment.adapter = new TweetAdapter(fragment.getActivity(), true, false, UserManager.getUserId());
        listView.setAdapter(fragment.adapter);
    }

    /**
     * Does nothing for a signed-out user, so neither the footer nor a request appears.
     */
    static void loadTweets(MyTweetFragment fragment) {
        if (UserManager.isLoggedIn()) {
            fragment.loadingFooter.setVisibility(View.VISIBLE);
            fragment.refreshData();
        }
    }

    static void reloadTweets(MyTweetFragment fragment) {
        fragment.refreshView.setRefreshing();
    }

    static void retryLoading(MyTweetFragment fragment) {
        fragment.refreshHint.setVisibility(View.GONE);
        loadTweets(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_tweet_list, container, false);
        new MyTweetFragmentInitRunnable(this).run();
        return rootView;
    }

    void refreshData() {
        refreshTask = new LoadMoreTweetsTask(getActivity());
        // A single null argument means no paging cursor, which the task treats as a reset.
        refreshTask.start(new String[]{null});
    }

    final class LoadMoreTweetsTask extends BaseAsyncTask2<String, Void, TweetsResult> {
        private boolean reset;

        LoadMoreTweetsTask(Context context) {
            super(context);
        }

        @Override
        protected TweetsResult doInBackground(String... params) {
            // reset is recorded here and read later in onPostExecute to choose between clearing
            // and appending, and to decide whether a failure shows the hint.
            reset = params[0] == null;
            try {
                return ApiClient.getApi().getUserTweets(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(TweetsResult result) {
            // The indicators are stopped before the cancel and detached checks so they never stay
            // spinning. The getActivity check skips UI work once the fragment has left its
            // activity.
            refreshView.onRefreshComplete();
            loadingFooter.setVisibility(View.GONE);
            if (isCancelled() || getActivity() == null) {
                return;
            }
            // A failed or incomplete response shows the retry hint only on a reset; a failed later
            // page leaves the existing list untouched.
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
            Account account = UserManager.getAccount();
            for (Tweet tweet : result.getTweets()) {
                // Tweets from this endpoint may arrive without an author, so the current account's
                // user is filled in; if nobody is signed in the author stays null.
                if (tweet.getUser() == null && account != null) {
                    tweet.setUser(account.getUser());
                }
                tweets.add(tweet);
            }
            adapter.setItems(tweets);
            // The empty-state hint shows only when a reset returned no tweets at all.
            if (reset && tweets.isEmpty()) {
                refreshHint.setText("这里还没有话题，去发布一个吧");
                refreshHint.setVisibility(View.VISIBLE);
            }
        }
    }
}
