/*
 * Shows a book's discussion topics as a paged list under a sort header and opens a topic on item
 * click. onActivityCreated sets the "updated" sort, builds the header and list, and calls
 * refresh(). RefreshTask replaces the shared topics list and also updates the host activity's
 * "added today" views and the total label. LoadMoreTask appends further pages using the list size
 * as offset, with 20 items per page. Bus events of type "book", refresh events, and a matching
 * activity result trigger scrolling or reloading.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.TopicPostAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PostManagerEvent;
import com.sollalix.zhuishushenqi.event.RefreshEvent;
import com.sollalix.zhuishushenqi.model.Topic;
import com.sollalix.zhuishushenqi.model.TopicPost;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BookTopicListFragment extends BookPostListFragment {

	private View headerView;
	private TextView totalCountView;
	TextView newestView;
	TextView hotestView;
	TextView defaultSortView;
	private TopicPostAdapter adapter;
	public RefreshTask refreshTask;
	public LoadMoreTask loadMoreTask;
	/**
	 * Holds every topic shown so far. Its size is the offset LoadMoreTask sends for the next page.
	 */
	List<TopicPost> topics = new ArrayList<TopicPost>();

	int pageOffset;
	/**
	 * This is true only after a page returned at least 20 topics.
	 */
	boolean hasMore;
	int itemCount;

	public BookTopicListFragment() {
		new TopicListBottomListener(this);
	}

	public static BookTopicListFragment newInstance() {
		BookTopicListFragment fragment = new BookTopicListFragment();
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The sort must be set before refresh() below reads it.
		sort = "updated";
		headerView = getActivity().getLayoutInflater().inflate(
				R.layout.tab_total_guide, null);
		totalCountView = (TextView) headerView.findViewById(R.id.total_count);
		newestView = (TextView) headerView.findViewById(R.id.newest);
		hotestView = (TextView) headerView.findViewById(R.id.hotest);
		defaultSortView = (TextView) headerView.findViewById(R.id.defest);
		defaultSortView.setTextColor(getActivity().getResources().getColor(
				R.color.text_red_EE));
		defaultSortView.setTextSize(16);
		defaultSortView.setClickable(false);
		// The header must be added before setAdapter so it stays the first list row.
		listView.addHeaderView(headerView);

		this.newestView.setOnClickListener(new TopicNewestClickListener(this));
		this.hotestView.setOnClickListener(new TopicHotestClickListener(this));
		this.defaultSortView.setOnClickListener(new TopicDefaultClickListener(this));
		listView.setOnItemClickListener(new TopicItemClickListener(this));

		adapter = new TopicPostAdapter(LayoutInflater.from(getActivity()));

		listView.setAdapter(adapter);

		listView.setOnScrollListener(new TopicListScrollListener(this));

		refresh();
	}

	@com.squareup.otto.Subscribe
	public void onPostManager(PostManagerEvent event) {
		// Other event types are ignored.
		if ("book".equals(event.getType())) {
			scrollToTop();
		}
	}

	@com.squareup.otto.Subscribe
	public void onRefreshEvent(RefreshEvent event) {
		scrollToTop();
	}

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
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		BusProvider.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BusProvider.getDefault().unregister(this);
	}

	public final void refresh() {
		refreshTask = new RefreshTask();
		refreshTask.start(new String[] { getBookId(), sort });
	}

	@Override
	public final void showEmptyState() {
		listView.setVisibility(View.GONE);
		super.showEmptyState();
		emptyText.setText("这里还没有话题，去发布一个吧");
	}

	/**
	 * 
	 * 异步获取话题首页内容
	 * 
	 */
	final class RefreshTask extends BaseAsyncTask2 {
		private BookTopicListFragment owner = BookTopicListFragment.this;

		private RefreshTask() {
		}

		/**
		 * Any exception gives null. Unlike the short-comment task, no ok-status check is made
		 * here.
		 */
		private Topic fetchFirstPage(String[] args) {
			Topic topic = null;
			try {
				ApiClient.getInstance();
				topic = ApiClient.getApi().getBookTopics(args[0], args[1], 0, 20);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return topic;
		}

		@Override
		protected void onPostExecute(Object data) {
			Topic result = (Topic) data;
			super.onPostExecute(result);
			if (owner.getActivity() == null) {
				return;
			}
			owner.hideLoading();
			// A missing posts array is treated the same as a failed fetch: the list stays
			// unchanged and a toast is shown.
			if ((result != null) && (result.getPosts() != null)) {
				if (result.getTotal() == 0) {
					owner.totalCountView.setVisibility(View.GONE);
				} else {
					owner.totalCountView.setVisibility(View.VISIBLE);
					owner.totalCountView.setText(result.getTotal() + "");
				}
				// 今日新增讨论
				if (owner.getActivity() != null
						&& owner.getActivity() instanceof BookPostTabActivity) {
					// Both the divider and the "added today" label are hidden when the count is 0
					// and shown together otherwise. This is done only when the host is a
					// BookPostTabActivity.
					if (result.getToday() == 0) {
						((BookPostTabActivity) owner.getActivity()).driverView
								.setVisibility(View.GONE);
						((BookPostTabActivity) owner.getActivity()).increasedText
								.setVisibility(View.GONE);
					} else {
						((BookPostTabActivity) owner.getActivity()).driverView
								.setVisibility(View.VISIBLE);
						((BookPostTabActivity) owner.getActivity()).increasedText
								.setVisibility(View.VISIBLE);
						((BookPostTabActivity) owner.getActivity()).increasedText
								.setText("今日新增讨论："
										+ com.arcsoft.hpay100.b.c.formatCount(result
												.getToday()));
					}
				}
				// Clearing first makes a refresh replace earlier pages rather than append to them.
				owner.topics.clear();
				TopicPost[] posts = result.getPosts();
				int size = posts.length;
				if (size > 0) {
					for (TopicPost tp : posts) {
						owner.topics.add(tp);
					}
					owner.adapter.setItems(owner.topics);
					// Example: 20 posts means more may follow; 12 posts means the end was reached.
					if (size < 20) {
						owner.hasMore = false;
					} else {
						owner.hasMore = true;
					}
				} else {
					// An empty first page hides the list and shows the "no topics yet" prompt.
					owner.showEmptyState();
				}
			} else {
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
	 * 异步获取讨论的更多内容
	 * 
	 */
	final class LoadMoreTask extends BaseAsyncTask2 {
		private BookTopicListFragment owner = BookTopicListFragment.this;

		LoadMoreTask() {
		}

		private Topic fetchTopic(String[] args) {
			Topic topic = null;
			try {
				ApiClient.getInstance();
				// Example: with 20 topics loaded, this requests 20 more starting at offset 20.
				topic = ApiClient.getApi().getBookTopics(args[0], args[1],
						owner.topics.size(), 20);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return topic;
		}

		@Override
		protected void onPostExecute(Object data) {
			Topic result = (Topic) data;
			super.onPostExecute(result);
			if (owner.getActivity() == null) {
				return;
			}
			owner.hideLoading();
			// The loading indicator is hidden even when the task was cancelled, but the list is
			// left as it was.
			if (isCancelled()) {
				return;
			}
			if ((result != null) && (result.getPosts() != null)) {
				TopicPost[] posts = result.getPosts();
				int size = posts.length;
				if (size > 0) {
					for (TopicPost tp : posts) {
						owner.topics.add(tp);
					}
					owner.adapter.setItems(owner.topics);
					if (size < 20) {
						owner.hasMore = false;
					} else {
						owner.hasMore = true;
					}
				} else {
					// An empty page marks the end of the topics, so no further load is wanted.
					owner.hasMore = false;
				}
			} else {
				ToastUtil
						.showToast(owner.getActivity(), "");
			}
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return fetchTopic((String[]) params);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 101 returning result code 1001 reloads the first page. Other results
		// do nothing beyond super.
		if (requestCode == 101 && resultCode == 1001) {
			refresh();// 刷新讨论列表数据
		}
	}
}
