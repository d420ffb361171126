/*
 * An item view for one BookCityBean that shows its title. It hides itself for null or the
 * adapter's placeholder bean. It also carries a position plus item and delete listeners for the
 * click handler attached on inflation. The delete icon is shown or hidden on request.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.ClipData;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.DragBookAdapter;
import com.sollalix.zhuishushenqi.model.BookCityBean;

public class TipItemView extends RelativeLayout
{
  private TextView titleView;
  protected ItemClickListener itemListener;
  BookCityBean bookCity;
  ImageView deleteView;
  int position;
  protected DeleteClickListener deleteClickListener;

  static
  {
    TipItemView.class.getSimpleName();
    ClipData.newPlainText("", "");
  }

  public TipItemView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  protected void onFinishInflate()
  {
    super.onFinishInflate();
    // The click handler is given this view, so it can read the bean, position and listeners stored
    // here.
    setOnClickListener(new TipItemClickListener(this));
    this.titleView = ((TextView)findViewById(R.id.tagview_title));
    this.deleteView = ((ImageView)findViewById(R.id.tagview_delete));
  }

  public final BookCityBean getBookCity()
  {
    return this.bookCity;
  }

  public final void setBookCity(BookCityBean paramBookCityBean)
  {
    this.bookCity = paramBookCityBean;
    // A null or placeholder bean makes the view INVISIBLE rather than GONE, so it still keeps its
    // place in the layout. The title is left as it was.
    if ((paramBookCityBean == null) || (paramBookCityBean == DragBookAdapter.placeholder))
    {
      setVisibility(View.INVISIBLE);
      return;
    }
    if ((paramBookCityBean instanceof BookCityBean))
      this.titleView.setText(this.bookCity.getTitle());
    // Any other bean shows the view again, which undoes an earlier hide.
    setVisibility(View.VISIBLE);
  }

  /**
   * This setter and setDeleteClickListener both write position, so the later call decides the
   * stored value.
   */
  public void setItemListener(int paramInt, ItemClickListener listener)
  {
    this.itemListener = listener;
    this.position = paramInt;
  }

  public void setDeleteClickListener(int paramInt, DeleteClickListener paramDeleteClickListener)
  {
    this.position = paramInt;
    this.deleteClickListener = paramDeleteClickListener;
  }

  public final void showDeleteButton()
  {
    // Must come after onFinishInflate, because deleteView is looked up there.
    this.deleteView.setVisibility(View.VISIBLE);
  }

  public final void hideDeleteButton()
  {
    this.deleteView.setVisibility(View.GONE);
  }

  public static interface ItemClickListener
  {
    public abstract void onItemClick(BookCityBean paramBookCityBean, int paramInt);
  }

  public static abstract interface DeleteClickListener
  {
    public abstract void onDeleteClick(BookCityBean paramBookCityBean, int paramInt);
  }
}
