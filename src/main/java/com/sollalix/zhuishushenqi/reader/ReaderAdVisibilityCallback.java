/*
 * BannerCallback for the reader's ad slot. isLoaded tells the banner code whether it can treat the
 * slot as done, and onLoadFinished swaps the placeholder for the ad view and records the loaded
 * state on the binder.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.reader.banner.BannerCallback;

final class ReaderAdVisibilityCallback
  implements BannerCallback
{
  private PageBinder binder;

  ReaderAdVisibilityCallback(PageBinder paramPageBinder)
  {
    this.binder = paramPageBinder;
  }

  @Override
  public final boolean isLoaded()
  {
    // Reports loaded when ads are disabled or canShowAdvert returns false for adView.
    return (!this.binder.adEnabled) || (!PageBinder.canShowAdvert(this.binder, this.binder.adView));
  }

  @Override
  public final void onLoadFinished()
  {
    // INVISIBLE keeps the placeholder's space in the layout, while the logo set GONE takes none.
    // These switches do not consult adEnabled.
    this.binder.placeholderView.setVisibility(View.INVISIBLE);
    this.binder.adView.setVisibility(View.VISIBLE);
    this.binder.adLogoView.setBackgroundResource(R.drawable.ad_logo);
    this.binder.adLogoView.setVisibility(View.GONE);
    this.binder.adLoadingView.setVisibility(View.VISIBLE);
    PageBinder.setAdLoaded(this.binder, true);
  }
}
