/*
 * Fetches the intro game list in the background and, on completion, rewrites the local
 * IntroGameInfo table from it. Book-specific entries and entries for all books go into the same
 * table, told apart by the GameType column.
 */
package com.sollalix.zhuishushenqi.ui.appstart.tasks;

import android.content.ContentValues;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.IntroGame.IntroGameDao;
import com.sollalix.zhuishushenqi.db.core.DatabaseManager;
import com.sollalix.zhuishushenqi.model.IntroGameResult;
import com.sollalix.zhuishushenqi.ui.appstart.base.StartupTask;
import com.sollalix.zhuishushenqi.util.Logger;

import java.io.IOException;
import java.util.List;

public final class IntroGameLoadTask extends StartupTask
{
  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return loadIntroGames();
  }

  @Override
  protected final void onPostExecute(Object localObject1)
  {
    IntroGameResult localIntroGameResult = (IntroGameResult)localObject1;
    super.onPostExecute(localIntroGameResult);
    IntroGameDao.getInstance();
    Logger.logError("Dorian", "删除数据");
    // The table is always cleared, then refilled from the fresh result
    DatabaseManager.getInstance().execSQL("delete from IntroGameInfo");
    if ((localIntroGameResult != null) && (localIntroGameResult.isOk()) && (localIntroGameResult.getAdvert() != null))
    {
      List<IntroGameResult.Advert.GameForBook> localObject3 = localIntroGameResult.getAdvert().getBook();
      List<IntroGameResult.Advert.GameForAll> localObject2 = localIntroGameResult.getAdvert().getAll();
      // Each list may be null or empty on its own, and either one alone is enough for rows to be
      // inserted.
      if ((localObject3 != null) || (localObject2 != null))
      {
        IntroGameDao.getInstance();
        if ((localObject3 != null) && (localObject3.size() > 0))
        {
          for (IntroGameResult.Advert.GameForBook localGameForBook : localObject3)
          {
            ContentValues localContentValues = new ContentValues();
            // GameType 1 marks rows from the book list. The all list below uses 2 and fills the
            // same six other columns.
            localContentValues.put("GameType", Integer.valueOf(1));
            localContentValues.put("Book_Id", localGameForBook.getBook());
            localContentValues.put("Game_Id", localGameForBook.getGame());
            localContentValues.put("Url", localGameForBook.getUrl());
            localContentValues.put("Desc", localGameForBook.getDesc());
            localContentValues.put("JumpType", localGameForBook.getJumpType());
            localContentValues.put("BookLike", localGameForBook.getBookLike());
            // The insert's return value is only written to the log and never checked, so the loop
            // goes on to the next entry either way.
            Logger.logError("Dorian", "添加数据：" + DatabaseManager.getInstance().insert("IntroGameInfo", null, localContentValues));
          }
        }
        if ((localObject2 != null) && (localObject2.size() > 0))
        {
          for (IntroGameResult.Advert.GameForAll localGameForAll : localObject2)
          {
            ContentValues localContentValues = new ContentValues();
            localContentValues.put("GameType", Integer.valueOf(2));
            localContentValues.put("Book_Id", localGameForAll.getBook());
            localContentValues.put("Game_Id", localGameForAll.getGame());
            localContentValues.put("Url", localGameForAll.getUrl());
            localContentValues.put("Desc", localGameForAll.getDesc());
            localContentValues.put("JumpType", localGameForAll.getJumpType());
            localContentValues.put("BookLike", localGameForAll.getBookLike());
            Logger.logError("Dorian", "添加数据：" + DatabaseManager.getInstance().insert("IntroGameInfo", null, localContentValues));
          }
        }
      }
    }
  }

  private IntroGameResult loadIntroGames()
  {
    IntroGameResult localIntroGameResult;
    try
    {
      // Only IOException is caught here. The null it leaves reaches onPostExecute, which then
      // clears the table and inserts nothing.
      localIntroGameResult = ApiClient.getInstance().getIntroGames();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      localIntroGameResult = null;
    }
    return localIntroGameResult;
  }
}
