/*
 * Reads and writes rows of the BookCityInfo table through the shared DatabaseManager instance, and
 * maps each cursor row onto a BookCityInfo object using the same seven column names. Inserts set
 * every column, while each update changes one column on the rows whose BookCity_Id equals the
 * given id. The list queries sort by BookCity_Order ascending, so the stored order values decide
 * list order. The single-id lookups return null or false when no row has that id. Each query
 * closes its cursor on every normal return path.
 */
package com.sollalix.zhuishushenqi.db.BookCity;

import android.content.ContentValues;
import android.database.Cursor;

import com.sollalix.zhuishushenqi.db.core.DatabaseManager;

import java.util.ArrayList;

/**
 * 书城数据库管理对象
 */
public final class BookCityInfoDao
{
    /**
     * Created lazily by getInstance; the synchronized method keeps concurrent first calls from
     * creating two instances.
     */
    private static BookCityInfoDao instance;

    public static synchronized BookCityInfoDao getInstance()
    {
        if (instance == null)
        {
            instance = new BookCityInfoDao();
        }

        return instance;
    }

    private BookCityInfoDao()
    {
        // 固定单实例
    }

    /**
     * 插入新书城
     */
    public static void insert(String id, String title, int order, String gender, String url, int state,
                              int canEdit)
    {
        // These keys must match the names the query methods read back with getColumnIndex, or the
        // stored value will not be found when loading.
        ContentValues cv = new ContentValues();
        cv.put("BookCity_Id", id);
        cv.put("BookCity_Title", title);
        cv.put("BookCity_Order", order);
        cv.put("BookCity_Gender", gender);
        cv.put("BookCity_Url", url);
        cv.put("BookCity_State", state);
        cv.put("Can_Edit", canEdit);
        // The row is written as given: nothing here checks whether a row with the same BookCity_Id
        // already exists.
        DatabaseManager.getInstance().insert("BookCityInfo", null, cv);
    }

    /**
     * 更新书城状态
     */
    public static void updateState(String id, int state)
    {
        ContentValues cv = new ContentValues();
        cv.put("BookCity_State", state);
        // The id is bound to the single placeholder in the where clause, so only rows whose
        // BookCity_Id equals it are targeted; if no row matches, nothing changes.
        String[] args = {id};
        DatabaseManager.getInstance().update("BookCityInfo", cv, "BookCity_Id=?", args);
    }

    /**
     * 更新字段顺序
     */
    public static void updateOrder(String id, int order)
    {
        ContentValues values = new ContentValues();
        // This value is the sort key for the list queries; for example, A, B and C with orders 2,
        // 0 and 1 come back as B, C, A.
        values.put("BookCity_Order", order);
        String[] args = {id};
        DatabaseManager.getInstance().update("BookCityInfo", values, "BookCity_Id=?", args);
    }

    /**
     * 获取全部书城，按顺序排列
     */
    public static ArrayList<BookCityInfo> queryAll()
    {
        // A null selection takes every row, so the result is the whole table ordered by
        // BookCity_Order.
        Cursor mCursor = DatabaseManager.getInstance().query("BookCityInfo", null, null, null, null, null,
                "BookCity_Order asc", null);
        ArrayList<BookCityInfo> list = new ArrayList<BookCityInfo>();
        // A new cursor sits before the first row, so moveToNext visits each row once; an empty
        // table yields an empty list rather than null.
        while (mCursor.moveToNext())
        {
            BookCityInfo st = new BookCityInfo();
            st.setBookCity_Id(mCursor.getString(mCursor.getColumnIndex("BookCity_Id")));
            st.setBookCity_Title(mCursor.getString(mCursor.getColumnIndex("BookCity_Title")));
            st.setBookCity_Order(mCursor.getInt(mCursor.getColumnIndex("BookCity_Order")));
            st.setBookCity_Gender(mCursor.getString(mCursor.getColumnIndex("BookCity_Gender")));
            st.setBookCity_Url(mCursor.getString(mCursor.getColumnIndex("BookCity_Url")));
            st.setBookCity_State(mCursor.getInt(mCursor.getColumnIndex("BookCity_State")));
            st.setCan_Edit(mCursor.getInt(mCursor.getColumnIndex("Can_Edit")));
            list.add(st);
        }
        mCursor.close();
        return list;
    }

