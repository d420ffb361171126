/*
 * Shows a pull-to-refresh list of users linked to one user ID: the accounts that user follows when
 * the "type" extra is "TYPE_FOLLOWINGS", or their followers for any other value. The reload tasks
 * fetch page 1 on a background thread, replace the shared followers list and hand it to the
 * adapter. The page tasks add the same way but append instead. After each response, a full page
 * (at least pageSize items) installs the last-item-visible listener, and a shorter or empty page
 * removes it. The tasks share the followers list, page and the view fields with the activity.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.Follower;
import com.sollalix.zhuishushenqi.model.FollowersResult;
import com.sollalix.zhuishushenqi.model.FollowingsResult;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.BaseListAdapter;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.CoverView;

import java.util.ArrayList;
import java.util.List;

public class FollowerListActivity extends BaseActivity
{
  private ListView listView;
  /**
   * Added to the list as a footer in onCreate and hidden again by every task's onPostExecute,
   * whatever the result.
   */
  View loadingFooter;
  private View loadingProgress;
  private PullToRefreshListView pullRefreshList;
  TextView emptyText;
  /**
   * The one list all four tasks write into: reload tasks clear and refill it, page tasks append to
   * it, and each passes it to adapter.setItems.
   */
  List<Follower> followers = new ArrayList<>();
  String type;
  String userId;
  /**
   * 1-based page number, sent as the second request argument; reset to 1 by reload and
   * refreshFollowers, and the empty-state text is only shown when it is 1.
   */
  int page = 1;
  /**
   * Sent to the API as the page size, while pageSize is the threshold a response must reach to
   * count as full; the two must hold the same number.
   */
  String pageSizeText = "30";
  int pageSize = 30;
  /**
   * Created once for this activity; tasks attach it after a full page and detach it (set null)
   * after a short or empty one.
   */
  private PullToRefreshBase.OnLastItemVisibleListener onLastItemListener = new FollowerRefreshListener(this);
  private FollowerAdapter adapter;
  /**
   * The reload task references are kept so refreshFollowers can cancel one still running before
   * starting its replacement.
   */
  FollowingsReloadTask followingsTask;
  FollowingsPageTask loadMoreFollowingsTask;
  FollowersReloadTask followersTask;
  FollowersPageTask loadMoreFollowersTask;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_follower_list);
    com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
    // The launching intent must carry extras with a "type" string, because type.equals is called
    // on it without a null check.
    Bundle localBundle = getIntent().getExtras();
    type = localBundle.getString("type");
    userId = localBundle.getString("userid");
    String str = "";

    if (type.equals("TYPE_FOLLOWINGS"))
      str = "";
    setCustomTitle(str);

    pullRefreshList = ((PullToRefreshListView)findViewById(R.id.ptr_follower_list));
    // Only pull-down refresh is enabled; further pages depend on the last-item-visible listener
    // rather than a pull-up gesture.
    pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    listView = pullRefreshList.getRefreshableView();

    loadingFooter = LayoutInflater.from(this).inflate(R.layout.loading_item, null);
    loadingProgress = findViewById(R.id.pb_loading);
    emptyText = ((TextView)findViewById(R.id.empty_text));
    // The footer is added before setAdapter, which older ListView versions require for header and
    // footer views.
    listView.addFooterView(loadingFooter);

    adapter = new FollowerAdapter(this, R.layout.layout_list_item_follower);
    listView.setAdapter(this.adapter);

    // The first request starts before the refresh listener is attached.
    reload(type);
    pullRefreshList.setOnRefreshListener(new DelayedFollowerRefreshListener(this));
  }

  private void reload(String paramString)
  {
    // Page and list are reset before the task starts, so a reload always asks for page 1. The
    // argument order (userId, page, size text) is the order doInBackground reads indexes 0, 1 and
    // 2.
    page = 1;
    followers.clear();
    if (paramString.equals("TYPE_FOLLOWINGS"))
    {
      followingsTask = new FollowingsReloadTask(this);
      followingsTask.start(new String[] { userId, (page) + "", pageSizeText });
      return;
    }

    followersTask = new FollowersReloadTask(this);
    followersTask.start(new String[] { this.userId, (page) + "", pageSizeText });
  }

  // Restarts loading from the first page, cancelling a reload that is still running.
  static void refreshFollowers(FollowerListActivity activity)
  {
    // Unlike reload, the list is not cleared here. The reload task clears it only when the
    // response has items, so a failed or empty refresh leaves the current rows in place.
    activity.page = 1;
    if (activity.type.equals("TYPE_FOLLOWINGS"))
    {
      if (activity.followingsTask != null)
        activity.followingsTask.cancel(true);
      // The method is static, so the inner task class is created with activity.new to bind it to
      // that activity.
      activity.followingsTask = activity.new FollowingsReloadTask(activity);
      activity.followingsTask.start(new String[] { activity.userId, "" + activity.page, activity.pageSizeText });
      return;
    }

    if (activity.followersTask != null)
      activity.followersTask.cancel(true);
    activity.followersTask = activity.new FollowersReloadTask(activity);
    activity.followersTask.start(new String[] { activity.userId, "" + activity.page, activity.pageSizeText });
  }

  /**
   * Binds one Follower per row, looking up child views by their index in getViewIds.
   */
  final class FollowerAdapter extends BaseListAdapter
  {
    Activity activity;

    public FollowerAdapter(Activity activity, int layoutId)
    {
      super(activity, R.layout.layout_list_item_follower);
      this.activity = activity;
    }

    @Override
    protected final void bindItem(int paramInt, Object paramObject)
    {
      Follower localFollower = (Follower)paramObject;
      // Null items are skipped and no row view is bound.
      if (localFollower != null)
      {
        findView(0, CoverView.class).setImageUrl(localFollower.getFullAvatar(), R.drawable.avatar_default);
        setText(1, localFollower.getNickname());
        // The counts are filled in as tweets, followings, followers; for example 12, 3 and 40 give
        // "动态 12 |  关注 3 |  粉丝 40".
        setText(2, String.format("动态 %d |  关注 %d |  粉丝 %d", new Object[] { Integer.valueOf(localFollower.getTweets()), Integer.valueOf(localFollower.getFollowings()), Integer.valueOf(localFollower.getFollowers()) }));
        // A new click listener is made on each bind, so it always holds the follower now shown in
        // that row.
        findView(3, RelativeLayout.class).setOnClickListener(new FollowerItemClickListener(this, localFollower));
      }
    }

    @Override
    protected final int[] getViewIds()
    {
      // The order here defines the indexes 0 to 3 used in bindItem: avatar, name, description,
      // container.
      return new int[] { R.id.avatar, R.id.name, R.id.tv_desc, R.id.item_container };
    }
  }

  /**
   * Requests one page of followers and appends it to the shared list.
   */
  final class FollowersPageTask extends BaseAsyncTask2
  {
    private FollowerListActivity activity;

    /**
     * Uses BaseAsyncTask2's no-argument constructor, while the reload tasks pass a Context.
     */
    FollowersPageTask(byte unused)
    {
      this.activity = FollowerListActivity.this;
    }

    @Override
    protected final Object doInBackground(Object[] arg1)
    {
      String[] arrayOfString = (String[])arg1;
      // Any exception from the API call is printed and turned into a null result, which
      // onPostExecute reports with a toast.
      try
      {
        ApiClient.getInstance();
        return ApiClient.getApi().getFollowers(arrayOfString[0], arrayOfString[1], arrayOfString[2]);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      return null;
    }

    @Override
    protected final void onPostExecute(Object paramObject)
    {
      FollowersResult localFollowersResult = (FollowersResult)paramObject;
      super.onPostExecute(localFollowersResult);
      // Every loading indicator is hidden and the pull refresh is completed before the result is
      // inspected, so the UI settles on success and failure alike.
      this.activity.emptyText.setVisibility(View.GONE);
      this.activity.loadingProgress.setVisibility(View.GONE);
      this.activity.loadingFooter.setVisibility(View.GONE);
      this.activity.pullRefreshList.onRefreshComplete();
      if ((localFollowersResult != null) && (localFollowersResult.getFollowers() != null))
      {
        int i = localFollowersResult.getFollowers().length;
        // With pageSize 30: 30 items are appended and the listener is installed. 12 items are
        // appended, then control falls through and the listener is removed. 0 items on page 1 show
        // the empty text, and 0 on a later page only remove the listener.
        if (i > 0)
        {
          for (Follower localFollower : localFollowersResult.getFollowers())
            this.activity.followers.add(localFollower);
          this.activity.adapter.setItems(FollowerListActivity.this.followers);
          if (i >= this.activity.pageSize)
          {
            this.activity.pullRefreshList.setOnLastItemVisibleListener(FollowerListActivity.this.onLastItemListener);
            return;
          }
        }
        else if (this.activity.page == 1)
        {
          this.activity.emptyText.setVisibility(View.VISIBLE);
          this.activity.emptyText.setText("");
        }
        this.activity.pullRefreshList.setOnLastItemVisibleListener(null);
        return;
      }
      // Reached only when the result or its array is null; the last-item listener is left as it
      // was.
      ToastUtil.showToast(this.activity, "");
    }
  }

  /**
   * Same flow as FollowersPageTask, but it calls getFollowings and reads FollowingsResult, whose
   * entries are also Follower objects.
   */
  final class FollowingsPageTask extends BaseAsyncTask2
  {
    private FollowerListActivity activity;

    FollowingsPageTask(byte unused)
    {
      this.activity = FollowerListActivity.this;
    }

    @Override
    protected final Object doInBackground(Object[] arg1)
    {
      String[] arrayOfString = (String[])arg1;
      try
      {
        ApiClient.getInstance();
        return ApiClient.getApi().getFollowings(arrayOfString[0], arrayOfString[1], arrayOfString[2]);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      return null;
    }

    @Override
    protected final void onPostExecute(Object paramObject)
    {
      FollowingsResult localFollowingsResult = (FollowingsResult)paramObject;
      // Indicators are hidden and refresh completed first, as in the followers tasks.
      super.onPostExecute(localFollowingsResult);
      this.activity.emptyText.setVisibility(View.GONE);
      this.activity.loadingProgress.setVisibility(View.GONE);
      this.activity.loadingFooter.setVisibility(View.GONE);
      this.activity.pullRefreshList.onRefreshComplete();
      if ((localFollowingsResult != null) && (localFollowingsResult.getFollowings() != null))
      {
        int i = localFollowingsResult.getFollowings().length;
        // Same page-size check: a count at or above pageSize keeps loading enabled, anything less
        // disables it.
        if (i > 0)
        {
          for (Follower localFollower : localFollowingsResult.getFollowings())
            this.activity.followers.add(localFollower);
          this.activity.adapter.setItems(FollowerListActivity.this.followers);
          if (i >= this.activity.pageSize)
          {
            this.activity.pullRefreshList.setOnLastItemVisibleListener(FollowerListActivity.this.onLastItemListener);
            return;
          }
        }
        else if (this.activity.page == 1)
        {
          this.activity.emptyText.setVisibility(View.VISIBLE);
          this.activity.emptyText.setText("");
        }
        this.activity.pullRefreshList.setOnLastItemVisibleListener(null);
        return;
      }
      ToastUtil.showToast(this.activity, "");
    }
  }

  /**
   * Fetches the first page of followers and replaces the list contents rather than appending.
   */
  final class FollowersReloadTask extends BaseAsyncTask2
  {
    private FollowerListActivity activity;

    public FollowersReloadTask(Context context)
    {
      super(context);
      this.activity = FollowerListActivity.this;
    }

    @Override
    protected final Object doInBackground(Object[] arg1)
    {
      String[] arrayOfString = (String[])arg1;
      try
      {
        ApiClient.getInstance();
        return ApiClient.getApi().getFollowers(arrayOfString[0], arrayOfString[1], arrayOfString[2]);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      return null;
    }

    @Override
    protected final void onPostExecute(Object paramObject)
    {
      FollowersResult localFollowersResult = (FollowersResult)paramObject;
      super.onPostExecute(localFollowersResult);
      // The spinner and footer are hidden here as well, so the first load and pull-to-refresh end
      // the same way.
      this.activity.emptyText.setVisibility(View.GONE);
      this.activity.loadingProgress.setVisibility(View.GONE);
      this.activity.loadingFooter.setVisibility(View.GONE);
      this.activity.pullRefreshList.onRefreshComplete();
      if ((localFollowersResult != null) && (localFollowersResult.getFollowers() != null))
      {
        int i = localFollowersResult.getFollowers().length;
        if (i > 0)
        {
          // The clear happens only when the response has items, so an empty page-1 response shows
          // the empty text without removing rows already held.
          this.activity.followers.clear();
          for (Follower localFollower : localFollowersResult.getFollowers())
            this.activity.followers.add(localFollower);
          this.activity.adapter.setItems(FollowerListActivity.this.followers);
          if (i >= this.activity.pageSize)
          {
            this.activity.pullRefreshList.setOnLastItemVisibleListener(FollowerListActivity.this.onLastItemListener);
            return;
          }
        }
        else if (this.activity.page == 1)
        {
          this.activity.emptyText.setVisibility(View.VISIBLE);
          this.activity.emptyText.setText("");
        }
        this.activity.pullRefreshList.setOnLastItemVisibleListener(null);
        return;
      }
      ToastUtil.showToast(this.activity, "");
    }
  }

  /**
   * Followings counterpart of FollowersReloadTask, created by reload and refreshFollowers when
   * type is "TYPE_FOLLOWINGS".
   */
  final class FollowingsReloadTask extends BaseAsyncTask2
  {
    private FollowerListActivity activity;

    public FollowingsReloadTask(Context context)
    {
      super(context);
      this.activity = FollowerListActivity.this;
    }

    @Override
    protected final Object doInBackground(Object[] arg1)
    {
      String[] arrayOfString = (String[])arg1;
      try
      {
        ApiClient.getInstance();
        return ApiClient.getApi().getFollowings(arrayOfString[0], arrayOfString[1], arrayOfString[2]);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      return null;
    }

    @Override
    protected final void onPostExecute(Object paramObject)
    {
      FollowingsResult localFollowingsResult = (FollowingsResult)paramObject;
      super.onPostExecute(localFollowingsResult);
      this.activity.emptyText.setVisibility(View.GONE);
      this.activity.loadingProgress.setVisibility(View.GONE);
      this.activity.loadingFooter.setVisibility(View.GONE);
      this.activity.pullRefreshList.onRefreshComplete();
      if ((localFollowingsResult != null) && (localFollowingsResult.getFollowings() != null))
      {
        int i = localFollowingsResult.getFollowings().length;
        if (i > 0)
        {
          // Clearing before adding replaces the list with this page; no earlier rows remain after
          // a non-empty refresh.
          this.activity.followers.clear();
          for (Follower localFollower : localFollowingsResult.getFollowings())
            this.activity.followers.add(localFollower);
          this.activity.adapter.setItems(FollowerListActivity.this.followers);
          if (i >= this.activity.pageSize)
          {
            this.activity.pullRefreshList.setOnLastItemVisibleListener(FollowerListActivity.this.onLastItemListener);
            return;
          }
        }
        else if (this.activity.page == 1)
        {
          this.activity.emptyText.setVisibility(View.VISIBLE);
          this.activity.emptyText.setText("");
        }
        this.activity.pullRefreshList.setOnLastItemVisibleListener(null);
        return;
      }
      // A null result, from an exception or a missing array, ends with a toast and leaves the list
      // unchanged.
      ToastUtil.showToast(this.activity, "");
    }
  }
}
