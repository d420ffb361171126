/*
 * Loads a list from the API into a ListView and switches between loading, content and error views.
 * onCreate wires up the list, its item click listener and a retry listener on the error view, then
 * starts the first load and logs an open event. loadData shows the loading view and runs
 * MhdLoadTask. The task's onPostExecute shows the content for a non-empty result; otherwise it
 * shows the error view and a toast. openMhd launches another app's component with an extra and, if
 * that fails, offers a download dialog.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.MhdListAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.MhdListRoot;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;

public class MhdListActivity extends BaseActivity {

	MhdListAdapter adapter;
	private View loadingView;

	private View errorView;

	/**
	 * Any exception from startActivity leads to the dialog, not only a missing app. The download
	 * button goes to MhdDownloadClickListener; the cancel button has no listener.
	 */
	static void openMhd(MhdListActivity activity, String extra) {
		ComponentName name = new ComponentName("",
				"");
		Intent intent = new Intent();
		intent.putExtra("", extra);
		intent.putExtra("", "");
		intent.setComponent(name);
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			// target app not available: offer a download
			uk.me.lewisdeane.ldialogs.f builder = new uk.me.lewisdeane.ldialogs.f(activity);
			builder.d = "";
			builder.e = "";
			builder.a(R.string.download, new MhdDownloadClickListener(activity))
					.b(R.string.cancel, null).a().show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_rank_list);
		com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
		setCustomTitle(R.string.mhd_list);
		ListView listView = (ListView) findViewById(R.id.common_list_content);
		loadingView = findViewById(R.id.common_list_pb);
		errorView = findViewById(R.id.common_list_error);

		errorView.setOnClickListener(new RetryClickListener(this));

		adapter = new MhdListAdapter(getLayoutInflater());
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new MhdItemClickListener(this));

		loadData();
		EventLogger.logMhdOpen(this);
	}

	/**
	 * Also used for retries from the error view. Each call shows the loading view and starts a new
	 * task; rows already in the adapter stay until new data arrives.
	 */
	final void loadData() {
		showState(0);
		new MhdLoadTask().start(new Void[0]);
	}

	/**
	 * 0 means loading, 1 content and 2 error; any other value changes nothing. Only the two
	 * overlay views are toggled, never the list itself.
	 */
	private void showState(int state) {
		switch (state) {
		case 0:
			loadingView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);
			break;
		case 1:
			loadingView.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
			break;
		case 2:
			loadingView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	final class MhdLoadTask extends BaseAsyncTask2 {
		private MhdListActivity activity;

		private MhdLoadTask() {
			super();
			this.activity = MhdListActivity.this;
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			return fetchData();

		}

		@Override
		protected final void onPostExecute(Object result) {
			MhdListRoot root = (MhdListRoot) result;
			super.onPostExecute(root);
			// An empty array counts as a failure, like null, so a result with no rows shows the
			// error view rather than an empty list.
			if (root != null && root.getInfo() != null
					&& root.getInfo().length > 0) {
				activity.showState(1);
				activity.adapter.setData(root.getInfo());
			} else {
				showState(2);
				ToastUtil.showToastRes(activity, R.string.load_failed_tips);
			}
		}

		private MhdListRoot fetchData() {
			try {
				// Only an IOException is turned into null; other exceptions are not caught here.
				MhdListRoot root = ApiClient.getApi().getMhdList();
				return root;
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

	}

}