    /**
     * 获取指定状态的书城
     */
    public static ArrayList<BookCityInfo> queryByState(int state)
    {
        // The int state is bound as text through String.valueOf, so a state of 1 is passed as the
        // argument "1".
        Cursor mCursor = DatabaseManager.getInstance().query("BookCityInfo", null, "BookCity_State=?",
                new String[]{String.valueOf(state)}, null, null, "BookCity_Order asc", null);
        ArrayList<BookCityInfo> list = new ArrayList<BookCityInfo>();
        while (mCursor.moveToNext())
        {
            BookCityInfo st = new BookCityInfo();
            st.setBookCity_Id(mCursor.getString(mCursor.getColumnIndex("BookCity_Id")));
            st.setBookCity_Title(mCursor.getString(mCursor.getColumnIndex("BookCity_Title")));
            st.setBookCity_Order(mCursor.getInt(mCursor.getColumnIndex("BookCity_Order")));
            st.setBookCity_Gender(mCursor.getString(mCursor.getColumnIndex("BookCity_Gender")));
            st.setBookCity_Url(mCursor.getString(mCursor.getColumnIndex("BookCity_Url")));
            st.setBookCity_State(mCursor.getInt(mCursor.getColumnIndex("BookCity_State")));
            st.setCan_Edit(mCursor.getInt(mCursor.getColumnIndex("Can_Edit")));
            list.add(st);
        }
        mCursor.close();
        return list;
    }

    /**
     * 通过ID获取书城
     */
    public static BookCityInfo queryById(String id)
    {
        Cursor mCursor = DatabaseManager.getInstance().query("BookCityInfo", null, "BookCity_Id=?",
                new String[]{id}, null, null, null, null);
        // This stays null when no row has the id, so callers must handle a null result.
        BookCityInfo st = null;
        // Only the first matching row is read; if several rows share the id, the rest are ignored.
        if (mCursor.moveToNext())
        {
            st = new BookCityInfo();
            st.setBookCity_Id(mCursor.getString(mCursor.getColumnIndex("BookCity_Id")));
            st.setBookCity_Title(mCursor.getString(mCursor.getColumnIndex("BookCity_Title")));
            st.setBookCity_Order(mCursor.getInt(mCursor.getColumnIndex("BookCity_Order")));
            st.setBookCity_Gender(mCursor.getString(mCursor.getColumnIndex("BookCity_Gender")));
            st.setBookCity_Url(mCursor.getString(mCursor.getColumnIndex("BookCity_Url")));
            st.setBookCity_State(mCursor.getInt(mCursor.getColumnIndex("BookCity_State")));
            st.setCan_Edit(mCursor.getInt(mCursor.getColumnIndex("Can_Edit")));
            mCursor.close();
        }
        else {
            mCursor.close();
        }
        return st;
    }

    /**
     * 获取指定状态且可以编辑（Can_Edit为1）的书城
     */
    public static ArrayList<BookCityInfo> queryEditableByState(int state, int canEdit)
    {
        Cursor mCursor = DatabaseManager.getInstance().query("BookCityInfo", null,
                "BookCity_State=? and Can_Edit=?", new String[]{
                String.valueOf(state), "1"}, null, null,
                "BookCity_Order asc", null);
        ArrayList<BookCityInfo> list = new ArrayList<BookCityInfo>();
        while (mCursor.moveToNext())
        {
            BookCityInfo st = new BookCityInfo();

            st.setBookCity_Id(mCursor.getString(mCursor.getColumnIndex("BookCity_Id")));
            st.setBookCity_Title(mCursor.getString(mCursor.getColumnIndex("BookCity_Title")));
            st.setBookCity_Order(mCursor.getInt(mCursor.getColumnIndex("BookCity_Order")));
            st.setBookCity_Gender(mCursor.getString(mCursor.getColumnIndex("BookCity_Gender")));
            st.setBookCity_Url(mCursor.getString(mCursor.getColumnIndex("BookCity_Url")));
            st.setBookCity_State(mCursor.getInt(mCursor.getColumnIndex("BookCity_State")));
            st.setCan_Edit(mCursor.getInt(mCursor.getColumnIndex("Can_Edit")));
            list.add(st);
        }
        mCursor.close();
        return list;
    }


    /**
     * 判断ID对应书城的状态是否为0
     */
    public static boolean isStateZero(String id)
    {

        boolean result = false;
        Cursor mCursor = DatabaseManager.getInstance().query("BookCityInfo", null, "BookCity_Id=?", new String[]{id}, null,
                null, null, null);
        // This returns true on the first matching row whose state is 0. If the id is absent or no
        // matching row has state 0, the loop ends and false is returned.
        while (mCursor.moveToNext())
        {
            if (mCursor.getInt(mCursor.getColumnIndex("BookCity_State")) == 0)
            {
                result = true;
                // The cursor is closed here because this early return skips the close after the
                // loop.
                mCursor.close();
                return result;
            }
        }
        mCursor.close();
        return result;

    }

    /**
     * 判断ID对应书城的状态是否为1
     */
    public static boolean isStateOne(String id)
    {

        boolean result = false;
        Cursor mCursor = DatabaseManager.getInstance().query("BookCityInfo", null, "BookCity_Id=?", new String[]{id}, null, null, null, null);
        // This works like isStateZero but tests for state 1. A state that is neither 0 nor 1 makes
        // both checks return false.
        while (mCursor.moveToNext())
        {
            if (mCursor.getInt(mCursor.getColumnIndex("BookCity_State")) == 1)
            {
                result = true;
                mCursor.close();
                return result;
            }
        }
        mCursor.close();
        return result;

    }

}
