/*
 * Handles a tap on one chapter cell of DownloadChapterAdapter by toggling that chapter's
 * selection, keeping the adapter's running byte and page totals in step, reporting the new byte
 * total to the adapter's SelectionListener and redrawing the list. It reads and writes the
 * adapter's package-private fields directly, so setChapters must have run first, since that call
 * sets selectMode.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.View;

import com.sollalix.zhuishushenqi.db.DownloadChapterInfo;

final class ChapterClickListener
  implements View.OnClickListener
{
  private View view;
  private int position;
  private DownloadChapterAdapter adapter;

  ChapterClickListener(DownloadChapterAdapter paramDownloadChapterAdapter, View paramView, int paramInt)
  {
    this.adapter = paramDownloadChapterAdapter;
    this.view = paramView;
    this.position = paramInt;
  }

  @Override
  public final void onClick(View paramView)
  {
    DownloadChapterAdapter.ViewHolder localViewHolder = (DownloadChapterAdapter.ViewHolder)this.view.getTag();
    // Taps do nothing while selectMode is true, or when the chapter's status is "7" or "5".
    if ((!this.adapter.selectMode.booleanValue()) && (!this.adapter.chapters.get(this.position).chapterDnldStatus.equals("7")) && (!this.adapter.chapters.get(this.position).chapterDnldStatus.equals("5")))
    {
      // Selecting needs an unchecked holder and status "0". With totals of 500 bytes and a
      // partsize of 200, the total becomes 700, or 200 if selectionDirty was set.
      if ((!localViewHolder.checked.booleanValue()) && (this.adapter.chapters.get(this.position).chapterDnldStatus.equals("0")))
      {
        localViewHolder.checked = Boolean.valueOf(true);

        this.adapter.chapters.get(this.position).isSelected = true;
        if (this.adapter.selectionDirty)
        {
          this.adapter.selectedBytes = 0L;
          this.adapter.selectedPages = 0;
          this.adapter.selectionDirty = false;
        }

        this.adapter.selectedBytes += this.adapter.chapters.get(this.position).getPartsize();
        this.adapter.selectedPages += this.adapter.chapters.get(this.position).getTotalpage();
        this.adapter.listener.onChapterSelected(this.adapter.selectedBytes, this.position, this.adapter.chapters.get(this.position));
      }
      else
      {
        // Reached when the holder is already checked or when the status is not "0". Status "2"
        // leaves everything unchanged.
        if (this.adapter.chapters.get(this.position).chapterDnldStatus.equals("2"))
          return;

        localViewHolder.checked = Boolean.valueOf(false);

        this.adapter.chapters.get(this.position).isSelected = false;
        if (this.adapter.selectionDirty)
        {
          this.adapter.selectedBytes = 0L;
          this.adapter.selectedPages = 0;
          this.adapter.selectionDirty = false;
        }
        else
        {
          // Subtracting undoes the addition made when this chapter was selected, so 700 minus 200
          // returns to 500.
          this.adapter.selectedBytes -= this.adapter.chapters.get(this.position).getPartsize();
          this.adapter.selectedPages -= this.adapter.chapters.get(this.position).getTotalpage();
        }
        this.adapter.listener.onChapterDeselected(this.adapter.selectedBytes, this.position, this.adapter.chapters.get(this.position));
      }
      // Redrawing reruns getView, so the cell's red background follows isSelected.
      this.adapter.notifyDataSetChanged();
    }
  }
}
