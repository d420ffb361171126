/*
 * Singleton with one sync method that reads and writes the database through DatabaseManager and
 * BookCityInfoDao; it needs both lists to be non-null.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.ContentValues;

import com.sollalix.zhuishushenqi.db.BookCity.BookCityInfo;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityInfoDao;
import com.sollalix.zhuishushenqi.db.core.DatabaseManager;
import com.sollalix.zhuishushenqi.model.BookCityBean;

import java.util.List;

/**
 * Brings the BookCityInfo table in line with the server's page list: pages the server dropped are
 * deleted, known pages take the server's title and url but keep the user's order and state, and
 * new pages are added at the end, shown and editable.
 */
public final class BookCityManager
{
    private static BookCityManager instance;

    public static synchronized BookCityManager getInstance()
    {
        if (instance == null)
        {
            instance = new BookCityManager();
        }
        return instance;
    }

    public final void saveBookCities(List<BookCityBean> pages, List<BookCityInfo> saved)
    {
        for (BookCityInfo info : saved)
        {
            // Rows whose id is not in the new page list are deleted. An id of null never matches,
            // so such a row is treated as dropped.
            if (find(pages, info.getBookCity_Id()) == null)
            {
                DatabaseManager.getInstance().delete("BookCityInfo", "BookCity_Id=?", new String[] {info.getBookCity_Id()});
            }
        }
        // order becomes the highest order among kept rows, so new pages go after them. Example:
        // with saved A at 1, B at 4 and C at 2, and pages B, C and D, A is deleted, order is 4,
        // and D is inserted at 5.
        int order = 0;
        for (BookCityInfo info : saved)
        {
            if (find(pages, info.getBookCity_Id()) != null)
            {
                order = Math.max(order, info.getBookCity_Order());
            }
        }
        for (BookCityBean page : pages)
        {
            // The database, not the saved list, decides whether a page is new, so a page id
            // appearing twice in pages is inserted once and then updated.
            BookCityInfo info = BookCityInfoDao.queryById(page.get_id());
            if (info == null)
            {
                BookCityInfoDao.insert(page.get_id(), page.getTitle(), ++order, "", page.getUrl(), 0, 1);
            }
            else
            {
                ContentValues values = new ContentValues();
                values.put("BookCity_Title", page.getTitle());
                values.put("BookCity_Url", page.getUrl());
                DatabaseManager.getInstance().update("BookCityInfo", values, "BookCity_Id=?", new String[] {page.get_id()});
            }
        }
    }

    private static BookCityBean find(List<BookCityBean> pages, String id)
    {
        for (BookCityBean page : pages)
        {
            if (page.get_id() != null && page.get_id().equals(id))
            {
                return page;
            }
        }
        return null;
    }
}
