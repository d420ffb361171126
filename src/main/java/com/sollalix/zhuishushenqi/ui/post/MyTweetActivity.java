/*
 * Shows the signed-in user's own tweets in a pull-to-refresh list, topped by a profile header with
 * avatar, badge, level and follower and following counts. onCreate builds the header and the list,
 * then starts RefreshTweetsTask, which replaces the shared tweets list, caches the result through
 * TweetCache and sets hasMore from the result size. LoadMoreTweetsTask appends further results to
 * the same list. setupHeader fills the header from the stored account and starts UserInfoTask,
 * whose result updates the avatar, badge and follow counts before its callback runs. The activity
 * stays registered on the event bus from onCreate to onDestroy, so an author-edit event rebuilds
 * the header.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.TweetAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.db.TweetCache;
import com.sollalix.zhuishushenqi.event.AuthorEditEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.Tweet;
import com.sollalix.zhuishushenqi.model.TweetsResult;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.model.UserInfoResult;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.ui.bookcity.BookCityRefreshHeader;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MyTweetActivity extends BaseActivity
{
  /**
   * Not read or written anywhere in the code here.
   */
  int pageNum;
  PtrFrameLayout refreshLayout;
  ListView tweetList;
  private TweetAdapter tweetAdapter;
  View loadingFooter;
  /**
   * Set only by the two tasks' onPostExecute: true when a non-empty result held 30 or more tweets,
   * false otherwise.
   */
  boolean hasMore;
  RefreshTweetsTask refreshTask;
  LoadMoreTweetsTask loadMoreTask;
  private PtrHandler ptrHandler = new MyTweetPtrHandler(this);

  /**
   * The adapter is handed this same list, so the tasks mutate it and then call setItems again to
   * refresh the view.
   */
  List<Tweet> tweets = new ArrayList();
  private View headerView;
  private TextView emptyText;
  private ProgressBar progressBar;
  private Button editButton;
  private CircularSmartImageView avatarImage;
  private ImageView signImage;
  private TextView usernameText;
  private TextView authorLvText;
  TextView followingText;
  TextView fansText;
  private View followersContainer;
  private View followingContainer;
  /**
   * Filled by UserInfoTask from the profile response; until then both counts stay at their default
   * of 0.
   */
  int followingsCount;
  int followersCount;
  String currentUserId;
  int tweetTotal; private BookCityRefreshHeader refreshHeader;

  /**
   * Copies both stored counts into the header text views, so it shows fresh numbers only after
   * UserInfoTask has stored them.
   */
  static void loadUserInfo(MyTweetActivity activity) {
    activity.showFollowingCount();
    activity.showFansCount();
  }

  /**
   * Starts a refresh only when nothing is shown and UserManager.isTaskFinished reports the
   * previous refresh task done, which avoids stacking two refreshes.
   */
  static void loadCachedTweets(MyTweetActivity activity) {
    if (activity.tweets.isEmpty() && UserManager.isTaskFinished(activity.refreshTask)) {
      activity.refreshTweets();
    }
  }

  /**
   * Despite its name, this only opens the followers list screen.
   */
  static void retryLoading(MyTweetActivity activity) {
    activity.openFollowers();
  }

  /**
   * Despite its name, this only opens the followings list screen.
   */
  static void reloadTweets(MyTweetActivity activity) {
    activity.openFollowings();
  }

  public static Intent newIntent(Context context)
  {
    return new IntentBuilder().target(context, MyTweetActivity.class).build();
  }
  @com.squareup.otto.Subscribe
  public void onEditAuthorEvent(AuthorEditEvent paramAuthorEditEvent) {
    // Rebuilding needs both the list and an existing header, so an event that arrives before
    // onCreate has built them is ignored. The old header is removed first because setupHeader
    // always inflates and adds a new one, which would otherwise leave two headers stacked.
    if ((UserManager.isLoggedIn()) && (this.tweetList != null) && (this.headerView != null)) {
      this.tweetList.removeHeaderView(this.headerView);
      setupHeader();
    }
  }

  protected void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_my_tweet);
    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
    setCustomTitle("");
    this.refreshLayout = ((PtrFrameLayout)findViewById(R.id.rotate_refresh));
    this.refreshHeader = new BookCityRefreshHeader(this);
    this.refreshLayout.setHeaderView(this.refreshHeader);
    this.refreshLayout.addPtrUIHandler(this.refreshHeader);
    this.refreshLayout.setPtrHandler(this.ptrHandler);
    this.tweetList = ((ListView)findViewById(R.id.pull_refresh_list));
    this.emptyText = ((TextView)findViewById(R.id.empty_text));
    this.progressBar = ((ProgressBar)findViewById(R.id.pb_loading));
    // The header and the footer are added before setAdapter, because older Android ListView
    // versions reject addHeaderView and addFooterView once an adapter is set.
    setupHeader();
    this.loadingFooter = LayoutInflater.from(this).inflate(R.layout.loading_item, null);
    this.tweetList.addFooterView(this.loadingFooter);
    if (com.arcsoft.hpay100.b.c.isTablet()) {
      this.tweetList.setFooterDividersEnabled(false);
    }
    // The footer stays in the list but hidden; each task hides it again when its result arrives.
    this.loadingFooter.setVisibility(View.GONE);
    String str = UserManager.getUserId();
    this.tweetAdapter = new TweetAdapter(this, true, false, str);
    this.tweetAdapter.setItems(this.tweets);
    this.tweetList.setAdapter(this.tweetAdapter);
    this.tweetList.setOnScrollListener(new MyTweetScrollListener(this));
    // The first load starts before currentUserId is assigned and before bus registration, so
    // nothing in the refresh path may depend on those.
    refreshTweets();
    this.currentUserId = UserManager.getUserId();
    BusProvider.getDefault().register(this);
  }

  protected void onDestroy() {
    super.onDestroy();
    BusProvider.getDefault().unregister(this);
  }

  void showFollowingCount() {
    int count = this.followingsCount;
    // Concatenating with an empty string turns the int into its decimal text, so 12 becomes "12".
    this.followingText.setText("" + count);
  }

  void showFansCount() {
    int count = this.followersCount;
    this.fansText.setText("" + count);
  }

  void openFollowers() {
    Intent intent = new Intent(this, FollowerListActivity.class);
    intent.putExtra("type", "TYPE_FOLLOWERS");
    // Reads the id from the stored account without a null check, so it expects a logged-in user.
    intent.putExtra("userid", UserManager.getAccount().getUser().getId());
    startActivity(intent);
  }

  void openFollowings() {
    Intent intent = new Intent(this, FollowerListActivity.class);
    intent.putExtra("type", "TYPE_FOLLOWINGS");
    intent.putExtra("userid", UserManager.getAccount().getUser().getId());
    startActivity(intent);
  }

  private void setupHeader()
  {
    // A fresh header view and fresh child references are created on every call, so all header
    // fields point at the newest header after a rebuild.
    this.headerView = LayoutInflater.from(this).inflate(R.layout.layout_mytweet_head, null);
    this.avatarImage = ((CircularSmartImageView)this.headerView.findViewById(R.id.siv_avater));
    this.signImage = ((ImageView)this.headerView.findViewById(R.id.iv_sign));
    this.usernameText = ((TextView)this.headerView.findViewById(R.id.tv_username));
    this.followingText = ((TextView)this.headerView.findViewById(R.id.tv_following));
    this.fansText = ((TextView)this.headerView.findViewById(R.id.tv_fans));
    this.editButton = ((Button)this.headerView.findViewById(R.id.btn_edit));
    this.authorLvText = ((TextView)this.headerView.findViewById(R.id.author_lv));

    Account localAccount = UserManager.getAccount();
    // With no account, the header is still added but keeps its layout defaults and gets no click
    // listeners or profile request.
    if (localAccount != null) {
      User localUser = localAccount.getUser();
      this.avatarImage.setImageUrl(localUser.getFullAvatar());
      this.usernameText.setText(localUser.getNickname());

      // The stored account supplies the avatar and name immediately; this request then refreshes
      // the avatar, badge and counts from the server.
      new UserInfoTask(new MyTweetInitRunnable(this)).start(new String[] { localUser.getId() });

      // A doyen badge takes precedence over an official badge when a user has both flags;
      // UserInfoTask repeats the same order with server data.
      if (localUser.isDoyan()) {
        this.signImage.setVisibility(View.VISIBLE);
        this.signImage.setImageResource(R.drawable.user_avatar_verify_doyen);
      }
      else if (localUser.isOfficial()) {
        this.signImage.setVisibility(View.VISIBLE);
        this.signImage.setImageResource(R.drawable.user_avatar_verify_official);
      }
      else
      {
        this.signImage.setVisibility(View.GONE);
      }
      this.authorLvText.setText("" + localUser.getLv());
      this.editButton.setOnClickListener(new MyTweetPostClickListener(this));
      this.followersContainer = this.headerView.findViewById(R.id.ll_followers_container);
      this.followingContainer = this.headerView.findViewById(R.id.ll_following_container);

      this.followersContainer.setOnClickListener(new MyTweetRetryClickListener(this));
      this.followingContainer.setOnClickListener(new MyTweetRefreshClickListener(this));
    }
    this.tweetList.addHeaderView(this.headerView);
  }

  final void refreshTweets()
  {
    this.refreshTask = new RefreshTweetsTask(this);
    this.refreshTask.start(new String[0]);
  }

  final class UserInfoTask extends BaseAsyncTask2
  {
    private Runnable callback;

    public UserInfoTask(Runnable callback)
    {
      super();
      this.callback = callback;
    }

    /**
     * Takes the user id as the first argument; any exception is printed and yields null, which
     * onPostExecute treats as "no update".
     */
    protected final Object doInBackground(Object[] paramArrayOfObject) {
      String[] arrayOfString = (String[])paramArrayOfObject;
      UserInfoResult localUserInfoResult = null;
      try {
        ApiClient.getInstance();
        localUserInfoResult = ApiClient.getApi().getUserProfile(arrayOfString[0]);
      } catch (Exception localException) {
        localException.printStackTrace();
      }
      return localUserInfoResult;
    }

    protected final void onPostExecute(Object paramObject)
    {
      UserInfoResult localUserInfoResult = (UserInfoResult)paramObject;
      super.onPostExecute(localUserInfoResult);
      // On a null result nothing changes, and the callback is skipped as well.
      if (localUserInfoResult != null) {
        MyTweetActivity.this.avatarImage.setImageUrl(localUserInfoResult.getFullAvatar());
        // The counts are stored before the callback runs, so a callback that displays them sees
        // the new values.
        MyTweetActivity.this.followersCount = localUserInfoResult.getFollowers();
        MyTweetActivity.this.followingsCount = localUserInfoResult.getFollowings();
        if (localUserInfoResult.isDoyan()) {
          MyTweetActivity.this.signImage.setVisibility(View.VISIBLE);
          MyTweetActivity.this.signImage.setImageResource(R.drawable.user_avatar_verify_doyen);
        }
        else if (localUserInfoResult.isOfficial()) {
          MyTweetActivity.this.signImage.setVisibility(View.VISIBLE);
          MyTweetActivity.this.signImage.setImageResource(R.drawable.user_avatar_verify_official);
        }
        else
        {
          MyTweetActivity.this.signImage.setVisibility(View.GONE);
        }
        if (this.callback != null)
          this.callback.run();
      }
    }
  }

  final class LoadMoreTweetsTask extends BaseAsyncTask2
  {
    public LoadMoreTweetsTask(Context context)
    {
      super(context);
    }

    /**
     * The first argument is passed straight to getUserTweets as the paging parameter; a failed
     * call returns null.
     */
    protected final Object doInBackground(Object[] paramArrayOfObject) {
      String[] arrayOfString = (String[])paramArrayOfObject;
      TweetsResult localTweetsResult = null;
      try {
        ApiClient.getInstance();
        localTweetsResult = ApiClient.getApi().getUserTweets(arrayOfString[0]);
      } catch (Exception localException) {
        localException.printStackTrace();
      }
      return localTweetsResult;
    }

    protected final void onPostExecute(Object paramObject)
    {
      TweetsResult localTweetsResult = (TweetsResult)paramObject;
      super.onPostExecute(localTweetsResult);
      // The loading indicators are hidden whether or not the task was cancelled, so the screen
      // never stays in a loading state.
      MyTweetActivity.this.emptyText.setVisibility(View.GONE);
      MyTweetActivity.this.progressBar.setVisibility(View.GONE);
      MyTweetActivity.this.loadingFooter.setVisibility(View.GONE);
      // A cancelled task leaves the list and hasMore untouched.
      if (!isCancelled()) {
        if ((localTweetsResult != null) && (localTweetsResult.getTweets() != null)) {
          Tweet[] arrayOfTweet = localTweetsResult.getTweets();
          int i = arrayOfTweet.length;
          if (i > 0) {
            for (Tweet localTweet : arrayOfTweet) {
              // Each tweet takes the user object from the response rather than from the local
              // account, unlike a refresh.
              localTweet.setUser(localTweetsResult.getUser());
              MyTweetActivity.this.tweets.add(localTweet);
            }

            MyTweetActivity.this.tweetAdapter.setItems(MyTweetActivity.this.tweets);
            // A full page of 30 means more may follow
            if (i >= 30)
              MyTweetActivity.this.hasMore = true;
            else
              MyTweetActivity.this.hasMore = false;
          }
          else {
            // An empty page ends paging without showing the empty-state text, since earlier tweets
            // are still listed.
            MyTweetActivity.this.hasMore = false;
          }
        }
        else if ((localTweetsResult == null) || (!"TOKEN_INVALID".equals(localTweetsResult.getCode()))) {
          ToastUtil.show(MyTweetActivity.this, "");
        }
      }
    }
  }

  final class RefreshTweetsTask extends BaseAsyncTask2
  {
    public RefreshTweetsTask(Context context)
    {
      super(context);
    }

    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
      // Loads the first page by passing null as the paging parameter to getUserTweets.
      return fetchTweets();
    }

    protected final void onPostExecute(Object paramObject)
    {
      TweetsResult localTweetsResult = (TweetsResult)paramObject;
      super.onPostExecute(localTweetsResult);
      MyTweetActivity.this.emptyText.setVisibility(View.GONE);
      MyTweetActivity.this.progressBar.setVisibility(View.GONE);
      MyTweetActivity.this.loadingFooter.setVisibility(View.GONE);
      if ((localTweetsResult != null) && (localTweetsResult.getTweets() != null)) {
        // Clearing happens only after a usable response arrives, so a failed refresh keeps the
        // current list.
        MyTweetActivity.this.tweets.clear();
        int i = localTweetsResult.getTweets().length;
        if (i > 0)
        {
          Tweet[] arrayOfTweet = localTweetsResult.getTweets();
          int j = arrayOfTweet.length;
          if (j > 0) {
            for (Tweet localTweet : arrayOfTweet) {
              // Every tweet is attributed to the signed-in account's user, so this path expects
              // UserManager.getAccount() to be non-null.
              localTweet.setUser(UserManager.getAccount().getUser());
              MyTweetActivity.this.tweets.add(localTweet);
            }

            MyTweetActivity.this.tweetAdapter.setItems(MyTweetActivity.this.tweets);
          }
          // Replace the cached first page of the user's tweets
          User localUser = UserManager.getAccount().getUser();
          TweetCache.delete(localUser.getId(), 3);
          Gson localGson = new Gson();
          // localGson is a new, non-null Gson, so the instanceof test is always true and
          // serialization always goes through NBSGsonInstrumentation.toJson.
          String str = !(localGson instanceof Gson) ? localGson.toJson(localTweetsResult) : NBSGsonInstrumentation.toJson(localGson, localTweetsResult);
          TweetCache.save2DB(localUser.getId(), 3, str);
          // The same 30-item rule as load-more applies: 30 tweets sets hasMore to true, 29 sets it
          // to false.
          if (i >= 30)
            MyTweetActivity.this.hasMore = true;
          else
            MyTweetActivity.this.hasMore = false;
        }
        else {
          // The adapter is still given the cleared list, so tweets shown before this refresh
          // disappear before the empty-state text appears.
          MyTweetActivity.this.tweetAdapter.setItems(MyTweetActivity.this.tweets);
          MyTweetActivity.this.emptyText.setVisibility(View.VISIBLE);
          MyTweetActivity.this.emptyText.setText("这里还没有话题，去发布一个吧");
          MyTweetActivity.this.hasMore = false;
        }
      }
      else if ((localTweetsResult == null) || (!"TOKEN_INVALID".equals(localTweetsResult.getCode()))) {
        ToastUtil.show(MyTweetActivity.this, "");
      }
    }

    private TweetsResult fetchTweets()
    {
      TweetsResult localTweetsResult = null;
      try
      {
        ApiClient.getInstance();
        // Exceptions are printed and turned into a null result, which onPostExecute handles like a
        // failed response.
        localTweetsResult = ApiClient.getApi().getUserTweets(null);
      } catch (Exception localException) {
        localException.printStackTrace();
      }
      return localTweetsResult;
    }
  }
}
