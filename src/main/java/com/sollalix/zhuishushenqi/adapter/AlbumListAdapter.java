/*
 * Backs a list of audio albums with two row types: getItemViewType marks positions 0, 4 and 8 as
 * header rows and every other position as an album row. For each type, getView inflates its own
 * layout and caches a view holder in the view's tag. Header rows get a fixed icon and label picked
 * by position. Album rows read the Album at the same index of the albums list, so that list needs
 * entries at the header positions as well. setAlbums only swaps the reference, so the list view
 * shows the new data only after notifyDataSetChanged is called.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.CornerImageView;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

public final class AlbumListAdapter extends BaseAdapter
{
  /**
   * May be null, in which case getCount reports 0 rows.
   */
  private List<Album> albums;
  private Context context;
  private LayoutInflater inflater;
  private Resources resources;

  public AlbumListAdapter(List<Album> albums, Context context, LayoutInflater layoutInflater)
  {
    this.albums = albums;
    this.context = context;
    // The inflater is built from the context argument; the layoutInflater argument is used only to
    // reach the Resources that hold the header drawables.
    this.inflater = LayoutInflater.from(this.context);
    Resources res = layoutInflater.getContext().getResources();
    this.resources = res;
  }

  public final void setAlbums(List<Album> albums)
  {
    this.albums = albums;
  }

  @Override
  public final int getCount()
  {
    List<Album> list = this.albums;
    int count;
    if (list == null)
      count = 0;
    else
      count = this.albums.size();
    return count;
  }

  @Override
  public final Object getItem(int position)
  {
    List<Album> list = this.albums;
    Object item;
    // With no list, getItem returns the boxed Integer 0 rather than null.
    if (list == null)
      item = Integer.valueOf(0);
    else
      item = this.albums.get(position);
    return item;
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  @TargetApi(16)
  public final View getView(int position, View view, ViewGroup parent)
  {
    ClickViewHolder clickHolder = null;
    AlbumViewHolder albumHolder = null;
    // The view type decides both which layout is inflated and which holder class is read back from
    // a recycled view's tag. ListView only hands back a convertView of the same type when
    // getViewTypeCount reports the types, which keeps these casts consistent.
    int viewType = getItemViewType(position);
    if (view == null)
    {
      switch (viewType)
      {
      case 0:
        clickHolder = new ClickViewHolder();
        // Inflated with a null parent, so the root layout params from the XML are not applied.
        view = this.inflater.inflate(R.layout.list_item_audio_click, null);
        clickHolder.divider = view.findViewById(R.id.audio_book_top_gray_view);
        view.findViewById(R.id.audio_book_click_layout);
        clickHolder.icon = ((ImageView)view.findViewById(R.id.audio_book_click_left_image));
        clickHolder.label = ((TextView)view.findViewById(R.id.audio_book_click_left_text));
        view.setTag(clickHolder);
        break;
      case 1:
        albumHolder = new AlbumViewHolder();
        view = this.inflater.inflate(R.layout.list_item_audio_book, null);
        albumHolder.cover = ((CornerImageView)view.findViewById(R.id.iv_cover));
        albumHolder.title = ((TextView)view.findViewById(R.id.tv_title));
        albumHolder.intro = ((TextView)view.findViewById(R.id.tv_short_intro));
        albumHolder.favoriteCount = ((TextView)view.findViewById(R.id.tv_favorite_count));
        TextView trackCountView = (TextView)view.findViewById(R.id.tv_track_count);
        albumHolder.trackCount = trackCountView;
        view.setTag(albumHolder);
        break;
      default:
        break;
      }
    }
    else
    {
      switch (viewType)
      {
      case 0:
        clickHolder = (ClickViewHolder)view.getTag();
        break;
      case 1:
        albumHolder = (AlbumViewHolder)view.getTag();
        break;
      default:
        break;
      }
    }
    switch (viewType)
    {
    case 0:
      // Only positions 0, 4 and 8 reach this branch, and each one rewrites the divider, icon and
      // label, so a recycled header never keeps another header's content. Position 0 hides the top
      // divider, while positions 4 and 8 show it.
      if (position == 0)
      {
        clickHolder.divider.setVisibility(View.GONE);
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable. The
        // @TargetApi(16) on getView covers this branch for lint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
          clickHolder.icon.setBackground(this.resources.getDrawable(R.drawable.audio_book_zuixin));
        else
          clickHolder.icon.setBackgroundDrawable(this.resources.getDrawable(R.drawable.audio_book_zuixin));
        clickHolder.label.setText("最新");
      }
      if (position == 4)
      {
        clickHolder.divider.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
          clickHolder.icon.setBackground(this.resources.getDrawable(R.drawable.audio_book_zuire));
        else
          clickHolder.icon.setBackgroundDrawable(this.resources.getDrawable(R.drawable.audio_book_zuire));
        clickHolder.label.setText("最热");
      }
      if (position == 8)
      {
        clickHolder.divider.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
          clickHolder.icon.setBackground(this.resources.getDrawable(R.drawable.audio_book_jingdian));
        else
          clickHolder.icon.setBackgroundDrawable(this.resources.getDrawable(R.drawable.audio_book_jingdian));
        clickHolder.label.setText("经典");
      }
      break;
    case 1:
      {
        // The album index equals the row position, so slots 0, 4 and 8 of the list are never shown
        // as albums. A null entry skips binding, and the recycled row keeps whatever it showed
        // before.
        Album album = this.albums.get(position);
        if (album != null)
        {
          // A missing large cover sets the local placeholder directly instead of passing a null
          // URL to setImageUrl.
          if (album.getCoverUrlLarge() == null)
            albumHolder.cover.setImageResource(R.drawable.cover_default_audio);
          else
            albumHolder.cover.setImageUrl(album.getCoverUrlLarge(), R.drawable.cover_default_audio);
          albumHolder.title.setText(album.getAlbumTitle());
          albumHolder.intro.setText(album.getAlbumIntro());
          String popularity = formatPlayCount(album.getPlayCount()) + "人气";
          albumHolder.favoriteCount.setText(com.arcsoft.hpay100.b.c.highlightPart(popularity, "" + formatPlayCount(album.getPlayCount()), "#DA3D3F"));
          String episodes = "共" + album.getIncludeTrackCount() + "集";
          albumHolder.trackCount.setText(com.arcsoft.hpay100.b.c.highlightPart(episodes, "" + album.getIncludeTrackCount(), "#DA3D3F"));
        }
        break;
      }
    default:
      break;
    }
    return view;
  }

  @Override
  public final int getViewTypeCount()
  {
    return 2;
  }

  // positions 0, 4 and 8 are section headers, all others are albums
  @Override
  public final int getItemViewType(int position)
  {
    // For example, 4 gives 0 and 5 gives 1. A list with fewer than 9 entries simply never reaches
    // the later headers.
    return position != 0 && position != 4 && position != 8 ? 1 : 0;
  }

  // play count in thousands, at least 1
  private static int formatPlayCount(long playCount)
  {
    int thousands = (int)(playCount / 1000L);
    if (thousands == 0)
      thousands = 1;
    return thousands;
  }

  /**
   * Holder for header rows. It keeps the divider, icon and label found once at inflation time.
   */
  static final class ClickViewHolder
  {
    View divider;
    ImageView icon;
    TextView label;
  }

  /**
   * Holder for album rows. It keeps the views that are filled from each Album on every getView
   * call.
   */
  static final class AlbumViewHolder
  {
    CornerImageView cover;
    TextView favoriteCount;
    TextView intro;
    TextView title;
    TextView trackCount;
  }
}
