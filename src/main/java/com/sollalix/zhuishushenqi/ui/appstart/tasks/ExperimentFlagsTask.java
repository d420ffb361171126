/*
 * Reads experiment flags and server switches in the background and copies them into static fields
 * of MyApplication for the rest of the app to read. The task returns null, so onPostExecute gets
 * nothing. All reads share one try block, so an exception part way through leaves the later fields
 * with their earlier values.
 */
package com.sollalix.zhuishushenqi.ui.appstart.tasks;

import com.adhoc.adhocsdk.AdhocTracker;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.ui.appstart.base.StartupTask;
import com.sollalix.zhuishushenqi.util.EventLogger;

import org.json.JSONArray;

@NBSInstrumented
public final class ExperimentFlagsTask extends StartupTask
{
  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    try
    {
      MyApplication.userGroup = EventLogger.getUserGroup(MyApplication.getInstance());
      MyApplication.showNewBatchBuyPage = AdhocTracker.getFlag("showNewBatchBuyPage", false).booleanValue();
      // Read here but stored only at the end, so an exception from any read in between keeps the
      // old sendGiftType.
      String str = AdhocTracker.getFlag("sendGiftType", "A");
      // A stored true preference forces the entry on whatever the experiment flag says; otherwise
      // the flag decides.
      if (com.arcsoft.hpay100.b.c.getPreference(MyApplication.getInstance(), "zhuishu_bai_wan_chong_ding", false))
      {
        MyApplication.showNewHongBaoEnter = true;
      }
      else
      {
        MyApplication.showNewHongBaoEnter = AdhocTracker.getFlag("mNewHongBaoEnterShow", false).booleanValue();
      }
      // The server switch overrides the experiment flag
      if (!EventLogger.isSwitchOn(MyApplication.getInstance(), "bai_wan_chong_ding_switch"))
        MyApplication.showNewHongBaoEnter = false;
      MyApplication.needShowFreeChapterAd = AdhocTracker.getFlag("needShowFreeChapterAd", false).booleanValue();
      JSONArray localJSONArray = AdhocTracker.getCurrentExperiments();
      MyApplication.currentExperiments = !(localJSONArray instanceof JSONArray) ? localJSONArray.toString()
          : NBSJSONArrayInstrumentation.toString(localJSONArray);
      MyApplication.sendGiftType = str;
      MyApplication.addNewAdvert = AdhocTracker.getFlag("add_new_advert", false).booleanValue();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }
}
