/*
 * List adapter for batch chapter rows that binds each BatchResponse.Batch to a count on the left,
 * a discount label on the right and a selection marker. The label comes from an adapter-wide
 * discount text once setDiscountRate and setShowDiscount have both enabled it; otherwise it comes
 * from the batch's own discount. Batches that cannot be clicked give disabled rows in the disabled
 * colour. Clickable rows use the enabled colour and show the marker only at selectedPosition.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.BatchResponse;
import com.sollalix.zhuishushenqi.util.BaseListAdapter;

import java.text.DecimalFormat;

public final class BatchChapterAdapter extends BaseListAdapter
{
  private Activity activity;
  private int disabledColor;
  private int enabledColor;
  private String discountText;
  private float discountRate;
  private boolean discountSet;
  private boolean showDiscount;
  /**
   * -1 matches no row, so no marker shows until setSelectedPosition is called.
   */
  private int selectedPosition = -1;

  public BatchChapterAdapter(Activity paramActivity, LayoutInflater paramLayoutInflater, int paramInt1, int paramInt2)
  {
    super(paramLayoutInflater, R.layout.new_batch_choose_chapter_item);
    this.discountSet = false;
    this.showDiscount = false;
    this.activity = paramActivity;
    this.enabledColor = com.arcsoft.hpay100.b.c.getAttrColor(paramActivity, R.attr.dialog_text_color, paramInt1);
    this.disabledColor = com.arcsoft.hpay100.b.c.getAttrColor(paramActivity, R.attr.dialog_text_color_disable, paramInt2);
  }

  protected final void bindItem(int paramInt, Object paramObject)
  {
    BatchResponse.Batch localBatch = (BatchResponse.Batch)paramObject;
    if (!TextUtils.isEmpty(localBatch.getNum() + this.activity.getString(R.string.no_obj_str)))
      setText(1, localBatch.getNum());
    if ((this.discountSet) && (this.showDiscount))
    {
      String str1 = new DecimalFormat("##0.0").format(10.0F * this.discountRate);
      if (this.discountText != null)
        setText(2, this.discountText);
    }
    else if ((-0.0001F < localBatch.getDiscount()) && (localBatch.getDiscount() < 0.0001F))
    {
      // A discount within 0.0001 of zero, or (in the next branch) of one, counts as no discount;
      // the tolerance absorbs float rounding.
      setText(2, "无折扣");
    }
    else if (Math.abs(localBatch.getDiscount() - 1.0F) < 0.0001F)
    {
      setText(2, "无折扣");
    }
    else
    {
      // The rate is shown out of ten: 0.85 becomes 8.5, which "##0.0" prints as "8.5", and the
      // discount suffix string follows.
      float f = 10.0F * localBatch.getDiscount();
      setText(2, new DecimalFormat("##0.0").format(f) + this.activity.getString(R.string.chapter_discount_str));
    }
    if (localBatch.isCanClick())
    {
      findView(0, View.class).setEnabled(true);
      findView(1, TextView.class).setTextColor(this.enabledColor);
      findView(2, TextView.class).setTextColor(this.enabledColor);
      if (this.selectedPosition == paramInt)
        findView(3, View.class).setVisibility(View.VISIBLE);
      else
        findView(3, View.class).setVisibility(View.GONE);
    }
    else
    {
      // Unclickable rows never show the marker, even when they are at the selected position.
      findView(0, View.class).setEnabled(false);
      findView(3, View.class).setVisibility(View.GONE);
      findView(1, TextView.class).setTextColor(this.disabledColor);
      findView(2, TextView.class).setTextColor(this.disabledColor);
    }
  }

  protected final int[] getViewIds()
  {
    return new int[] { R.id.new_batch_choose_item_layout, R.id.new_batch_choose_item_left_tv, R.id.new_batch_choose_item_right_tv, R.id.chapter_choosing };
  }

  public final void setDiscountText(String paramString)
  {
    this.discountText = paramString;
  }

  public final void setSelectedPosition(int paramInt)
  {
    this.selectedPosition = paramInt;
    notifyDataSetChanged();
  }

  /**
   * This sets discountSet permanently, since nothing in this class clears it; after this, only
   * showDiscount can switch the shared discount text off.
   */
  public final void setDiscountRate(float paramFloat, boolean paramBoolean)
  {
    this.discountRate = paramFloat;
    this.discountSet = true;
  }

  /**
   * Unlike setSelectedPosition, the discount setters do not call notifyDataSetChanged, so their
   * effect appears only after the list is refreshed.
   */
  public final void setShowDiscount(boolean paramBoolean)
  {
    this.showDiscount = paramBoolean;
  }
}
