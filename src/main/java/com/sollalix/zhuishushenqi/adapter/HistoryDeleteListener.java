/*
 * Handles a tap on a history row's close button. It deletes the stored record by its book id,
 * removes the entry at the captured position from the adapter's records list, and refreshes the
 * list.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.View;

import com.sollalix.zhuishushenqi.db.AudioReaderHistoryRecord;

final class HistoryDeleteListener
  implements View.OnClickListener
{
  private ReadHistoryAdapter2 adapter;
  private AudioReaderHistoryRecord record;
  private int position;

  HistoryDeleteListener(ReadHistoryAdapter2 adapter, AudioReaderHistoryRecord record, int position)
  {
    this.adapter = adapter;
    this.record = record;
    this.position = position;
  }

  @Override
  public final void onClick(View view)
  {
    AudioReaderHistoryRecord.deleteOneHistory(this.record.getBookId());
    // The position was captured when the row was bound, so removing by index assumes the list has
    // not shifted since then.
    this.adapter.records.remove(this.position);
    this.adapter.notifyDataSetChanged();
  }
}
