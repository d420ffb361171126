/*
 * Shows a book's reviews under a header holding sort tabs and a total count. onActivityCreated
 * builds the header, wires the tab, item and scroll listeners and the adapter, then calls refresh.
 * RefreshTask fetches the first 20 reviews for the current sort and replaces reviews. LoadMoreTask
 * fetches the next 20 from offset reviews.size() and appends them. Both set hasMore only when a
 * full page comes back. A return from ReviewActivity with result 1001 on request 101 reloads the
 * first page.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.ReviewListResult;
import com.sollalix.zhuishushenqi.model.ReviewSummary;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookReviewListFragment extends BookPostListFragment {

	private View headerView;
	private TextView totalCountView;
	TextView newestView;
	TextView hotestView;
	TextView defaultSortView;
	private PostSummaryAdapter adapter;
	List<ReviewSummary> reviews = new ArrayList<ReviewSummary>();
	public RefreshTask refreshTask;
	public LoadMoreTask loadMoreTask;
	int pageOffset;
	boolean hasMore;
	int itemCount;

	public static BookReviewListFragment newInstance() {
		return new BookReviewListFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The starting sort matches the default tab selected below.
		sort = "updated";
		headerView = getActivity().getLayoutInflater().inflate(R.layout.tab_total_guide, null);
		totalCountView = (TextView) headerView.findViewById(R.id.total_count);
		newestView = (TextView) headerView.findViewById(R.id.newest);
		hotestView = (TextView) headerView.findViewById(R.id.hotest);
		defaultSortView = (TextView) headerView.findViewById(R.id.defest);
		BookPostSortViews.select(getActivity(), defaultSortView, newestView, hotestView, defaultSortView);
		// The header occupies list position 0, so the item click listener subtracts the header
		// count before indexing reviews.
		listView.addHeaderView(headerView);

		newestView.setOnClickListener(new ReviewNewestClickListener(this));
		hotestView.setOnClickListener(new ReviewHotestClickListener(this));
		defaultSortView.setOnClickListener(new ReviewDefaultClickListener(this));
		listView.setOnItemClickListener(new BookReviewItemClickListener(this));
		adapter = new PostSummaryAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ReviewListScrollListener(this));
		refresh();
	}

	public final void refresh() {
		refreshTask = new RefreshTask();
		// Each call replaces refreshTask with a new task. It uses whatever sort holds at call time
		// and always starts from offset 0.
		refreshTask.start(getBookId(), sort);
	}

	@Override
	public final void showEmptyState() {
		listView.setVisibility(View.GONE);
		super.showEmptyState();
		emptyText.setText("这里还没有书评，去发布一个吧");
	}

	final class RefreshTask extends BaseAsyncTask2<String, Void, ReviewListResult> {

		@Override
		protected ReviewListResult doInBackground(String... args) {
			try {
				return ApiClient.getApi().getBookReviews(args[0], args[1], 0, 20);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(ReviewListResult result) {
			// The task can finish after the fragment has left its activity. Without an activity
			// there are no views or toasts to update, so the result is dropped.
			if (getActivity() == null) {
				return;
			}
			hideLoading();
			// A failed fetch still hides the loading view. The reviews already held are kept as
			// they were.
			if (result == null || result.getReviews() == null) {
				ToastUtil.showToast(getActivity(), "");
				return;
			}
			// A total of 0 hides the count; a total of 57 is shown as "57".
			if (result.getTotal() == 0) {
				totalCountView.setVisibility(View.GONE);
			} else {
				totalCountView.setVisibility(View.VISIBLE);
				totalCountView.setText(result.getTotal() + "");
			}
			reviews.clear();
			reviews.addAll(Arrays.asList(result.getReviews()));
			// hasMore is true only for a full page of 20 reviews; 13 reviews back means no further
			// page is requested.
			hasMore = result.getReviews().length >= 20;
			// An empty result hides the list and shows the empty message. The adapter is then not
			// given the cleared list.
			if (reviews.isEmpty()) {
				showEmptyState();
			} else {
				listView.setVisibility(View.VISIBLE);
				adapter.setItems(reviews);
			}
		}
	}

	final class LoadMoreTask extends BaseAsyncTask2<String, Void, ReviewListResult> {

		@Override
		protected ReviewListResult doInBackground(String... args) {
			try {
				// The offset is the number already loaded, so after two full pages the request
				// starts at 40.
				return ApiClient.getApi().getBookReviews(args[0], args[1], reviews.size(), 20);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(ReviewListResult result) {
			// A cancelled or detached task leaves reviews untouched.
			if (getActivity() == null || isCancelled()) {
				return;
			}
			if (result == null || result.getReviews() == null) {
				ToastUtil.showToast(getActivity(), "");
				return;
			}
			reviews.addAll(Arrays.asList(result.getReviews()));
			hasMore = result.getReviews().length >= 20;
			adapter.setItems(reviews);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 101 is the one the item click listener uses to open a review. Only result code
		// 1001 from that screen triggers a reload.
		if (requestCode == 101 && resultCode == 1001) {
			refresh();
		}
	}
}
