/*
 * After a two second pause, fetches the app config in the background. On completion it stores the
 * config's voucher and checks whether the running database version is one of the versions the
 * config lists. A failed fetch gives null, and then no shared state is touched.
 */
package com.sollalix.zhuishushenqi.ui.appstart.tasks;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.UpdateApkConfigInfo;
import com.sollalix.zhuishushenqi.ui.appstart.base.StartupTask;

public final class ApkConfigTask extends StartupTask
{
  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return loadApkConfig();
  }

  @Override
  protected final void onPostExecute(Object localObject)
  {
    UpdateApkConfigInfo localUpdateApkConfigInfo = (UpdateApkConfigInfo)localObject;
    super.onPostExecute(localUpdateApkConfigInfo);
    if (localUpdateApkConfigInfo != null)
    {
      String localDbVersion = localUpdateApkConfigInfo.getDbVersion();
      MyApplication.voucher = localUpdateApkConfigInfo.getVoucher();
      // The config lists the database versions as a comma separated string
      if ((localDbVersion != null) && (localDbVersion.length() > 0))
      {
        String[] arrayOfString = localDbVersion.split(",");
        for (String str : arrayOfString)
        {
          // Entries are compared untrimmed against the version as text. For "3,4" and dbVersion 4
          // the flag is set, but "3, 4" would not match. The flag is only ever set to true here,
          // never cleared.
          if (str.equals("" + MyApplication.dbVersion))
            MyApplication.dbVersionMatched = true;
        }
      }
    }
  }

  private UpdateApkConfigInfo loadApkConfig()
  {
    UpdateApkConfigInfo localUpdateApkConfigInfo;
    try
    {
      Thread.sleep(2000L);
      localUpdateApkConfigInfo = ApiClient.getInstance().getApkConfig();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localUpdateApkConfigInfo = null;
    }
    return localUpdateApkConfigInfo;
  }
}
