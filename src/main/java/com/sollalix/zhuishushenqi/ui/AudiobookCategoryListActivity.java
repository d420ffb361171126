/*
 * Lists the albums for one tag, fetched page by page through the audio player manager's shared
 * CommonRequest and shown in a ScrollLoadListView. The starting intent carries the tag, two source
 * flags and a title. onCreate reads them, builds the list with a hidden loading footer, an item
 * click listener and an AlbumCardAdapter, then calls loadData. loadData clears the albums and
 * calls loadAlbums, which picks a callback by containKuwo and passes it whether the list was empty
 * when the request started. Static helpers take the activity as an argument so outside objects can
 * open an album or mark the end of results.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.AlbumCardAdapter;
import com.sollalix.zhuishushenqi.ui.audioreader.AudioReaderBookPlayActivity;
import com.sollalix.zhuishushenqi.util.AudioPlayerManager;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudiobookCategoryListActivity extends BaseLoadingActivity
{
  /**
   * Accumulated results; loadData empties it every time, and whether it is empty when a request
   * starts is handed to the callback.
   */
  List<Album> albums = new ArrayList();
  AlbumCardAdapter adapter;
  ScrollLoadListView listView;
  /**
   * Page number sent in the request as a string, starting at 1; loadData does not reset it.
   */
  int page = 1;
  boolean loading = false;
  boolean noMore = false;

  /**
   * Static, so once onCreate raises it to 50 it stays 50 for later instances in the same process.
   */
  private static int pageSize = 10;
  private CommonRequest request;
  private boolean paused = false;

  private String tagName;
  private boolean containKuwo;
  private boolean onlyKuwo;
  boolean kuwoLoaded = false;

  private boolean dirty = false;

  private String title;
  View footerView;
  /**
   * Created during construction with this activity, before onCreate has run.
   */
  ScrollLoadListView.OnLastItemListener scrollListener = new LoadMoreListener(this);

  /**
   * Opens the player screen for an album, passing its id as a string (id 123 becomes "123") along
   * with its tags, title and large cover URL; a null album does nothing.
   */
  static void openAlbum(AudiobookCategoryListActivity activity, Album album) {
    if (album != null) {
      Intent intent = new Intent(activity, AudioReaderBookPlayActivity.class);
      intent.putExtra("album_id", "" + album.getId());
      intent.putExtra("album_tag", album.getAlbumTags());
      intent.putExtra("album_title", album.getAlbumTitle());
      intent.putExtra("url_middle", album.getCoverUrlLarge());
      activity.startActivity(intent);
    }
  }

  // Always marks the list as finished; the flag argument is ignored.
  static boolean setNoMore(AudiobookCategoryListActivity activity, boolean value) {
    activity.noMore = true;
    return true;
  }

  static boolean isPaused(AudiobookCategoryListActivity activity) {
    return false;
  }

  static boolean isDirty(AudiobookCategoryListActivity activity) {
    return false;
  }

  /**
   * The two flags are put as boxed serializable Booleans and read back in onCreate with
   * getBooleanExtra.
   */
  public static Intent createIntent(Context source, String tag_name, boolean contain_kuwo, boolean only_kuwo, String kuwo_id, String title) {
	return new IntentBuilder().target(source, AudiobookCategoryListActivity.class)
				.putString("TAG_NAME", tag_name)
				.putSerializable("CONTAIN_KUWO", contain_kuwo)
				.putSerializable("ONLY_KUWO", only_kuwo)
				.putString("KUWO_ID", kuwo_id)
				.putString("Title", title).build();
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentLayout(R.layout.scroll_listview);

    // Page size stays 10 unless the remote switch is off, in which case 50 rows are requested per
    // page.
    if (!EventLogger.isConfigOn(this, "new_switch_audiobook_kuwo")) {
      pageSize = 50;
    }

    tagName = getIntent().getStringExtra("TAG_NAME");
    containKuwo = getIntent().getBooleanExtra("CONTAIN_KUWO", false);
    onlyKuwo = getIntent().getBooleanExtra("ONLY_KUWO", false);
    getIntent().getStringExtra("KUWO_ID");
    title = getIntent().getStringExtra("Title");

    setCustomTitle(title);
    AudioPlayerManager.init();
    request = AudioPlayerManager.getCommonRequest();
    try {
      LayoutInflater localLayoutInflater = LayoutInflater.from(this);
      // The footer starts hidden, so the loading row shows only once something makes it visible.
      footerView = localLayoutInflater.inflate(R.layout.loading_item, null);
      footerView.setVisibility(View.GONE);
      listView = ((ScrollLoadListView)findViewById(R.id.content_scroll_list));
      listView.addFooterView(footerView);
      listView.setOnItemClickListener(new AlbumItemClickListener(this));
      adapter = new AlbumCardAdapter(localLayoutInflater);
      listView.setAdapter(adapter);
    }
    catch (Exception localException)
    {
    }
    loadData();
  }

  @Override
  protected final void loadData()
  {
    showLoading();
    // Clearing first makes loadAlbums see an empty list, so the callback is told this is a fresh
    // load.
    albums.clear();
    loadAlbums();
  }

  final void loadAlbums()
  {
    try {
      // With onlyKuwo set, no album request is made here.
      if (onlyKuwo) {
    	  return;
      }
      Map localMap;
      if (!containKuwo) {
	      boolean bool = albums.isEmpty();
	
	      // The loading flag is cleared as the request goes out, not when it returns.
	      loading = false;
	
	      localMap = new HashMap<String,String>();
	      // The query is fixed to category 3 with the current tag and page, so page 2 sends "2".
	      localMap.put("category_id", "3");
	      localMap.put("tag_name", tagName);
	      localMap.put("page", page + "");
	      // Page size is set on the shared request object before the static getAlbums call.
	      request.setDefaultPagesize(pageSize);
	      CommonRequest.getAlbums(localMap, new AlbumDataCallback(this, bool));
      }
      else {
        boolean bool = albums.isEmpty();
  
        loading = false;
        // Once kuwoLoaded is set, later calls send no request; otherwise noMore is reset so paging
        // can continue.
        if (kuwoLoaded)
          return;
        noMore = false;
  
          localMap = new HashMap<String,String>();
          localMap.put("category_id", "3");
          localMap.put("tag_name", tagName);
          localMap.put("page", page + "");
          request.setDefaultPagesize(pageSize);
          // Same query as the branch above, but results go to AlbumListCallback instead of
          // AlbumDataCallback.
          CommonRequest.getAlbums(localMap, new AlbumListCallback(this, bool));
      }
    } catch (Exception localException) {
    }
  }
}
