/*
 * After a two second pause, copies the contents of one speaker directory into another on external
 * storage. The copy runs only when storage is mounted, the target is missing, and the source
 * exists with nonzero size. Once the target exists, later runs do nothing, and an interrupted
 * pause only logs before the check.
 */
package com.sollalix.zhuishushenqi.ui.appstart.tasks;

import com.sollalix.zhuishushenqi.ui.appstart.base.StartupTask;
import com.sollalix.zhuishushenqi.util.xunfeiutil.SpeakerStorage;

import java.io.File;

public final class FileMigrateTask extends StartupTask
{
  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    try
    {
      Thread.sleep(2000L);
    }
    catch (InterruptedException localInterruptedException)
    {
      localInterruptedException.printStackTrace();
    }
    if ((com.arcsoft.hpay100.b.c.isExternalStorageMounted()) && (!com.arcsoft.hpay100.b.c.fileExists(SpeakerStorage.xunFeiLocalDir)) && (com.arcsoft.hpay100.b.c.fileExists(SpeakerStorage.iflytekDir)) && (com.arcsoft.hpay100.b.c.getFileSize(new File(SpeakerStorage.iflytekDir)) != 0L))
    {
      com.arcsoft.hpay100.b.c.makeDirs(SpeakerStorage.xunFeiLocalDir);
      com.arcsoft.hpay100.b.c.copyFiles(SpeakerStorage.iflytekDir, SpeakerStorage.xunFeiLocalDir);
    }
    return null;
  }
}
