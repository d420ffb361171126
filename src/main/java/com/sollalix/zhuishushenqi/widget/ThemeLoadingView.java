/*
 * A padded frame that holds a light and a dark loading indicator and shows only the one that
 * matches the current mode. The pendingShow flag gates the calls: show starts the current
 * indicator only while the flag is true and then clears it. hide does nothing until show has run.
 * setDarkMode needs onFinishInflate to have looked up both indicators first.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.sollalix.zhuishushenqi.R;

public class ThemeLoadingView extends FrameLayout
{
  private Mode mode = Mode.LIGHT;
  private LoadingProgressView lightLoadingView;
  private LoadingProgressView darkLoadingView;
  /**
   * Starts true. Only show sets it to false in this class.
   */
  boolean pendingShow = true;

  public ThemeLoadingView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  /**
   * Requires onFinishInflate to have run, because both indicator fields are dereferenced.
   */
  public final void setDarkMode(boolean paramBoolean)
  {
    this.mode = paramBoolean ? Mode.DARK : Mode.LIGHT;
    Mode localMode = this.mode;
    Mode lightMode = Mode.LIGHT;
    // Exactly one indicator is visible afterwards. Dark mode makes the light one GONE and the dark
    // one VISIBLE.
    this.lightLoadingView.setVisibility(localMode == lightMode ? View.VISIBLE : View.GONE);
    this.darkLoadingView.setVisibility(localMode == lightMode ? View.GONE : View.VISIBLE);
    updateBackground();
    // show is tried when the newly current indicator is idle, but it starts loading only if
    // pendingShow is still true.
    if (!currentView().isLoading())
      show();
  }

  protected void onFinishInflate()
  {
    super.onFinishInflate();
    // The same dimension is applied to all four sides.
    int i = getResources().getDimensionPixelSize(R.dimen.theme_loading_padding);
    setPadding(i, i, i, i);
    this.lightLoadingView = ((LoadingProgressView)findViewById(R.id.light_loading));
    this.darkLoadingView = ((LoadingProgressView)findViewById(R.id.dark_loading));
    updateBackground();
  }

  private void updateBackground()
  {
    Mode localMode = this.mode;
    Mode lightMode = Mode.LIGHT;
    // The background tracks the mode, so it is updated both after inflation and on every mode
    // change.
    setBackgroundResource(localMode == lightMode ? R.drawable.bg_theme_loading_light : R.drawable.bg_theme_loading_dark);
  }

  public final void show()
  {
    LoadingProgressView localLoadingProgressView = currentView();
    if (this.pendingShow)
    {
      this.pendingShow = false;
      setVisibility(View.VISIBLE);
      localLoadingProgressView.startLoading();
    }
  }

  public final void hide()
  {
    LoadingProgressView localLoadingProgressView = currentView();
    // A hide that comes before any show is dropped, so stopLoading is never called on an indicator
    // that never started.
    if (this.pendingShow)
      return;
    // The indicator stops through a callback built on this view, which receives whatever follows
    // the stop.
    localLoadingProgressView.stopLoading(new ThemeLoadingCallback(this));
  }

  private LoadingProgressView currentView()
  {
    return this.mode == Mode.LIGHT ? this.lightLoadingView : this.darkLoadingView;
  }

  public static enum Mode
  {
    LIGHT,
    DARK
  }
}
