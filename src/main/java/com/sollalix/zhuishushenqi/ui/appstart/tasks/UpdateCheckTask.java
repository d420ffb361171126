/*
 * After a one second pause, asks the server whether an update exists for this app's version code
 * and channel. On completion it posts an UpdateAvailableEvent only when the reply is OK, and any
 * failure gives null and no event.
 */
package com.sollalix.zhuishushenqi.ui.appstart.tasks;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.UpdateAvailableEvent;
import com.sollalix.zhuishushenqi.model.UpdateMessage;
import com.sollalix.zhuishushenqi.ui.appstart.base.StartupTask;
import com.sollalix.zhuishushenqi.util.UserManager;

public final class UpdateCheckTask extends StartupTask
{
  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return loadUpdateMessage();
  }

  @Override
  protected final void onPostExecute(Object localObject)
  {
    UpdateMessage localUpdateMessage = (UpdateMessage)localObject;
    super.onPostExecute(localUpdateMessage);
    if ((localUpdateMessage != null) && (localUpdateMessage.isOk()))
      EventBus.getDefault().post(new UpdateAvailableEvent(true, localUpdateMessage));
  }

  private UpdateMessage loadUpdateMessage()
  {
    String str1 = UserManager.getChannel(MyApplication.getInstance());
    // The version code is turned into text and passed first, ahead of the channel, to checkUpdate.
    String str2 = UserManager.getVersionCode(MyApplication.getInstance()) + "";
    try
    {
      // An interrupted pause is only logged, and the check still goes ahead.
      Thread.sleep(1000L);
    }
    catch (InterruptedException localInterruptedException)
    {
      localInterruptedException.printStackTrace();
    }
    if ((str1 != null) && (str2 != null))
    {
      try
      {
        return ApiClient.getInstance().checkUpdate(str2, str1);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    return null;
  }
}
