// Stand-in for the ActiveAndroid ORM: base class of the stored records; one row per instance.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public abstract class Model {
    Long mId;

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        TableInfo info = ActiveAndroid.getTableInfo(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        ContentValues values = info.toValues(this);
        if (mId == null || db.update(info.getTableName(), values, "Id = ?", new String[]{mId.toString()}) == 0) {
            mId = db.insert(info.getTableName(), null, values);
        }
        return mId;
    }

    public final void delete() {
        TableInfo info = ActiveAndroid.getTableInfo(getClass());
        // Unlike ActiveAndroid, deleting here notifies no content observers and clears no entity
        // cache.
        ActiveAndroid.getDatabase().delete(info.getTableName(), "Id = ?", new String[]{String.valueOf(mId)});
    }
}
