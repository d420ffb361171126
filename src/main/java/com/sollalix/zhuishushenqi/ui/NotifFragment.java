/*
 * Subclasses choose the notification type and the adapter. onCreateView builds a pull-down list
 * with a loading footer, and onActivityCreated either shows a login prompt or starts the first
 * refresh. RefreshTask fetches from offset 0 and replaces the adapter's items, while LoadTask
 * fetches from the current count and appends. Both tasks pass the result through showResult, which
 * handles errors and detachment, and then through showPage, which uses the page size to decide
 * whether another page loads when the last item comes into view. The empty-state text view doubles
 * as the error message and the retry target.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.NotificationAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.NotificationList;
import com.sollalix.zhuishushenqi.util.UserManager;

/**
 * A pull-to-refresh list of one kind of the user's notifications, loaded a page at a time.
 */
public abstract class NotifFragment extends Fragment {
    /**
     * A page shorter than this marks the end of the list.
     */
    private static final int PAGE_SIZE = 20;

    public enum Type {
        IMPORTANT, UNIMPORTANT
    }

    PullToRefreshListView pullToRefresh;
    ListView listView;
    NotificationAdapter notifAdapter;
    TextView listHeader;
    View listFooter;
    View progressView;
    Account user;
    RefreshTask refreshTask;
    LoadTask loadTask;

    /**
     * Hook for subclasses, called before the footer and adapter are attached; does nothing by
     * default.
     */
    protected void setupList(ListView listView) {
    }

    protected abstract Type getType();

    protected abstract NotificationAdapter createAdapter();

    /**
     * Shows the loading footer while more data is expected and hides it otherwise.
     */
    static void setFooterVisible(NotifFragment fragment, boolean loading) {
        fragment.listFooter.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        pullToRefresh = (PullToRefreshListView) view.findViewById(R.id.notif_list);
        // Pulling only refreshes from the top; further pages come from the last-item-visible
        // listener set in showPage.
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView = pullToRefresh.getRefreshableView();
        listHeader = (TextView) view.findViewById(R.id.notif_empty);
        listFooter = inflater.inflate(R.layout.loading_item, listView, false);
        progressView = listFooter.findViewById(R.id.pb_loading);
        setupList(listView);
        listView.addFooterView(listFooter);
        notifAdapter = createAdapter();
        listView.setAdapter(notifAdapter);
        listView.setOnItemClickListener(new NotifItemClickListener(this));
        pullToRefresh.setOnRefreshListener(new NotifRefreshListener(this));
        listHeader.setOnClickListener(new NotifRefreshClickListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        user = UserManager.getAccount();
        if (user == null) {
            setFooterVisible(this, false);
            listHeader.setText("登录后查看消息");
            listHeader.setVisibility(View.VISIBLE);
        } else {
            startRefresh();
        }
    }

    void startRefresh() {
        // Without an account there is nothing to fetch, so the login prompt stays.
        if (user == null) {
            return;
        }
        // Both tasks are cancelled so that an older page cannot land after the refresh has
        // replaced the items.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (refreshTask != null) {
            refreshTask.cancel(true);
        }
        listHeader.setVisibility(View.GONE);
        setFooterVisible(this, true);
        refreshTask = new RefreshTask();
        refreshTask.start(user.getToken());
    }

    private NotificationList fetch(String token, int start) {
        try {
            // The enum name is lowercased for the request, so IMPORTANT becomes "important". Any
            // exception returns null, which counts as a failed load.
            return ApiClient.getApi().getNotifications(getType().name().toLowerCase(), token, start, PAGE_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean showResult(NotificationList result) {
        // Stops the pull indicator first, even when the fragment is no longer attached, a case
        // that returns false just below.
        pullToRefresh.onRefreshComplete();
        if (getActivity() == null) {
            return false;
        }
        if (result == null) {
            setFooterVisible(this, false);
            listHeader.setText("加载失败，点击重试");
            // The retry text shows only over an empty list, so notifications already loaded stay
            // visible after a failed page.
            listHeader.setVisibility(notifAdapter.getNotificationCount() == 0 ? View.VISIBLE : View.GONE);
            return false;
        }
        if (!result.isOk()) {
            setFooterVisible(this, false);
            // A TOKEN_INVALID code is passed to UserManager; any other error code only hides the
            // footer.
            if ("TOKEN_INVALID".equals(result.getCode())) {
                UserManager.handleTokenInvalid(getActivity());
            }
            return false;
        }
        return true;
    }

    private void showPage(NotificationList result) {
        // A full page of 20 keeps the footer and the load-more listener; a page of 7 hides the
        // footer and clears the listener, which ends paging.
        boolean more = result.getNotifications().length >= PAGE_SIZE;
        setFooterVisible(this, more);
        pullToRefresh.setOnLastItemVisibleListener(more ? new NotifLoadMoreListener(this) : null);
        if (notifAdapter.getNotificationCount() == 0) {
            listHeader.setText("暂无消息");
            listHeader.setVisibility(View.VISIBLE);
        }
    }

    final class RefreshTask extends BaseAsyncTask2<String, Void, NotificationList> {
        @Override
        protected NotificationList doInBackground(String... tokens) {
            return fetch(tokens[0], 0);
        }

        @Override
        protected void onPostExecute(NotificationList result) {
            if (showResult(result)) {
                notifAdapter.setItems(result.getNotifications());
                showPage(result);
            }
        }
    }

    final class LoadTask extends BaseAsyncTask2<String, Void, NotificationList> {
        private final int start;

        LoadTask(byte unused) {
            // The offset is fixed when the task is built: with 40 notifications shown, it requests
            // items starting at 40.
            this.start = notifAdapter.getNotificationCount();
        }

        void loadWithTokens(String[] tokens) {
            start(tokens);
        }

        @Override
        protected NotificationList doInBackground(String... tokens) {
            return fetch(tokens[0], start);
        }

        @Override
        protected void onPostExecute(NotificationList result) {
            if (showResult(result)) {
                notifAdapter.addItems(result.getNotifications());
                showPage(result);
            }
        }
    }
}
