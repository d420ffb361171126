/*
 * Posts a BookRankClickEvent on the default EventBus when a ranking row is clicked. The event
 * carries the row's BookRankSummary and the adapter's isMale result for the stored position.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.View;

import com.sollalix.zhuishushenqi.event.BookRankClickEvent;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.model.BookRankSummary;

final class BookRankClickListener
  implements View.OnClickListener
{
  private BookRankAdapter adapter;
  private BookRankSummary summary;
  private int position;

  BookRankClickListener(BookRankAdapter adapter, BookRankSummary summary, int position)
  {
    this.adapter = adapter;
    this.summary = summary;
    this.position = position;
  }

  @Override
  public final void onClick(View view)
  {
    EventBus bus = EventBus.getDefault();
    // isMale is evaluated at click time, so it reflects the adapter's state when the row is tapped
    // rather than when the listener was created.
    bus.post(new BookRankClickEvent(this.summary, this.adapter.isMale(this.position)));
  }
}
