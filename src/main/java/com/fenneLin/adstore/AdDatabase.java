/*
 * Keeps a single SQLite database of ad records for the app and gives synchronized helpers to
 * insert rows, run raw queries and run SQL statements. The private constructor opens the database
 * and brings the schema to version 2 before anything else can use it, so callers must go through
 * getInstance. Query results come back wrapped in RecordCursor, which the caller owns and must
 * close. Every statement goes through the NBS instrumentation helpers when the handle is a
 * SQLiteDatabase.
 */
package com.fenneLin.adstore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public final class AdDatabase {

    /**
     * Thin wrapper over an Android Cursor that reads nullable columns without throwing; it does
     * not close itself, so each query result must have close called on it.
     */
    public static final class RecordCursor {
        private Cursor cursor;

        public RecordCursor(Cursor cursor) {
            this.cursor = cursor;
        }

        /**
         * Returns 0 when the column is SQL NULL, otherwise the column's int value.
         */
        public final int getIntOrDefault(int i, int i2) {
            return this.cursor.isNull(i) ? 0 : this.cursor.getInt(i);
        }

        public final int getColumnIndex(String str) {
            return this.cursor.getColumnIndex(str);
        }

        public final long getLong(int i) {
            return this.cursor.getLong(i);
        }

        /**
         * Returns 0 when the column is SQL NULL, otherwise the column's long value.
         */
        public final long getLongOrDefault(int i, long j) {
            return this.cursor.isNull(i) ? 0 : this.cursor.getLong(i);
        }

        /**
         * Unlike the numeric readers, this one returns the passed-in str when the column is NULL.
         */
        public final String getStringOrDefault(int i, String str) {
            return this.cursor.isNull(i) ? str : this.cursor.getString(i);
        }

        public final void close() {
            this.cursor.close();
        }

        public final boolean moveToNext() {
            return this.cursor.moveToNext();
        }

        public final int getCount() {
            return this.cursor.getCount();
        }
    }

    /**
     * Lazily created in getInstance and kept for the life of the process.
     */
    private static AdDatabase instance = null;
    private final SQLiteDatabase db;

    /**
     * Schema migration runs once per open, inside one transaction, and only when the stored
     * user_version is below 2.
     */
    private AdDatabase(Context context) {
        this.db = context.openOrCreateDatabase("", Context.MODE_PRIVATE, null);
        int version = this.db.getVersion();
        if (version < 2) {
            this.db.beginTransaction();
            // The cases deliberately fall through: version 0 creates the table and then also gets
            // the two added columns, while version 1 only gets the columns, so both end with the
            // same schema.
            switch (version) {
                case 0:
                    // 广告记录表初始化
                    if (!(this.db instanceof SQLiteDatabase)) {
                        this.db.execSQL("CREATE TABLE IF NOT EXISTS AdRecord(id INTEGER PRIMARY KEY,url TEXT NOT NULL,package TEXT,class TEXT,action TEXT,name TEXT,return_id TEXT,state INTEGER DEFAULT 0,timestamp INTEGER)");
                    } else {
                        NBSSQLiteInstrumentation.execSQL(this.db, "CREATE TABLE IF NOT EXISTS AdRecord(id INTEGER PRIMARY KEY,url TEXT NOT NULL,package TEXT,class TEXT,action TEXT,name TEXT,return_id TEXT,state INTEGER DEFAULT 0,timestamp INTEGER)");
                    }
                case 1:
                    // 广告记录表升级
                    // 新增两个字段：cpd_urls 和 cpa_urls
                    if (!(this.db instanceof SQLiteDatabase)) {
                        this.db.execSQL("ALTER TABLE AdRecord ADD COLUMN cpd_urls TEXT");
                    } else {
                        NBSSQLiteInstrumentation.execSQL(this.db, "ALTER TABLE AdRecord ADD COLUMN cpd_urls TEXT");
                    }
                    if (!(this.db instanceof SQLiteDatabase)) {
                        this.db.execSQL("ALTER TABLE AdRecord ADD COLUMN cpa_urls TEXT");
                    } else {
                        NBSSQLiteInstrumentation.execSQL(this.db, "ALTER TABLE AdRecord ADD COLUMN cpa_urls TEXT");
                    }
                    break;
            }
            // The version is written to 2 inside the same transaction, so a failed migration
            // leaves the old version and is retried on the next open.
            this.db.setTransactionSuccessful();
            this.db.setVersion(2);
            this.db.endTransaction();
            // VACUUM is run after endTransaction because SQLite refuses to VACUUM inside an open
            // transaction.
            if (!(this.db instanceof SQLiteDatabase)) {
                this.db.execSQL("VACUUM");
            } else {
                NBSSQLiteInstrumentation.execSQL(this.db, "VACUUM");
            }
        }
    }

    /**
     * Both the method and the inner block lock AdDatabase.class, so only one instance is ever
     * built; the Context from the first call is the one the database is opened with, and later
     * Contexts are ignored.
     */
    public static synchronized AdDatabase getInstance(Context context) {
        AdDatabase adDatabase;
        synchronized (AdDatabase.class) {
            if (instance == null) {
                instance = new AdDatabase(context);
            }
            adDatabase = instance;
        }
        return adDatabase;
    }

    /**
     * Locks this instance so inserts, queries and statements from different threads never overlap;
     * returns the new row id, or -1 if SQLite rejects the row.
     */
    public final synchronized long insert(String str, ContentValues contentValues) {
        return !(this.db instanceof SQLiteDatabase) ? this.db.insert(str, null, contentValues) : NBSSQLiteInstrumentation.insert(this.db, str, null, contentValues);
    }

    /**
     * Runs a raw SELECT with positional bind arguments; the returned RecordCursor must be closed
     * by the caller.
     */
    public final synchronized RecordCursor query(String str, String[] strArr) {
        return new RecordCursor(!(this.db instanceof SQLiteDatabase) ? this.db.rawQuery(str, strArr) : NBSSQLiteInstrumentation.rawQuery(this.db, str, strArr));
    }

    public final synchronized void execute(String sql) {
        if (!(this.db instanceof SQLiteDatabase)) {
            this.db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL(this.db, sql);
        }
    }
}
