/*
 * Tracks whether the app is in the foreground by counting started activities in
 * application.activityCount and acting on the 0-to-1 and 1-to-0 changes. Entering the foreground
 * marks the application and, in the main process only, logs event "1". Leaving it logs event "2",
 * flushes exposures on a background executor and syncs records. Pausing any activity hides the
 * float layer and notifies the popup manager. Trace: A starts (0 to 1, foreground), B starts (1 to
 * 2), A stops (2 to 1, no change), B stops (1 to 0, background).
 */
package com.sollalix.zhuishushenqi;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.sollalix.zhuishushenqi.db.sync.record.local.RecordSyncHelper;
import com.sollalix.zhuishushenqi.ui.activitypopup.ActivityPopupManager;
import com.sollalix.zhuishushenqi.ui.floatlayer.FloatLayerManager;
import com.sollalix.zhuishushenqi.util.ExposureManager;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class ActivityLifecycleTracker
  implements Application.ActivityLifecycleCallbacks
{
  /**
   * Owns the shared activityCount and the foreground flags that these callbacks update.
   */
  private MyApplication application;
  /**
   * Compared against the main process name so that the event logging and exposure flush run in
   * that process only.
   */
  private String processName;

 ActivityLifecycleTracker(MyApplication paramMyApplication,
      String paramString1)
  {
    this.application = paramMyApplication;
    this.processName = paramString1;
  }

  public final void onActivityCreated(Activity paramActivity, Bundle paramBundle)
  {
    ActivityPopupManager popupManager = ActivityPopupManager.getInstance();
    popupManager.onActivityCreated(paramActivity);
  }

  public final void onActivityDestroyed(Activity paramActivity)
  {
  }

  public final void onActivityPaused(Activity paramActivity)
  {
    FloatLayerManager.getInstance().hide();
    ActivityPopupManager.getInstance().onActivityPaused();
  }

  public final void onActivityResumed(Activity paramActivity)
  {
  }

  public final void onActivitySaveInstanceState(Activity paramActivity, Bundle paramBundle)
  {
  }

  public final void onActivityStarted(Activity paramActivity)
  {
    // The count is checked before the increment below, so only the first started activity sees 0.
    if (this.application.activityCount == 0)
    {
      MyApplication.markInForeground(this.application, paramActivity);
		if ((paramActivity != null) && (this.processName.equals("com.freereader.mianfeitao")) && (!this.processName.equals("com.freereader.mianfeitao:player")) && (!this.processName.equals("com.freereader.mianfeitao:pushservice")))
        {
          HashMap map = new HashMap();
          com.sollalix.zhuishushenqi.util.UserManager.logEvent(paramActivity, "1", com.sollalix.zhuishushenqi.util.UserManager.getUserId(), null, map);
        }
    }
    application.activityCount = application.activityCount + 1 ;
  }

  public final void onActivityStopped(Activity paramActivity)
  {
    // The decrement comes first, so only the last stopped activity sees 0.
    application.activityCount = application.activityCount -1;
    if (this.application.activityCount == 0)
    {
      // With a null activity, the background flag, logging and record sync are skipped, but
      // inForeground is still cleared below.
      if (paramActivity != null)
      {
        MyApplication.wentToBackground = true;
        if ((this.processName.equals("com.freereader.mianfeitao")) && (!this.processName.equals("com.freereader.mianfeitao:player")) && (!this.processName.equals("com.freereader.mianfeitao:pushservice")))
        {
          HashMap map = new HashMap();
          UserManager.logEvent(paramActivity, "2", UserManager.getUserId(), null, map);
          // Runs on the exposure executor rather than on the thread delivering the stop callback.
          ExposureManager.getExecutor().execute(new DownloadTask(this));
        }
        RecordSyncHelper.sync();
      }
      MyApplication.inForeground = false;
    }
  }
}
