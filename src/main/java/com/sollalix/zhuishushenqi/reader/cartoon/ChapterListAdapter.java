/*
 * Fills the all-chapters grid from the chapter array that CartoonChapterManager holds when the
 * adapter is built. Each cell is painted from the download state DownloadManager2 keeps for that
 * chapter index. A tap toggles the chapter's selection in the manager, redraws the grid and
 * reports the book's new selected count to the optional OnSelectListener. The adapter keeps no
 * selection of its own, so every cell reads the manager on each draw.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.ChapterLink;

/**
 * All chapters of the comic; a tap selects or deselects a chapter not queued yet.
 */
public final class ChapterListAdapter extends BaseAdapter
{
  private Activity activity;
  private String bookId;
  private String tocId;
  private ChapterLink[] chapters;
  /**
   * Optional; while it is null, a tap updates only the manager and the grid.
   */
  OnSelectListener selectListener;

  public ChapterListAdapter(Activity activity, String bookId, String tocId)
  {
    this.activity = activity;
    this.bookId = bookId;
    this.tocId = tocId;
    // The array is read once here, so a later change in CartoonChapterManager is not seen until a
    // new adapter is built.
    this.chapters = CartoonChapterManager.getInstance().getChapters();
  }

  @Override
  public final int getCount()
  {
    // A null chapter array gives an empty grid.
    return this.chapters == null ? 0 : this.chapters.length;
  }

  @Override
  public final Object getItem(int position)
  {
    return this.chapters[position];
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(final int position, View view, ViewGroup parent)
  {
    if (view == null) {
      view = LayoutInflater.from(this.activity).inflate(R.layout.cartoon_download_item, null);
    }
    ImageView freeFlag = (ImageView)view.findViewById(R.id.download_free_flag);
    ImageView downloadingFlag = (ImageView)view.findViewById(R.id.downloading_flag);
    ImageView pauseButton = (ImageView)view.findViewById(R.id.pause_btn);
    TextView titleView = (TextView)view.findViewById(R.id.tv_gridView_item);
    final ChapterLink chapter = this.chapters[position];
    DownloadManager2 manager = DownloadManager2.getInstance();
    // The position in the array is used as the chapter index, the same index that toggleSelected
    // and DownloadTask.getChapterIndex use. With no task the status is -1, which matches no state.
    DownloadTask task = manager.getTask(this.bookId, position);
    int status = task == null ? -1 : task.getStatus();
    // The free flag shows only for a non-VIP chapter that is not yet downloaded.
    freeFlag.setVisibility(chapter.isVip() || status == DownloadManager2.STATE_DONE ? View.INVISIBLE : View.VISIBLE);
    downloadingFlag.setVisibility(status == DownloadManager2.STATE_DOWNLOADING || status == DownloadManager2.STATE_WAITING ? View.VISIBLE : View.INVISIBLE);
    pauseButton.setVisibility(status == DownloadManager2.STATE_PAUSED ? View.VISIBLE : View.INVISIBLE);
    // Background precedence is done, then paused, then selected. A waiting, downloading or idle
    // chapter falls through to the selected check and otherwise gets the plain background.
    if (status == DownloadManager2.STATE_DONE) {
      view.setBackgroundResource(R.drawable.cartoon_download_btn_bg_solid);
    } else if (status == DownloadManager2.STATE_PAUSED) {
      view.setBackgroundResource(R.drawable.cartoon_download_btn_bg_pause);
    } else if (manager.getSelectedTask(this.bookId, position) != null) {
      view.setBackgroundResource(R.drawable.cartoon_download_btn_bg_red);
    } else {
      view.setBackgroundResource(R.drawable.cartoon_download_btn_bg);
    }
    // The number shown is position + 1, so the first chapter shows 1.
    titleView.setText("\u7b2c" + (position + 1) + "\u8bdd");
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // toggleSelected ignores a chapter that already has a task, so a tap on a queued or
        // downloaded chapter changes nothing but still redraws and reports the count.
        DownloadManager2.getInstance().toggleSelected(bookId, tocId, position, chapter);
        notifyDataSetChanged();
        if (selectListener != null) {
          selectListener.onSelectChanged(DownloadManager2.getInstance().getSelectedTasks(bookId).size());
        }
      }
    });
    return view;
  }

  public interface OnSelectListener
  {
    void onSelectChanged(int selectedCount);
  }
}
