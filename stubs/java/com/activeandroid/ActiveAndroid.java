// Stand-in for the ActiveAndroid ORM: opens the database named by the manifest meta-data
// AA_DB_NAME / AA_DB_VERSION and creates each model's table (those listed in AA_MODELS at start,
// the others on first use).
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class ActiveAndroid {
    private static SQLiteDatabase database;
    private static Context application;
    private static final Map<Class<? extends Model>, TableInfo> tables = new HashMap<Class<? extends Model>, TableInfo>();

    private ActiveAndroid() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized void initialize(Context context) {
        if (database != null && application == context.getApplicationContext()) {
            return;
        }
        application = context.getApplicationContext();
        tables.clear();
        Bundle meta = null;
        try {
            meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (meta == null) {
            meta = new Bundle();
        }
        String name = meta.getString("AA_DB_NAME", "Application.db");
        int version = meta.getInt("AA_DB_VERSION", 1);
        database = new SQLiteOpenHelper(context.getApplicationContext(), name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            // Empty here, so a version bump changes nothing; ActiveAndroid's own helper runs the
            // migration scripts from assets/migrations on upgrade.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        String models = meta.getString("AA_MODELS");
        if (!TextUtils.isEmpty(models)) {
            for (String model : models.split(",")) {
                try {
                    getTableInfo((Class<? extends Model>) Class.forName(model.trim()));
                } catch (ClassNotFoundException e) {
                    throw new IllegalArgumentException("AA_MODELS: " + model, e);
                }
            }
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        return database;
    }

    public static synchronized TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo info = tables.get(type);
        if (info == null) {
            info = new TableInfo(type);
            for (String sql : info.createSql()) {
                database.execSQL(sql);
            }
            tables.put(type, info);
        }
        return info;
    }
}
