/*
 * Saves a new ordering of book-city entries after the drag view reports a sequence change. It
 * first flags the dialog as changed. It then counts the rows whose Can_Edit column is 0 and writes
 * each reordered entry's order after that count, so those rows keep the leading slots.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.database.Cursor;

import com.sollalix.zhuishushenqi.db.BookCity.BookCityInfo;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityInfoDao;
import com.sollalix.zhuishushenqi.db.core.DatabaseManager;
import com.sollalix.zhuishushenqi.model.BookCityBean;
import com.sollalix.zhuishushenqi.view.EasyTipDragView;

import java.util.ArrayList;

final class BookCityOrderListener implements EasyTipDragView.OnSequenceChangedListener
{
    BookCityOrderListener(BookCitySequenceDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onSequenceChanged(ArrayList<BookCityBean> cityBeans)
    {
        // The flag is set before any database work, so it stays set even if a later step throws.
        BookCitySequenceDialog.markSequenceChanged(dialog, true);
        BookCityInfoDao.getInstance();
        // Selects only rows with Can_Edit = 0, ordered by BookCity_Order ascending; only how many
        // rows there are is used below.
        Cursor cursor = DatabaseManager.getInstance().query("BookCityInfo", null, "Can_Edit=?", new String[] {
            "0"
        }, null, null, "BookCity_Order asc", null);
        ArrayList<BookCityInfo> infos = new ArrayList<BookCityInfo>();
        while(cursor.moveToNext())
        {
            BookCityInfo info = new BookCityInfo();
            info.setBookCity_Id(cursor.getString(cursor.getColumnIndex("BookCity_Id")));
            info.setBookCity_Title(cursor.getString(cursor.getColumnIndex("BookCity_Title")));
            info.setBookCity_Order(cursor.getInt(cursor.getColumnIndex("BookCity_Order")));
            info.setBookCity_Gender(cursor.getString(cursor.getColumnIndex("BookCity_Gender")));
            info.setBookCity_Url(cursor.getString(cursor.getColumnIndex("BookCity_Url")));
            info.setBookCity_State(cursor.getInt(cursor.getColumnIndex("BookCity_State")));
            info.setCan_Edit(cursor.getInt(cursor.getColumnIndex("Can_Edit")));
            infos.add(info);
        }

        cursor.close();
        // reordered entries are numbered after the entries with Can_Edit = 0
        int fixedCount = infos.size();
        for(int i = 0; i < cityBeans.size(); i++)
        {
            String id = cityBeans.get(i).get_id();
            BookCityInfoDao.getInstance();
            // Orders are 1-based and come after the fixed rows. With 3 fixed rows, list index 0
            // gets order 4 and index 2 gets order 6.
            BookCityInfoDao.updateOrder(id, i + fixedCount + 1);
        }

    }

    private BookCitySequenceDialog dialog;
}
