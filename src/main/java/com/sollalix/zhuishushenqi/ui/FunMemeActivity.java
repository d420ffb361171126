/*
 * Shows a paged grid of live-stream entries fetched from the API, adding each page to what is
 * already loaded. onCreate builds the grid and adapter, attaches a scroll listener, then calls
 * loadData, which shows the loading state and starts a MemeLoadTask. The task fetches the current
 * page of pageSize items on a background thread and advances the page counter. Its onPostExecute
 * adds the results to the shared memes list, sets reachedEnd when a page comes back short, and
 * picks the content, empty or error view. Static helpers open a room in another app or show a
 * plugin download dialog.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.MemeDataRoot;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.BaseListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FunMemeActivity extends BaseLoadingActivity {

	/**
	 * Holds every loaded page. The adapter is given this same list after each load, so clearing it
	 * would empty the grid on the next setItems.
	 */
	private List<MemeDataRoot.MemeData> memes;
	/**
	 * The next page to request, starting at 1. It is advanced when the request is issued, even if
	 * that request then fails.
	 */
	private int page = 1;
	private int pageSize = 20;
	/**
	 * Set when the last page returned fewer than pageSize items. For example, 13 items with a
	 * pageSize of 20 means there are no more pages.
	 */
	boolean reachedEnd = false;
	/**
	 * True while a fetch is running: fetchMemes sets it and onPostExecute clears it.
	 */
	boolean loading = true;
	private MemeAdapter memeAdapter;
	private GridView gridView;
	static boolean dataLoaded = false;

	// Opens the live room in the external streaming app
	static void openLiveRoom(FunMemeActivity activity, long roomId) {
		// Targets an explicit component in another package and passes the room id as a long extra.
		// If that app is missing, startActivity throws ActivityNotFoundException, which is caught
		// so this screen stays open.
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.memezhibo.android",
				"com.memezhibo.android.activity.LiveActivity"));
		intent.setAction("com.memezhibo.android.exportedAction");
		intent.putExtra("room_id", roomId);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	static boolean markDataLoaded(boolean loaded) {
		dataLoaded = true;
		return true;
	}

	/**
	 * Builds a dialog whose confirm and cancel actions go to PluginDownloadConfirmListener and
	 * PluginDownloadCancelListener, each holding this activity.
	 */
	static void showPluginDownloadDialog(FunMemeActivity activity) {
		// the prompt depends on the network type
		String message = com.arcsoft.hpay100.b.c.isWifi(activity)
				? activity.getString(R.string.tts_download_prompt_wifi,
						"\u5a31\u4e50\u4e2d\u5fc3\u63d2\u4ef6")
				: activity.getString(R.string.tts_download_prompt_no_wifi,
						"\u5a31\u4e50\u4e2d\u5fc3\u63d2\u4ef6");
		uk.me.lewisdeane.ldialogs.f builder = new uk.me.lewisdeane.ldialogs.f(activity);
		builder.d = activity.getString(R.string.fun_download_plugin);
		builder.e = message;
		builder.a("", new PluginDownloadConfirmListener(activity))
				.b("", new PluginDownloadCancelListener(activity)).b();
	}

	public static Intent createIntent(Context context) {
		return new IntentBuilder().target(context, FunMemeActivity.class)
				.build();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_meme_gridview);
		setCustomTitle("");
		memes = new ArrayList<MemeDataRoot.MemeData>();
		gridView = (GridView) findViewById(R.id.meme_grid_view);
		memeAdapter = new MemeAdapter(LayoutInflater.from(this));
		gridView.setAdapter(memeAdapter);
		gridView.setOnScrollListener(new MemeScrollListener(this));
		loadData();
		BusProvider.getInstance().register(this);
	}

	/**
	 * onCreate calls this for the first page. Each call starts a new task that fetches whatever
	 * page is current, so repeated calls load successive pages.
	 */
	@Override
	protected final void loadData() {
		showLoading();
		new MemeLoadTask().start(new Void[0]);
	}

	public final class MemeAdapter extends BaseListAdapter {

		public MemeAdapter(LayoutInflater inflater) {
			super(inflater, R.layout.meme_grid_item);
		}

		@Override
		protected final int[] getItemViewIds() {
			return new int[] { R.id.meme_grid_item, R.id.meme_player_photo,
					R.id.meme_player_name, R.id.meme_play_count };
		}

		/**
		 * Item views are looked up by their index in getItemViewIds: 0 is the clickable container,
		 * 1 the photo, 2 the name and 3 the audience count. The count is turned into text by
		 * concatenating it with an empty string.
		 */
		@Override
		protected final void bindItem(int position, Object item) {
			MemeDataRoot.MemeData meme = (MemeDataRoot.MemeData) item;
			View containerLayout = this.getItemView(0, View.class);
			CornerImageView playerPhoto = this.getItemView(1, CornerImageView.class);
			// init meme data
			playerPhoto.setImageUrl(meme.getImage_url(),
					R.drawable.meme_default_image);
			setItemText(2, meme.getStar_name());
			setItemText(3, "" + meme.getAudience_num());
			// A new listener is made on each bind, so a click always refers to the entry now shown
			// in this reused cell.
			containerLayout.setOnClickListener(new MemeItemClickListener(this, meme));
		}

	}

	public final class MemeLoadTask extends BaseAsyncTask2 {

		private FunMemeActivity activity;

		public MemeLoadTask() {
			super();
			this.activity = FunMemeActivity.this;
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			return fetchMemes();
		}

		/**
		 * A null result or null data shows the error view, even when earlier pages are already in
		 * the list.
		 */
		@Override
		protected final void onPostExecute(Object result) {
			MemeDataRoot root = (MemeDataRoot) result;
			super.onPostExecute(root);
			activity.loading = false;
			if (root == null || root.getData() == null) {
				activity.showError();
			} else {
				MemeDataRoot.MemeData[] memes = root.getData();
				if (memes.length > 0) {
					activity.memes.addAll(com.arcsoft.hpay100.b.c.toList(memes));
				}
				// A full page of 20 leaves reachedEnd false, while a page of 7 sets it true.
				activity.reachedEnd = memes.length < activity.pageSize;
				// The choice depends on the whole list, so an empty later page still shows the
				// earlier content.
				if (activity.memes.size() > 0) {
					activity.memeAdapter.setItems(activity.memes);
					activity.showContent();
				} else {
					activity.showEmpty();
				}
			}
		}

		private MemeDataRoot fetchMemes() {
			try {
				MemeDataRoot root = null;
				activity.loading = true;
				ApiClient.init();
				// page++ passes the current value and advances the field before the call runs, so
				// the next task asks for the following page.
				root = ApiClient.getApi().getMemeList(activity.page++,
						activity.pageSize);
				return root;
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	/**
	 * If the launching intent carried from_splash as true, HomeActivity is started before
	 * finishing; otherwise the activity just finishes.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (this.getIntent().getBooleanExtra("from_splash", false)) {
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
		}
		this.finish();
	}
}
