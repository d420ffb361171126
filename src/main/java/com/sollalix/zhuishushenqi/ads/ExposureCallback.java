/*
 * Handles the response to one click-tracking GET sent by AdExposureReporter.reportClick. On
 * success it logs one analytics event, chosen by two flags; errors are ignored.
 */
package com.sollalix.zhuishushenqi.ads;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.callback.ResponseHandler;
import com.sollalix.zhuishushenqi.httputils.ApiError;
import com.sollalix.zhuishushenqi.model.TouTiaoExpousureEntrty;
import com.sollalix.zhuishushenqi.util.EventLogger;

final class ExposureCallback
  implements ResponseHandler
{
  /**
   * When true, success logs through logReadBannerToutiaoClick. It is checked before bannerMode, so
   * it wins if both flags are set.
   */
  private boolean dialogMode;
  private boolean bannerMode;

  ExposureCallback(boolean paramBoolean1, boolean paramBoolean2)
  {
    this.dialogMode = paramBoolean1;
    this.bannerMode = paramBoolean2;
  }

  @Override
  public final void onError(ApiError paramApiError)
  {
  }

  @Override
  public final void onSuccess(Object paramObject)
  {
    // Only the exact code string "20000" counts as success, and any other code, including null,
    // logs nothing. The cast relies on the request having been parsed as TouTiaoExpousureEntrty.
    if ("20000".equals(((TouTiaoExpousureEntrty)paramObject).getCode()))
    {
      if (this.dialogMode)
      {
        EventLogger.logReadBannerToutiaoClick(MyApplication.getAppContext(), "头条点击曝光成功");
        return;
      }
      if (this.bannerMode)
      {
        EventLogger.logNewToutiaoReadAdFullScreenClick(MyApplication.getAppContext(), "头条点击曝光成功");
        return;
      }
      // When neither flag is set, logReadFreeToutiaoClick is used.
      EventLogger.logReadFreeToutiaoClick(MyApplication.getAppContext(), "头条点击曝光成功");
      return;
    }
  }
}
