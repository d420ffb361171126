/*
 * A fragment that shows one tab of a paged question list, with an optional grid header of active
 * users. createView builds the list, its loading footer and the optional header, then starts a
 * RefreshTask for the first page. RefreshTask replaces the shared question list, and LoadMoreTask
 * appends to it using the nextPage cursor from the previous response. Both tasks set hasMore and
 * push the list to the adapter. Event-bus subscriptions, registered in onCreate and removed in
 * onDestroy, start a new first-page load while no refresh is running.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.ActiveUserTopAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.FirstPageRefreshEvent;
import com.sollalix.zhuishushenqi.event.PostAnswerSuccessEvent;
import com.sollalix.zhuishushenqi.event.ReloadEvent;
import com.sollalix.zhuishushenqi.model.ActiveUser;
import com.sollalix.zhuishushenqi.model.ActiveUserSet;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.ui.post.OtherUserActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.PlaceHoderHeaderLayout;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.StickHeaderViewPagerManager;
import com.sollalix.zhuishushenqi.widget.CoverLoadingView;
import com.sollalix.zhuishushenqi.widget.GridViewForListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class NewBookHelpFragment2 extends StickHeaderBaseFragment
{
  /**
   * Read from the "token_key" argument and sent as the first value of every question request.
   */
  String token;
  /**
   * Selects this tab's entry in tabParams and emptyTexts, the adapter's mode and the analytics
   * value in setUserVisibleHint.
   */
  int tagIndex;
  private boolean showHeader;
  /**
   * Stays null until createView loads it, so any code that indexes it must run after the view
   * exists.
   */
  String[] tabParams;
  private String[] emptyTexts;
  ListView listView;
  private TextView emptyText;
  View loadingFooter;
  private View loadingView;
  private View emptyView;
  /**
   * Cursor returned by the last response; LoadMoreTask sends it as the third request value to
   * fetch the following page.
   */
  String nextPage;
  /**
   * Shared by both tasks: RefreshTask clears it before filling it, LoadMoreTask only appends, and
   * each passes the whole list to adapter.setData.
   */
  private List<NewBookHelpQuestonBean.QuestionsBean> questions = new ArrayList<NewBookHelpQuestonBean.QuestionsBean>();
  private NewBookHelpItem adapter;
  RefreshTask refreshTask;
  LoadMoreTask loadMoreTask;
  int page;
  int count;
  /**
   * True only when the last page held a full 10 items and the server gave a non-empty next cursor.
   */
  boolean hasMore;
  /**
   * Inflated only when showHeader is set; it is attached to the list later, in showActiveUsers,
   * after users arrive.
   */
  View headerView;
  CoverLoadingView coverView;
  GridViewForListView gridView;
  ActiveUserTopAdapter userAdapter;
  ActiveUserSet activeUsers;
  /**
   * Keeps the header from being added to the ListView a second time when active users are
   * reloaded.
   */
  boolean headerAdded;
  /**
   * Set in onCreate and cleared the first time tab index 1 becomes visible, so that redraw happens
   * once per creation.
   */
  private boolean needsRefresh;

  /**
   * Passes the user's id and nickname as "USER_ID" and "USER_NAME" extras to the screen built by
   * OtherUserActivity.createIntent.
   */
  static void openUserPage(NewBookHelpFragment2 paramNewBookHelpFragment2, ActiveUser paramActiveUser)
  {
    Intent localIntent = OtherUserActivity.createIntent(paramNewBookHelpFragment2.getActivity());
    localIntent.putExtra("USER_ID", paramActiveUser.getUser().get_id());
    localIntent.putExtra("USER_NAME", paramActiveUser.getUser().getNickname());
    paramNewBookHelpFragment2.startActivity(localIntent);
  }

  // Adds the active-user header once, then binds the users to the grid.
  static void showActiveUsers(NewBookHelpFragment2 paramNewBookHelpFragment2, ActiveUserSet paramActiveUserSet)
  {
    if ((!paramNewBookHelpFragment2.headerAdded) && (paramNewBookHelpFragment2.headerView != null))
    {
      paramNewBookHelpFragment2.listView.addHeaderView(paramNewBookHelpFragment2.headerView);
      paramNewBookHelpFragment2.headerAdded = true;
    }
    paramNewBookHelpFragment2.activeUsers = paramActiveUserSet;
    paramNewBookHelpFragment2.userAdapter = new ActiveUserTopAdapter(paramNewBookHelpFragment2.getActivity(), paramNewBookHelpFragment2.activeUsers);
    paramNewBookHelpFragment2.gridView.setAdapter(paramNewBookHelpFragment2.userAdapter);
  }

  public NewBookHelpFragment2()
  {
  }

  /**
   * Passes the pager manager and tab index to the base class; the arguments bundle set in
   * newInstance carries the real settings.
   */
  private NewBookHelpFragment2(StickHeaderViewPagerManager paramStickHeaderViewPagerManager, int paramInt, boolean paramBoolean)
  {
    super(paramStickHeaderViewPagerManager, paramInt, true);
  }

  /**
   * Settings go into the arguments bundle rather than fields so they are read again in onCreate
   * after recreation through the public no-arg constructor. For example, tab 2 with a header
   * stores tag_index_key=2 and tag_show_header=true.
   */
  public static NewBookHelpFragment2 newInstance(StickHeaderViewPagerManager paramStickHeaderViewPagerManager, String paramString, int paramInt, boolean paramBoolean)
  {
    NewBookHelpFragment2 localNewBookHelpFragment2 = new NewBookHelpFragment2(paramStickHeaderViewPagerManager, paramInt, true);
    Bundle localBundle = new Bundle();
    localBundle.putString("token_key", paramString);
    localBundle.putInt("tag_index_key", paramInt);
    localBundle.putBoolean("tag_show_header", paramBoolean);
    localNewBookHelpFragment2.setArguments(localBundle);
    return localNewBookHelpFragment2;
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    if (getArguments() != null)
    {
      this.token = getArguments().getString("token_key");
      this.tagIndex = getArguments().getInt("tag_index_key");
      this.showHeader = getArguments().getBoolean("tag_show_header");
    }
    // Registration here is paired with unregister in onDestroy; without it the two subscriber
    // methods below never run.
    EventBus.getDefault().register(this);
    // Makes the first visibility of tab index 1 redraw the adapter.
    this.needsRefresh = true;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @com.squareup.otto.Subscribe
  public void onFirstPageRefresh(FirstPageRefreshEvent paramFirstPageRefreshEvent)
  {
    // A null refreshTask means createView has not run yet, so tabParams is still null. A running
    // task means a first-page load is already in progress, so no second one is started.
    if ((this.refreshTask == null) || (UserManager.isTaskRunning(this.refreshTask)))
      return;
    loadQuestions();
    // Active users are reloaded only on the tab whose parameter is "trend" and only when the
    // header exists.
    if ((this.showHeader) && (this.tabParams[this.tagIndex].equals("trend")))
      loadActiveUsers();
  }

  @com.squareup.otto.Subscribe
  public void onPostAnswerSuccessEvent(PostAnswerSuccessEvent paramPostAnswerSuccessEvent)
  {
    if ((this.refreshTask == null) || (UserManager.isTaskRunning(this.refreshTask)))
      return;
    loadQuestions();
  }

  @Override
  public final View createView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup)
  {
    View localView = paramLayoutInflater.inflate(R.layout.fragment_newbookhelp2, paramViewGroup, false);
    // headerLayout is a base-class field. Its scroll listener is set further down.
    this.headerLayout = ((PlaceHoderHeaderLayout)localView.findViewById(R.id.v_placehoder));
    this.tabParams = getResources().getStringArray(R.array.newbookhelp_tab_params);
    this.emptyTexts = getResources().getStringArray(R.array.newhelp_tab_empty_texts);
    this.listView = ((ListView)localView.findViewById(R.id.ptr_list));
    this.loadingView = localView.findViewById(R.id.pb_loading);
    this.emptyView = localView.findViewById(R.id.empty_view);
    this.emptyText = ((TextView)localView.findViewById(R.id.voucher_empty_text));
    LayoutInflater localLayoutInflater = LayoutInflater.from(getActivity());
    // Inflated with a null parent so it can be added as a ListView footer. It starts hidden and
    // each task hides it again when it finishes.
    this.loadingFooter = localLayoutInflater.inflate(R.layout.loading_item, null);
    if (com.arcsoft.hpay100.b.c.isLargeScreen())
      this.listView.setFooterDividersEnabled(false);
    // The footer is added before setAdapter. On older Android versions, ListView accepts footers
    // only before an adapter is set.
    this.listView.addFooterView(this.loadingFooter);
    this.listView.setVerticalScrollBarEnabled(false);
    this.loadingFooter.setVisibility(View.GONE);
    // Grid and cover exist only in header mode; loadActiveUsers starts the request for the grid's
    // data.
    if (this.showHeader)
    {
      this.headerView = localLayoutInflater.inflate(R.layout.active_user_layout, null);
      this.gridView = ((GridViewForListView)this.headerView.findViewById(R.id.grid_view));
      this.coverView = ((CoverLoadingView)this.headerView.findViewById(R.id.cover));
      loadActiveUsers();
      this.gridView.setOnItemClickListener(new ActiveUserItemClickListener(this));
      this.coverView.setOnClickListener(new CoverClickListener(this));
    }
    this.headerLayout.setOnListViewScrollListener(new ListScrollListener(this));
    // The adapter gets the tab index and a reference back to this fragment. The source and from
    // values are fixed at "" and "-1".
    this.adapter = new NewBookHelpItem(LayoutInflater.from(getActivity()), this.tagIndex, getActivity());
    this.adapter.setFragment(this);
    this.adapter.setSource("");
    this.adapter.setFrom("-1");
    this.listView.setAdapter(this.adapter);
    // Loads the first page whenever the view is created, which also makes refreshTask non-null for
    // the event handlers.
    loadQuestions();
    return localView;
  }

  private void loadQuestions()
  {
    // Replaces the field with a fresh task each time, so the event handlers check the latest one.
    // Its parameters are the token and this tab's parameter string.
    this.refreshTask = new RefreshTask();
    this.refreshTask.start(new String[] { this.token, this.tabParams[this.tagIndex] });
  }

  void loadActiveUsers()
  {
    ActiveUsersCallback localActiveUsersCallback = new ActiveUsersCallback(this);
    // ApiClient.init is called before each getInstance here and in both tasks.
    ApiClient.init();
    ApiClient.getInstance().requestActiveUsers(localActiveUsersCallback);
  }

  @Override
  public void setUserVisibleHint(boolean paramBoolean)
  {
    super.setUserVisibleHint(paramBoolean);
    // Runs only when all four hold: a pending refresh, tab index 1, becoming visible, and an
    // adapter that already exists (set in createView).
    if ((this.needsRefresh) && (this.tagIndex == 1) && (paramBoolean) && (this.adapter != null))
    {
      this.needsRefresh = false;
      this.adapter.notifyDataSetChanged();
    }
    if (paramBoolean)
    {
      HashMap<String, String> localHashMap = new HashMap<String, String>();
      String str = null;
      // Maps the tab index to the logged "param1": index 0 gives "1", 1 gives "0", 2 gives "2",
      // and any other index puts null.
      switch (this.tagIndex)
      {
      case 0:
        str = "1";
        break;
      case 1:
        str = "0";
        break;
      case 2:
        str = "2";
        break;
      default:
        break;
      }
      localHashMap.put("param1", str);
      UserManager.logEvent(getActivity(), "", UserManager.getUserId(), "", localHashMap);
    }
  }

  /**
   * Fetches a following page. It expects parameters {token, tab parameter, nextPage} and requests
   * 10 items per page.
   */
  final class LoadMoreTask extends BaseAsyncTask2
  {
    private NewBookHelpFragment2 fragment;

    LoadMoreTask()
    {
      super();
      this.fragment = NewBookHelpFragment2.this;
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
      String[] arrayOfString = (String[])paramArrayOfObject;
      try
      {
        ApiClient.init();
        NewBookHelpQuestonBean localNewBookHelpQuestonBean = ApiClient.getInstance().getNewBookHelpQuestions(arrayOfString[0], arrayOfString[1], arrayOfString[2], 10);
        return localNewBookHelpQuestonBean;
      }
      catch (Exception localException)
      {
        // Any failure is printed and turned into a null result, which onPostExecute treats as an
        // error.
        localException.printStackTrace();
      }
      return null;
    }

    @Override
    protected final void onPostExecute(Object paramObject)
    {
      NewBookHelpQuestonBean localNewBookHelpQuestonBean = (NewBookHelpQuestonBean)paramObject;
      super.onPostExecute(localNewBookHelpQuestonBean);
      // A detached fragment has no activity, so the views are not touched.
      if (this.fragment.getActivity() == null)
        return;
      // The footer is hidden before the cancellation check so a cancelled load does not leave it
      // showing.
      this.fragment.loadingFooter.setVisibility(View.GONE);
      if (isCancelled())
        return;
      int k;
      // On failure the toast is shown and the list, cursor and hasMore keep their earlier values.
      if ((localNewBookHelpQuestonBean == null) || (!localNewBookHelpQuestonBean.isOk()))
      {
        ToastUtil.show(this.fragment.getActivity(), "");
        return;
      }
      this.fragment.nextPage = localNewBookHelpQuestonBean.getNext();
      k = localNewBookHelpQuestonBean.getQuestions().size();
      if (k > 0)
      {
        Iterator localIterator = localNewBookHelpQuestonBean.getQuestions().iterator();
        while (localIterator.hasNext())
          this.fragment.questions.add((NewBookHelpQuestonBean.QuestionsBean)localIterator.next());
        this.fragment.adapter.setData(this.fragment.questions);
        // For example, 7 new items give hasMore false. 10 items with a non-empty next cursor give
        // true, and 10 items with an empty cursor give false.
        if (k < 10)
        {
          this.fragment.hasMore = false;
          return;
        }
        if (TextUtils.isEmpty(this.fragment.nextPage))
        {
          this.fragment.hasMore = false;
          return;
        }
        this.fragment.hasMore = true;
        return;
      }
      // An empty page ends paging, and the list shown stays as it was.
      this.fragment.hasMore = false;
    }
  }

  /**
   * Loads the first page. It expects {token, tab parameter} and passes a null cursor with a page
   * size of 10.
   */
  final class RefreshTask extends BaseAsyncTask2
  {
    private NewBookHelpFragment2 fragment;

    private RefreshTask()
    {
      super();
      this.fragment = NewBookHelpFragment2.this;
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
      String[] arrayOfString = (String[])paramArrayOfObject;
      NewBookHelpQuestonBean localNewBookHelpQuestonBean;
      try
      {
        ApiClient.init();
        localNewBookHelpQuestonBean = ApiClient.getInstance().getNewBookHelpQuestions(arrayOfString[0], arrayOfString[1], null, 10);
        return localNewBookHelpQuestonBean;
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
      NewBookHelpQuestonBean localNewBookHelpQuestonBean = (NewBookHelpQuestonBean)paramObject;
      super.onPostExecute(localNewBookHelpQuestonBean);
      if (this.fragment.getActivity() == null)
        return;
      // ReloadEvent is posted after every finished refresh while the fragment is attached, before
      // the cancellation check and whatever the result.
      EventBus.getDefault().post(new ReloadEvent());
      this.fragment.loadingFooter.setVisibility(View.GONE);
      this.fragment.loadingView.setVisibility(View.GONE);
      if (isCancelled())
        return;
      // A usable response must be non-null, report ok and carry a question list. Anything else
      // falls through to the empty view at the end.
      if ((localNewBookHelpQuestonBean != null) && (localNewBookHelpQuestonBean.isOk()) && (localNewBookHelpQuestonBean.getQuestions() != null))
      {
        this.fragment.listView.setVisibility(View.VISIBLE);
        this.fragment.emptyView.setVisibility(View.GONE);
        // The list is cleared only on a usable response, so a failed refresh keeps the old items
        // in memory while the list is hidden.
        this.fragment.questions.clear();
        this.fragment.nextPage = localNewBookHelpQuestonBean.getNext();
        int k = localNewBookHelpQuestonBean.getQuestions().size();
        if (k > 0)
        {
          Iterator localIterator = localNewBookHelpQuestonBean.getQuestions().iterator();
          while (localIterator.hasNext())
            this.fragment.questions.add((NewBookHelpQuestonBean.QuestionsBean)localIterator.next());
          this.fragment.adapter.setData(this.fragment.questions);
          if (k < 10)
          {
            this.fragment.hasMore = false;
            return;
          }
          if (TextUtils.isEmpty(this.fragment.nextPage))
          {
            this.fragment.hasMore = false;
            return;
          }
          this.fragment.hasMore = true;
          return;
        }
        // A successful but empty first page shows this tab's empty text, taken from
        // emptyTexts[tagIndex].
        this.fragment.loadingView.setVisibility(View.GONE);
        this.fragment.listView.setVisibility(View.GONE);
        this.fragment.emptyView.setVisibility(View.VISIBLE);
        this.fragment.emptyText.setText(this.fragment.emptyTexts[this.fragment.tagIndex]);
        return;
      }
      // Failure shows the same empty view and text as an empty result.
      this.fragment.loadingView.setVisibility(View.GONE);
      this.fragment.listView.setVisibility(View.GONE);
      this.fragment.emptyView.setVisibility(View.VISIBLE);
      this.fragment.emptyText.setText(this.fragment.emptyTexts[this.fragment.tagIndex]);
    }
  }
}
