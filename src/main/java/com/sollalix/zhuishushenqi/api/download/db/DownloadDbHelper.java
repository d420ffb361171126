/*
 * Creates and opens one SQLite file, download.db at version 1, holding a single thread_info table
 * with each download's url, byte range, finished count and status. getInstance returns one shared
 * helper, so ThreadInfoDao instances can lock on it.
 */
package com.sollalix.zhuishushenqi.api.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public final class DownloadDbHelper extends SQLiteOpenHelper{

	private static DownloadDbHelper instance = null;
	
	public static DownloadDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadDbHelper(context);
		}
		return instance;
	}
	private DownloadDbHelper(Context context) {
		super(context, "download.db", null, 1);
	}

	@Override 
	public final void onCreate(SQLiteDatabase sqLiteDatabase) {
		String sql = "create table thread_info (_id integer primary key autoincrement,thread_id integer,url text,start long,end long,finished long, status  integer)";
		// For any non-null database this instanceof test is true, so the table is created through
		// NBSSQLiteInstrumentation.execSQL.
		if(!(sqLiteDatabase instanceof SQLiteDatabase)){
			sqLiteDatabase.execSQL(sql);
		}else{
			NBSSQLiteInstrumentation.execSQL(sqLiteDatabase,sql);
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

	}
	
}
