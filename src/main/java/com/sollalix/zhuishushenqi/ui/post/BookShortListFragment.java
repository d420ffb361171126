/*
 * Shows a book's short comments as a paged list under a sort header, fetching pages on background
 * tasks. onActivityCreated builds the header, sets the "lastUpdated" sort and calls refresh().
 * RefreshTask then replaces the shared comments list, and LoadMoreTask appends to it. Each request
 * asks for 20 items, and a load-more request uses the current list size as its offset. The
 * fragment registers on the event bus in onCreate and unregisters in onDestroy, so its subscriber
 * methods only receive events between those two calls.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.ShortCommentAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.CommentLikeEvent;
import com.sollalix.zhuishushenqi.event.CommentPostedEvent;
import com.sollalix.zhuishushenqi.event.ShortCommentEditEvent;
import com.sollalix.zhuishushenqi.model.ShortComment;
import com.sollalix.zhuishushenqi.ui.user.EditShortCommentActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BookShortListFragment extends BookPostListFragment {

	private View headerView;
	private TextView totalCountView;
	TextView newestView;
	TextView hotestView;
	TextView defaultSortView;
	private ShortCommentAdapter adapter;
	/**
	 * Holds every comment shown so far, in load order. Its size is the offset for the next page,
	 * so it should only grow by the pages actually received.
	 */
	private List<ShortComment.DocsBean> comments = new ArrayList<ShortComment.DocsBean>();
	int pageOffset;
	/**
	 * Set to true only when a page returned at least 20 items. A shorter or empty load-more page
	 * sets it to false.
	 */
	boolean hasMore;
	public RefreshTask refreshTask;
	public LoadMoreTask loadMoreTask;
	/**
	 * Server-reported total from the first page. It is written on the worker thread in
	 * fetchFirstPage and read later in RefreshTask.onPostExecute.
	 */
	private int total;
	int itemCount;

	public BookShortListFragment() {
		new ShortListBottomListener(this);
	}

	public static BookShortListFragment newInstance() {
		BookShortListFragment fragment = new BookShortListFragment();
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * When the host's scroll layout is not at scroll 0, this scrolls it to its max scroll, then
	 * expands it. With no activity or a null scroll layout it does nothing.
	 */
	final void scrollToTop() {
		BookPostTabActivity activity = (BookPostTabActivity) getActivity();
		if (activity instanceof BookPostTabActivity && activity.scrollLayout != null) {
			if (activity.scrollLayout.getScrollY() != 0) {
				activity.scrollLayout.scrollTo(0, activity.scrollLayout.getMaxScroll());
			}
			activity.scrollLayout.setExpanded(true);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		headerView = getActivity().getLayoutInflater().inflate(
				R.layout.tab_total_guide, null);
		totalCountView = (TextView) headerView.findViewById(R.id.total_count);
		newestView = (TextView) headerView.findViewById(R.id.newest);
		hotestView = (TextView) headerView.findViewById(R.id.hotest);
		defaultSortView = (TextView) headerView.findViewById(R.id.defest);
		// The default sort tab starts highlighted in red at size 16 and is not clickable.
		defaultSortView.setTextColor(getActivity().getResources().getColor(
				R.color.text_red_EE));
		defaultSortView.setTextSize(16);
		defaultSortView.setClickable(false);
		// The header is added before setAdapter below, which older ListView versions require, so
		// it becomes the first row above the comments.
		listView.addHeaderView(headerView);

		this.newestView.setOnClickListener(new ShortNewestClickListener(this));
		this.hotestView.setOnClickListener(new ShortHotestClickListener(this));
		this.defaultSortView.setOnClickListener(new ShortDefaultClickListener(this));

		// This must be set before refresh() at the end, because refresh passes the current sort to
		// RefreshTask.
		sort = "lastUpdated";
		adapter = new ShortCommentAdapter(LayoutInflater.from(getActivity()));
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ShortListScrollListener(this));
		refresh();
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		BusProvider.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BusProvider.getDefault().unregister(this);
	}

	@com.squareup.otto.Subscribe
	public void onClickLike(CommentLikeEvent event) {
		// Like states 0, 1 and 3 each show a toast; any other state shows nothing.
		switch (event.getState()) {
		case 0:
			ToastUtil.showToast(getActivity(), "");
			break;
		case 1:
			ToastUtil.showToast(getActivity(), "");
			break;
		case 3:
			ToastUtil.showToast(getActivity(), "");
			break;
		}
	}

	@com.squareup.otto.Subscribe
	public void onPostShortSucessEvent(CommentPostedEvent paramCommonEvents) {
		// This only calls scrollToTop; the comment list is not reloaded here.
		scrollToTop();
	}

	/**
	 * Creates a new RefreshTask on each call. The book id and sort reach fetchFirstPage as args[0]
	 * and args[1].
	 */
	public final void refresh() {
		refreshTask = new RefreshTask();
		refreshTask.start(new String[] { getBookId(), sort });
	}

	@Override
	public final void showEmptyState() {
		// The list is hidden before the base empty state is shown, then the base text is replaced
		// with the short-comment prompt.
		listView.setVisibility(View.GONE);
		super.showEmptyState();
		emptyText.setText("这里还没有短评，去发布一个吧");
	}

	public final void openEditComment() {
		// Posts the edit event before opening the editor. If the fragment has no activity, the
		// title argument falls back to an empty string.
		BusProvider.getDefault().post(new ShortCommentEditEvent(true));
		startActivity(EditShortCommentActivity.buildIntent(getActivity(), getBookId(),
				(getActivity() != null) ? ((BookPostTabActivity) getActivity()).getTitle()
						.toString() : "", "fromShortComment"));
	}

	/**
	 * 
	 * 异步获取短评的第一页内容
	 * 
	 */
	final class RefreshTask extends BaseAsyncTask2 {
		private BookShortListFragment owner = BookShortListFragment.this;

		private RefreshTask() {
		}

		private List<ShortComment.DocsBean> fetchFirstPage(String[] args) {
			try {
				ApiClient.getInstance();
				// Offset 0 with limit 20 asks for the first page. A null reply, a reply that is
				// not ok, missing docs or any exception all give null.
				ShortComment shortComment = ApiClient.getApi().getShortComments(args[0], 0, args[1], 20);
				if ((shortComment != null) && (shortComment.isOk())) {
					if (shortComment.getDocs() != null) {
						owner.total = shortComment.getTotal();
						return shortComment.getDocs();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			List<ShortComment.DocsBean> docs = (List<ShortComment.DocsBean>) result;
			super.onPostExecute(docs);
			// Once the fragment is detached, none of the views below are touched.
			if (owner.getActivity() == null) {
				return;
			}
			owner.hideLoading();
			if (docs != null) {
				// A total of 0 hides the count label instead of showing "0".
				if (owner.total == 0) {
					owner.totalCountView.setVisibility(View.GONE);
				} else {
					owner.totalCountView.setVisibility(View.VISIBLE);
					owner.totalCountView.setText(owner.total + "");
				}
				// The list is cleared first so that a refresh replaces the old pages instead of
				// appending to them.
				owner.comments.clear();
				int size = docs.size();
				if (size > 0) {
					owner.listView.setVisibility(View.VISIBLE);
					for (ShortComment.DocsBean sc : docs) {
						owner.comments.add(sc);
					}
					owner.adapter.setItems(owner.comments);
					// Example: 20 returned items means another page may exist, while 7 items means
					// this was the last page.
					if (size < 20) {
						owner.hasMore = false;
					} else {
						owner.hasMore = true;
					}
				} else {
					owner.showEmptyState();
				}
			} else {
				// A failed first-page fetch leaves the current list and count untouched and only
				// shows a toast.
				ToastUtil.showToast(owner.getActivity(), "");
			}
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return fetchFirstPage((String[]) params);
		}

	}

	/**
	 * 
	 * 异步获取短评的更多页的内容
	 * 
	 */
	final class LoadMoreTask extends BaseAsyncTask2 {
		private BookShortListFragment owner = BookShortListFragment.this;

		LoadMoreTask() {
		}

		private List<ShortComment.DocsBean> fetchComments(String[] args) {
			try {
				ApiClient.getInstance();
				// The offset is the number of comments already held. Example: with 40 loaded, this
				// asks for items 40 to 59.
				ShortComment shortComment = ApiClient.getApi().getShortComments(args[0],
						owner.comments.size(), args[1], 20);
				if ((shortComment != null) && (shortComment.isOk())) {
					if (shortComment.getDocs() != null) {
						return shortComment.getDocs();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object data) {
			List<ShortComment.DocsBean> result = (List<ShortComment.DocsBean>) data;
			super.onPostExecute(result);
			if (owner.getActivity() == null) {
				return;
			}
			owner.hideLoading();
			// A cancelled task still hides the loading indicator but does not add anything to the
			// list.
			if (isCancelled()) {
				return;
			}
			if (result != null) {
				int size = result.size();
				if (size > 0) {
					for (ShortComment.DocsBean sc : result) {
						owner.comments.add(sc);
					}
					owner.adapter.setItems(owner.comments);
					if (size < 20) {
						owner.hasMore = false;
					} else {
						owner.hasMore = true;
					}
				} else {
					// An empty page means the server has no further comments, so loading more
					// stops.
					owner.hasMore = false;
				}
			} else {
				ToastUtil.showToast(owner.getActivity(), "");
			}
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return fetchComments((String[]) params);
		}

	}
}
