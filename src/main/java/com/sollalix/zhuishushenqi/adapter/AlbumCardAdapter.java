/*
 * Fills one audio-album row per item: the constructor passes the list_item_audio_book layout to
 * BaseListAdapter, and bindItem reaches the row's views by index through findView and setText. It
 * uses index 0 for the cover image, indices 1 and 2 for title and intro, and indices 3 and 4 for
 * the play-count and track-count texts.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.CornerImageView;
import com.sollalix.zhuishushenqi.util.BaseListAdapter;
import com.ximalaya.ting.android.opensdk.model.album.Album;

public final class AlbumCardAdapter extends BaseListAdapter
{
  @Override
  protected final void bindItem(int position, Object item)
  {
    Album album = (Album)item;
    CornerImageView coverView = findView(0, CornerImageView.class);
    String coverUrl = album.getCoverUrlLarge();
    coverView.setImageUrl(coverUrl, R.drawable.cover_default);
    setText(1, album.getAlbumTitle());
    setText(2, album.getAlbumIntro());
    // The play count is cut to whole thousands with a floor of 1, so 2,499 plays gives 2 and 800
    // gives 1. formatPlayCount is called again on the next line to build the number substring that
    // is passed to highlightPart along with the full text and a color string.
    String popularity = formatPlayCount(album.getPlayCount()) + "人气";
    String episodes = "共" + album.getIncludeTrackCount() + "集";
    setText(3, com.arcsoft.hpay100.b.c.highlightPart(popularity, "" + formatPlayCount(album.getPlayCount()), "#DA3D3F"));
    setText(4, com.arcsoft.hpay100.b.c.highlightPart(episodes, "" + album.getIncludeTrackCount(), "#DA3D3F"));
  }

  public AlbumCardAdapter(LayoutInflater layoutInflater)
  {
    super(layoutInflater, R.layout.list_item_audio_book);
    layoutInflater.getContext().getResources();
  }

  @Override
  protected final int[] viewIds()
  {
    return new int[] { R.id.iv_cover, R.id.tv_title, R.id.tv_short_intro, R.id.tv_favorite_count, R.id.tv_track_count,
        R.id.iv_track_count };
  }

  // play count in thousands, at least 1
  private static int formatPlayCount(long playCount)
  {
    // Integer division truncates, so 1,999 becomes 1. The cast to int overflows only when
    // playCount is above about 2.1 trillion.
    int thousands = (int)(playCount / 1000L);
    if (thousands == 0)
      thousands = 1;
    return thousands;
  }
}
