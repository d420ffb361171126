/*
 * Reads and writes thread_info rows that track download progress by url and thread id, through the
 * shared DownloadDbHelper. Each method holds both this DAO's monitor and the helper's monitor, so
 * calls from different DAO instances run one at a time. insert and queryByUrl create or restore a
 * row, updateProgress records bytes and status, and deleteByUrl drops every row for a url.
 */
package com.sollalix.zhuishushenqi.api.download.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.sollalix.zhuishushenqi.api.download.db.DownloadDbHelper;
import com.sollalix.zhuishushenqi.model.ThreadBean;

@NBSInstrumented
public class ThreadInfoDao {

    private DownloadDbHelper dbHelper;

    public ThreadInfoDao(Context context) {
        dbHelper = DownloadDbHelper.getInstance(context);
    }

    /**
     * 线程安全插入线程信息和完成长度
     *
     * @param threadBean
     */
    public synchronized void insert(ThreadBean threadBean) {
        // Locking on the shared helper, not only on this object, serializes database access across
        // every DAO built from the same helper instance.
        synchronized (dbHelper) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Bind values follow the column list, so the bean's id is stored as thread_id.
        db.execSQL("insert into thread_info ( thread_id, url, start ,end, finished, status) values (?,?,?,?,?,?)",
                new Object[]{threadBean.getId(), threadBean.getUrl(), threadBean.getStart(), threadBean.getEnd(), threadBean.getFinished(), threadBean.getStatus()});
        db.close();
        }
    }

    /**
     * 更新线程进度
     *
     * @param finished
     */
    public synchronized void updateProgress(String url, int status, int threadId, long finished) {
        synchronized (dbHelper) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The match needs both url and thread_id; if no row has that pair, nothing is changed.
        String sql = "update thread_info set finished = ?,status = ? where url = ? and thread_id = ?";
        Object[] bindArgs = {finished, status, url, threadId};
        db.execSQL(sql, bindArgs);
        }
    }

    /**
     * 删除数据
     *
     * @param url
     */
    public synchronized void deleteByUrl(String url) {
        synchronized (dbHelper) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("delete from thread_info where url = ?", new Object[]{url});
        db.close();
        }
    }

    /**
     * 查询url对应的线程信息
     *
     * @param url
     * @return 最后一条匹配记录，没有时为 null
     */
    public synchronized ThreadBean queryByUrl(String url) {
        synchronized (dbHelper) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "select * from thread_info where url = ?";
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery(sql, new String[]{url});
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{url});
        }
        ThreadBean threadBean = null;
        while (cursor.moveToNext()) {
            // A fresh bean is built for each row, so when a url has several rows the fields of one
            // row never mix with another's.
            threadBean = new ThreadBean();
            threadBean.setId(cursor.getInt(cursor.getColumnIndex("thread_id")));
            threadBean.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            threadBean.setStart(cursor.getInt(cursor.getColumnIndex("start")));
            threadBean.setEnd(cursor.getLong(cursor.getColumnIndex("end")));
            threadBean.setFinished(cursor.getLong(cursor.getColumnIndex("finished")));
            threadBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        }
        // The cursor reads from the open database, so it is closed before the database.
        cursor.close();
        db.close();
        return threadBean;
        }
    }
}
