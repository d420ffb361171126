/*
 * A RelativeLayout that inflates a single name label into itself once it is itself inflated. It
 * keeps the label's text in a field and restyles the label's color and the background from theme
 * attributes when it is selected or deselected.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.util.UserManager;

public class UgcFilterTextView extends RelativeLayout
{
  private TextView nameView;
  private String text;

  public UgcFilterTextView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  protected void onFinishInflate()
  {
    super.onFinishInflate();
    // The child layout is added only here, so setText or setSelected called before inflation
    // finishes would find nameView still null.
    LayoutInflater.from(getContext()).inflate(R.layout.widget_ugc_filter_text, this);
    this.nameView = ((TextView)findViewById(R.id.ugc_filter_name));
  }

  public void setText(String paramString)
  {
    // The string is kept separately so getText returns exactly what was passed in, including null.
    this.text = paramString;
    this.nameView.setText(paramString);
  }

  public final String getText()
  {
    return this.text;
  }

  /**
   * This method does not call the superclass, so the view's own selected state is not changed and
   * only its appearance is.
   */
  public void setSelected(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      // When selected, the text takes the theme's normal background color over a red rounded
      // background.
      this.nameView.setTextColor(UserManager.getThemeColor(getContext(), R.attr.backgroundNormal));
      setBackgroundResource(UserManager.getThemeResource(getContext(), R.attr.redRoundBg));
      return;
    }
    // When deselected, the label returns to the secondary text color over the theme's selector
    // background.
    this.nameView.setTextColor(UserManager.getThemeColor(getContext(), android.R.attr.textColorSecondary));
    setBackgroundResource(UserManager.getThemeResource(getContext(), R.attr.backgroundSelector));
  }
}
