/*
 * Routes taps on an audiobook list. The tapped row's view type decides whether a category list or
 * an album's play screen opens. The listener reads and writes fields of the fragment it was built
 * with: it refreshes tabIndex from the fragment arguments, stores the chosen tag in selectedTag,
 * and reads the tag lists, name sets, albums and adapter from that fragment. For category rows,
 * selectedTag must be set before openCategoryList runs, because that method reads it and does
 * nothing when it is null. Each category tap also sends an "H81" tracking event.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.ui.AudiobookCategoryListActivity;
import com.sollalix.zhuishushenqi.ui.audioreader.AudioReaderBookPlayActivity;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.HashMap;

final class AudioBookItemClickListener
  implements AdapterView.OnItemClickListener
{
  private AudioBookListFragment fragment;

  AudioBookItemClickListener(AudioBookListFragment audioBookListFragment)
  {
    this.fragment = audioBookListFragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // ListView positions include header rows, so the header count is subtracted to get the adapter
    // index. With one header, a tap at position 5 gives 4, and a tap on the header itself gives
    // -1.
    int itemPosition = position - this.fragment.listView.getHeaderViewsCount();
    int viewType = this.fragment.listAdapter.getItemViewType(itemPosition);
    Log.e("type", "" + viewType);
    // The tab index is read again from the "index" argument on every tap. Any index outside 0 to 4
    // makes the tap do nothing.
    this.fragment.tabIndex = this.fragment.getArguments().getInt("index");
    switch (this.fragment.tabIndex)
    {
    case 0:
      // View type 0 rows open a category list built from this tab's tag set, and type 1 rows open
      // an album. Any other type is ignored.
      switch (viewType)
      {
      case 0:
        // pickTag chooses from this tab's own tag list. The result must be stored before
        // openCategoryList, which reads selectedTag.
        this.fragment.selectedTag = AudioBookListFragment.pickTag(this.fragment.urbanTags);
        openCategoryList(itemPosition);
        HashMap<String, String> urbanParams = new HashMap<String, String>();
        urbanParams.put("param1", "都市言情");
        // param2 is set only for rows 0, 4 and 8. Any other row sends the event with param1 alone,
        // even though openCategoryList still opens that row with the newest sort.
        if (itemPosition == 0)
          urbanParams.put("param2", "最新");
        else if (itemPosition == 4)
          urbanParams.put("param2", "最热");
        else if (itemPosition == 8)
          urbanParams.put("param2", "经典");
        UserManager.trackEvent(this.fragment.getActivity(), "H81", UserManager.getTrackParam(), null, urbanParams);
        break;
      case 1:
        showAlbumDetail(itemPosition);
        break;
      default:
        break;
      }
      break;
    // Tabs 1 to 4 repeat the tab 0 flow. They differ only in the tag list passed to pickTag and in
    // the param1 category name.
    case 1:
      switch (viewType)
      {
      case 0:
        this.fragment.selectedTag = AudioBookListFragment.pickTag(this.fragment.historyTags);
        openCategoryList(itemPosition);
        HashMap<String, String> historyParams = new HashMap<String, String>();
        historyParams.put("param1", "人文历史");
        if (itemPosition == 0)
          historyParams.put("param2", "最新");
        else if (itemPosition == 4)
          historyParams.put("param2", "最热");
        else if (itemPosition == 8)
          historyParams.put("param2", "经典");
        UserManager.trackEvent(this.fragment.getActivity(), "H81", UserManager.getTrackParam(), null, historyParams);
        break;
      case 1:
        showAlbumDetail(itemPosition);
        break;
      default:
        break;
      }
      break;
    case 2:
      switch (viewType)
      {
      case 0:
        this.fragment.selectedTag = AudioBookListFragment.pickTag(this.fragment.fantasyTags);
        openCategoryList(itemPosition);
        HashMap<String, String> fantasyParams = new HashMap<String, String>();
        fantasyParams.put("param1", "玄幻仙侠");
        if (itemPosition == 0)
          fantasyParams.put("param2", "最新");
        else if (itemPosition == 4)
          fantasyParams.put("param2", "最热");
        else if (itemPosition == 8)
          fantasyParams.put("param2", "经典");
        UserManager.trackEvent(this.fragment.getActivity(), "H81", UserManager.getTrackParam(), null, fantasyParams);
        break;
      case 1:
        showAlbumDetail(itemPosition);
        break;
      default:
        break;
      }
      break;
    case 3:
      switch (viewType)
      {
      case 0:
        this.fragment.selectedTag = AudioBookListFragment.pickTag(this.fragment.scifiTags);
        openCategoryList(itemPosition);
        HashMap<String, String> scifiParams = new HashMap<String, String>();
        scifiParams.put("param1", "科幻惊悚");
        if (itemPosition == 0)
          scifiParams.put("param2", "最新");
        else if (itemPosition == 4)
          scifiParams.put("param2", "最热");
        else if (itemPosition == 8)
          scifiParams.put("param2", "经典");
        UserManager.trackEvent(this.fragment.getActivity(), "H81", UserManager.getTrackParam(), null, scifiParams);
        break;
      case 1:
        showAlbumDetail(itemPosition);
        break;
      default:
        break;
      }
      break;
    case 4:
      switch (viewType)
      {
      case 0:
        this.fragment.selectedTag = AudioBookListFragment.pickTag(this.fragment.publishTags);
        openCategoryList(itemPosition);
        HashMap<String, String> publishParams = new HashMap<String, String>();
        publishParams.put("param1", "出版");
        if (itemPosition == 0)
          publishParams.put("param2", "最新");
        else if (itemPosition == 4)
          publishParams.put("param2", "最热");
        else if (itemPosition == 8)
          publishParams.put("param2", "经典");
        UserManager.trackEvent(this.fragment.getActivity(), "H81", UserManager.getTrackParam(), null, publishParams);
        break;
      case 1:
        showAlbumDetail(itemPosition);
        break;
      default:
        break;
      }
      break;
    default:
      break;
    }
  }

  /**
   * Opens the play screen for the album at the same index in the fragment's albums list, so that
   * list must line up with the adapter rows.
   */
  private void showAlbumDetail(int itemPosition)
  {
    // A negative index comes from a header tap and opens nothing.
    if (itemPosition < 0)
      return;
    Album album = this.fragment.albums.get(itemPosition);
    if (album == null)
      return;
    Intent intent = new Intent(this.fragment.getActivity(), AudioReaderBookPlayActivity.class);
    // The numeric album id is sent as a String extra, not a long.
    intent.putExtra("album_id", "" + album.getId());
    intent.putExtra("album_tag", album.getAlbumTags());
    intent.putExtra("url_middle", album.getCoverUrlLarge());
    intent.putExtra("album_title", album.getAlbumTitle());
    this.fragment.startActivity(intent);
  }

  /**
   * Builds the intent for AudiobookCategoryListActivity from selectedTag: its name, whether that
   * name is in the fragment's primary and secondary name sets, its kind, and a sort name chosen
   * from the row.
   */
  private void openCategoryList(int itemPosition)
  {
    // Any exception while building or starting the intent is swallowed, so a failed tap simply
    // opens nothing.
    try
    {
      if (this.fragment.selectedTag == null)
        return;
      boolean inPrimaryTags = this.fragment.primaryTagNames.contains(this.fragment.selectedTag.getTagName());
      boolean inSecondaryTags = this.fragment.secondaryTagNames.contains(this.fragment.selectedTag.getTagName());
      String kind = this.fragment.selectedTag.getKind();
      // Rows 4 and 8 open the hot and classic lists, every other row the newest list
      String sortName;
      // For example, with one header a tap at position 9 gives itemPosition 8, which selects the
      // classic sort name.
      if (itemPosition == 4)
        sortName = "最热";
      else if (itemPosition == 8)
        sortName = "经典";
      else
        sortName = "最新";
      this.fragment.startActivity(AudiobookCategoryListActivity.createIntent(this.fragment.context, this.fragment.selectedTag.getTagName(), inPrimaryTags, inSecondaryTags, kind, sortName));
    }
    catch (Exception exception)
    {
    }
  }
}
