// Stand-in for the ActiveAndroid ORM: the FROM part of a query, with its WHERE / ORDER BY / LIMIT;
// arguments are bound as parameters.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a select or delete on one model table and binds the where() arguments as parameters. In
 * this stub a second where() call replaces the clause and its arguments, while ActiveAndroid joins
 * the clauses with AND.
 */
public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private final List<String> args = new ArrayList<String>();
    private String orderBy;
    private String limit;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... whereArgs) {
        where = clause;
        args.clear();
        for (Object arg : whereArgs) {
            args.add(TableInfo.toArg(arg));
        }
        return this;
    }

    public From orderBy(String order) {
        orderBy = order;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        TableInfo info = ActiveAndroid.getTableInfo(type);
        String[] bound = args.toArray(new String[0]);
        if (delete) {
            ActiveAndroid.getDatabase().delete(info.getTableName(), where, bound);
            return null;
        }
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(info.getTableName());
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        List<T> result = new ArrayList<T>();
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql.toString(), bound);
        try {
            while (cursor.moveToNext()) {
                result.add((T) info.fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public <T extends Model> T executeSingle() {
        limit = "1";
        List<T> result = execute();
        return result == null || result.isEmpty() ? null : result.get(0);
    }
}
