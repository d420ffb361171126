/*
 * Base for book-city pages that show a web view. It registers on the event bus from onCreate until
 * onDestroy. It inflates the subclass's layout once and asks the subclass to set up its web view
 * on every onCreateView. Subclasses supply the layout id, the page tag that also serves as the
 * fragment tag, and the web-view setup.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.ui.home.HomeFragment;

public abstract class BookCityWebViewBaseFragment extends HomeFragment
{
  protected boolean dataLoaded;
  private boolean isuserVisible;
  protected View rootView;

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    EventBus.getDefault().register(this);
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // The root view is kept across view recreations, so a later onCreateView reuses it, but
    // initWebView still runs again each time.
    if (this.rootView == null)
      this.rootView = paramLayoutInflater.inflate(getLayoutId(), paramViewGroup, false);
    initWebView();
    return this.rootView;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void setUserVisibleHint(boolean paramBoolean)
  {
    super.setUserVisibleHint(paramBoolean);
    if (paramBoolean)
      this.isuserVisible = true;
    // The test reduces to dataLoaded && isuserVisible. Once data is loaded, the flag is cleared on
    // any call; otherwise it stays true after a true hint.
    if (((this.dataLoaded) || (!this.isuserVisible)) && (this.isuserVisible))
      this.isuserVisible = false;
  }

  @Override
  public final String getFragmentTag()
  {
    return getPageTag();
  }

  protected abstract int getLayoutId();

  public abstract String getPageTag();

  protected abstract void initWebView();
}
