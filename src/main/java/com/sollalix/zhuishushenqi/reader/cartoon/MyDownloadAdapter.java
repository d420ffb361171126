/*
 * Backs the my-downloads grid with the book's live task list in DownloadManager2, in the order
 * tasks were added, and shows each chapter's status and percent. Nothing is cached here: count,
 * items and cells read the manager's list on every call, so the grid follows status changes once
 * notifyDataSetChanged runs. A tap pauses or resumes the task through the manager and redraws.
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

/**
 * The chapters queued for download; a tap pauses a waiting or running chapter and resumes a stopped one.
 */
public final class MyDownloadAdapter extends BaseAdapter
{
  private Activity activity;
  private String bookId;
  private String tocId;

  public MyDownloadAdapter(Activity activity, String bookId, String tocId)
  {
    this.activity = activity;
    this.bookId = bookId;
    this.tocId = tocId;
  }

  @Override
  public final int getCount()
  {
    // The list is created empty on first use, and because it is read on each call, positions
    // always match the manager's current list.
    return DownloadManager2.getInstance().getTasks(this.bookId).size();
  }

  @Override
  public final Object getItem(int position)
  {
    return DownloadManager2.getInstance().getTasks(this.bookId).get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View view, ViewGroup parent)
  {
    if (view == null) {
      view = LayoutInflater.from(this.activity).inflate(R.layout.cartoon_download_item, null);
    }
    final DownloadTask task = DownloadManager2.getInstance().getTasks(this.bookId).get(position);
    // The task is found by grid position, but the number shown comes from its chapter index, so
    // the grid order need not match chapter order.
    int status = task.getStatus();
    ((ImageView)view.findViewById(R.id.download_free_flag)).setVisibility(task.chapter.isVip() || status == DownloadManager2.STATE_DONE ? View.INVISIBLE : View.VISIBLE);
    ((ImageView)view.findViewById(R.id.downloading_flag)).setVisibility(status == DownloadManager2.STATE_DOWNLOADING || status == DownloadManager2.STATE_WAITING ? View.VISIBLE : View.INVISIBLE);
    ((ImageView)view.findViewById(R.id.pause_btn)).setVisibility(status == DownloadManager2.STATE_PAUSED ? View.VISIBLE : View.INVISIBLE);
    // Unlike the all-chapters grid there is no selected background; only done and paused tasks get
    // their own.
    view.setBackgroundResource(status == DownloadManager2.STATE_DONE ? R.drawable.cartoon_download_btn_bg_solid
        : status == DownloadManager2.STATE_PAUSED ? R.drawable.cartoon_download_btn_bg_pause : R.drawable.cartoon_download_btn_bg);
    String text = "\u7b2c" + (task.getChapterIndex() + 1) + "\u8bdd";
    // An unfinished chapter shows its percent after the number, e.g. " 37%" for 3 of 8 pictures.
    if (status != DownloadManager2.STATE_DONE) {
      text += " " + task.getPercent() + "%";
    }
    ((TextView)view.findViewById(R.id.tv_gridView_item)).setText(text);
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        DownloadManager2 manager = DownloadManager2.getInstance();
        // A tap on a done task does nothing; paused and idle (failed) tasks are resumed.
        if (task.getStatus() == DownloadManager2.STATE_WAITING || task.getStatus() == DownloadManager2.STATE_DOWNLOADING) {
          manager.pause(task);
        } else if (task.getStatus() != DownloadManager2.STATE_DONE) {
          // start also clears the book's selected chapters, so resuming one task here drops any
          // selection made in the all-chapters grid.
          manager.start(bookId, java.util.Collections.singletonList(task));
        }
        notifyDataSetChanged();
      }
    });
    return view;
  }
}
