/*
 * Shows a book's chapters as tappable cells for download selection. setChapters supplies the list
 * and the selectMode flag. getView picks each cell's background and icons from the chapter's
 * chapterDnldStatus string and VIP flag, titles the cell with its one-based number, and attaches a
 * new ChapterClickListener. That listener changes this adapter's package-private selection fields
 * and calls back through SelectionListener, and markSelectionDirty lets a caller make the totals
 * restart on the next tap.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.db.DownloadChapterInfo;
import com.sollalix.zhuishushenqi.db.core.DatabaseManager;

import java.util.ArrayList;

public final class DownloadChapterAdapter extends BaseAdapter
{
  private Context context;
  /**
   * Null until setChapters runs. ChapterClickListener unboxes it, so a tap before then throws
   * NullPointerException.
   */
  Boolean selectMode;
  ArrayList<DownloadChapterInfo> chapters;
  SelectionListener listener;
  /**
   * Running sums of getPartsize and getTotalpage over the selected chapters, kept up by
   * ChapterClickListener.
   */
  long selectedBytes = 0L;
  int selectedPages = 0;
  boolean selectionDirty = false;
  private boolean freeMode;

  @Override
  public final Object getItem(int paramInt) {
    if (this.chapters != null)
      return this.chapters.get(paramInt);

    return null;
  }

  public DownloadChapterAdapter(Context context, boolean freeMode, SelectionListener listener)
  {
    this.context = context;
    this.listener = listener;
    this.freeMode = freeMode;
    LayoutInflater.from(context);

    DatabaseManager.getInstance();
  }

  /**
   * Replaces the list and the mode together, then redraws. The selection sums are left as they
   * are, so a caller that wants them restarted calls markSelectionDirty.
   */
  public final void setChapters(ArrayList<DownloadChapterInfo> chapters, boolean selectMode) {
    this.chapters = chapters;
    this.selectMode = Boolean.valueOf(selectMode);
    notifyDataSetChanged();
  }

  @Override
  public final int getCount() {
    // With no list the count is 0, so getView is never called, and getView reads chapters without
    // a null check.
    if (this.chapters != null)
      return this.chapters.size();

    return 0;
  }

  public final ArrayList<DownloadChapterInfo> getChapters() {
    return this.chapters;
  }

  @Override
  public final long getItemId(int paramInt) {
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    DownloadChapterAdapter.ViewHolder localViewHolder;
    View localView;
    // A new cell caches its views in a ViewHolder tagged on the root. A recycled cell reuses that
    // holder, including the checked flag left from whatever row it showed before.
    if (paramView == null)
    {
      localViewHolder = new DownloadChapterAdapter.ViewHolder();
      View rootView = LayoutInflater.from(this.context).inflate(R.layout.cartoon_download_item, null);
      localViewHolder.root = rootView;
      localViewHolder.freeFlag = ((ImageView)rootView.findViewById(R.id.download_free_flag));
      localViewHolder.downloadingFlag = ((ImageView)rootView.findViewById(R.id.downloading_flag));
      localViewHolder.pauseButton = ((ImageView)rootView.findViewById(R.id.pause_btn));
      localViewHolder.titleView = ((TextView)rootView.findViewById(R.id.tv_gridView_item));
      localViewHolder.checked = Boolean.valueOf(false);
      rootView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (DownloadChapterAdapter.ViewHolder)paramView.getTag();
    }

    // Every branch sets each view that varies, because recycled cells keep the previous row's
    // state. Status "7" gets a solid background with all three icons hidden.
    if (this.chapters.get(paramInt).chapterDnldStatus.equals("7"))
    {
      localViewHolder.root.setBackgroundResource(R.drawable.cartoon_download_btn_bg_solid);
      localViewHolder.freeFlag.setVisibility(View.INVISIBLE);
      localViewHolder.pauseButton.setVisibility(View.INVISIBLE);
      localViewHolder.downloadingFlag.setVisibility(View.INVISIBLE);
    } else if (this.chapters.get(paramInt).chapterDnldStatus.equals("5"))
    {
      localViewHolder.root.setBackgroundResource(R.drawable.cartoon_download_btn_bg_pause);
      localViewHolder.freeFlag.setVisibility(this.chapters.get(paramInt).isVip() == true ? View.GONE : View.VISIBLE);
      localViewHolder.pauseButton.setVisibility(View.VISIBLE);
      localViewHolder.downloadingFlag.setVisibility(View.INVISIBLE);
    } else if (this.chapters.get(paramInt).chapterDnldStatus.equals("2"))
    {
      localViewHolder.root.setBackgroundResource(R.drawable.cartoon_download_btn_bg);
      localViewHolder.freeFlag.setVisibility(this.chapters.get(paramInt).isVip() == true ? View.GONE : View.VISIBLE);
      localViewHolder.pauseButton.setVisibility(View.INVISIBLE);
      localViewHolder.downloadingFlag.setVisibility(View.VISIBLE);
    } else
    {
      if (this.freeMode)
        localViewHolder.freeFlag.setVisibility(this.chapters.get(paramInt).isVip() == true ? View.GONE : View.VISIBLE);
      else
        localViewHolder.freeFlag.setVisibility(this.chapters.get(paramInt).isVip() == true ? View.GONE : View.VISIBLE);
      localViewHolder.pauseButton.setVisibility(View.INVISIBLE);
      localViewHolder.downloadingFlag.setVisibility(View.INVISIBLE);
      // isSelected matters only in the default branch, where a selected cell gets the red
      // background.
      if (this.chapters.get(paramInt).isSelected) {
        localViewHolder.root.setBackgroundResource(R.drawable.cartoon_download_btn_bg_red);
      } else {
        localViewHolder.root.setBackgroundResource(R.drawable.cartoon_download_btn_bg);
      }
    }
    // The stored index is zero-based, so index 0 is titled "第1话".
    int index = this.chapters.get(paramInt).index + 1;
    StringBuilder sb = new StringBuilder();
    sb.append("第");
    sb.append(index);
    sb.append("话");
    localViewHolder.titleView.setText(sb.toString());

    localView = localViewHolder.root;
    // A new listener on each call binds the cell to its current position, so a recycled cell never
    // reports the row it showed before.
    localViewHolder.root.setOnClickListener(new ChapterClickListener(this, localView, paramInt));
    return localViewHolder.root;
  }
  /**
   * The next select or deselect resets selectedBytes and selectedPages to 0; a select then adds
   * that chapter's size.
   */
  public final void markSelectionDirty() {
    this.selectionDirty = true;
  }

  public static final class ViewHolder
  {
    View root;
    public ImageView freeFlag;
    public ImageView downloadingFlag;
    public ImageView pauseButton;
    public TextView titleView;
    public Boolean checked;
  }

  /**
   * Both callbacks receive selectedBytes after the change, the chapter's position and the chapter
   * itself.
   */
  public static abstract interface SelectionListener
  {
    public abstract void onChapterSelected(long selectedBytes, int index,  DownloadChapterInfo info);

    public abstract void onChapterDeselected(long selectedBytes, int index,   DownloadChapterInfo info);
  }
}
