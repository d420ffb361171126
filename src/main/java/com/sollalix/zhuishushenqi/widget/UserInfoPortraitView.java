/*
 * A profile badge built in code after inflation. It places a circular experience progress view and
 * an avatar image centred inside a square 80dp box, and a level label at the bottom centre. The
 * avatar loads asynchronously through ImageLoader, and experience is set on a fixed 0–100 scale.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.SmartImageView;

public class UserInfoPortraitView extends RelativeLayout
{
  /**
   * Field initializers run after the superclass constructor, so resources are already available
   * here.
   */
  private final float density = getResources().getDisplayMetrics().density;
  /**
   * 80dp in pixels. At density 2 this is 160px.
   */
  private final float avatarSize = 80.0F * this.density;
  SmartImageView avatarView;
  private ProgressView expProgressView;
  private TextView levelView;

  public UserInfoPortraitView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  protected void onFinishInflate()
  {
    super.onFinishInflate();
    RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams((int)this.avatarSize, (int)this.avatarSize);
    RelativeLayout localRelativeLayout = new RelativeLayout(getContext());
    localRelativeLayout.setLayoutParams(localLayoutParams1);
    RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams((int)this.avatarSize, (int)this.avatarSize);
    this.expProgressView = new ProgressView(getContext());
    this.expProgressView.setLayoutParams(localLayoutParams2);
    // The progress view is added before the avatar, so the avatar is drawn on top of it.
    localRelativeLayout.addView(this.expProgressView);
    this.avatarView = new SmartImageView(getContext());
    // The avatar is 11dp smaller than the box. At density 2 this is 160 − 22 = 138px, centred with
    // rule 13 (CENTER_IN_PARENT).
    float f = this.avatarSize - 11.0F * this.density;
    RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams((int)f, (int)f);
    localLayoutParams3.addRule(13);
    this.avatarView.setLayoutParams(localLayoutParams3);
    localRelativeLayout.addView(this.avatarView);
    addView(localRelativeLayout);
    this.levelView = new TextView(getContext());
    this.levelView.setBackgroundResource(R.drawable.bg_user_info_lv);
    // The text size is 12sp, because setTextSize(float) uses scaled pixels.
    this.levelView.setTextSize(12.0F);
    this.levelView.setGravity(Gravity.CENTER);
    this.levelView.setTextColor(getResources().getColor(android.R.color.white));
    // The label wraps its content (−2), is centred horizontally (rule 14), sits at the parent's
    // bottom (rule 12), and is raised by a 4dp margin.
    RelativeLayout.LayoutParams localLayoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
    localLayoutParams4.addRule(14);
    localLayoutParams4.addRule(12);
    localLayoutParams4.setMargins(0, 0, 0, (int)(4.0F * this.density));
    this.levelView.setLayoutParams(localLayoutParams4);
    addView(this.levelView);
  }

  public void setAvatar(String paramString)
  {
    // The image loads asynchronously, and the result goes to a listener built around this view.
    ImageLoader.getInstance().loadImage(paramString, new AvatarLoadListener(this));
  }

  public void setLv(int paramInt)
  {
    // For example, setLv(5) shows "lv.5".
    this.levelView.setText("lv." + paramInt);
  }

  public void setExp(int paramInt)
  {
    // The maximum is reset to 100 on every call, so the argument reads as a percentage. For
    // example, setExp(45) fills 45 out of 100.
    this.expProgressView.setMax(100);
    this.expProgressView.setProgress(paramInt);
  }
}
