/*
 * A section row that inflates an icon-and-label layout into the container it inherits, binds the
 * two views, and fills them from XML attributes, all inside the constructor.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sollalix.zhuishushenqi.R;

public class TopicSectionItem extends DividerSection
{

  @InjectView(R.id.icon)
  ImageView mIcon;

  @InjectView(R.id.label)
  TextView mLabel;

  public TopicSectionItem(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    // The layout must be inflated before injecting, or the ids would not exist yet to be found.
    LayoutInflater.from(paramContext).inflate(R.layout.home_topic_header_item, getContainer());
    ButterKnife.inject(this);
    TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.TopicSectionItem);
    // Attribute index 0 supplies the label text, and index 1 supplies the icon's drawable
    // resource, with 0 when it is absent.
    String str = localTypedArray.getString(0);
    this.mLabel.setText(str);
    int i = localTypedArray.getResourceId(1, 0);
    this.mIcon.setImageResource(i);
    localTypedArray.recycle();
  }
}
