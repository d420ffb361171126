package com.sollalix.zhuishushenqi;

import com.activeandroid.ActiveAndroid;
import com.sollalix.zhuishushenqi.db.core.DatabaseManager;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric gives each test a new data directory but keeps static fields, so the database
 * handles opened by an earlier test are dropped and opened again on this test's files.
 */
public final class FreshStorage {

    private FreshStorage() {
    }

    public static void reset() throws Exception {
        Field database = ActiveAndroid.class.getDeclaredField("database");
        database.setAccessible(true);
        database.set(null, null);
        Field tables = ActiveAndroid.class.getDeclaredField("tables");
        tables.setAccessible(true);
        ((Map<?, ?>) tables.get(null)).clear();
        Field manager = DatabaseManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        ActiveAndroid.initialize(MyApplication.getInstance());
    }
}
