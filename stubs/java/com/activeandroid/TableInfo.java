// Stand-in for the ActiveAndroid ORM: the table of one Model class, read from its annotations.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no entity cache: fromCursor builds a new object for every row and runs its own query for
 * each related Model, while ActiveAndroid reuses instances held in its Cache.
 */
public final class TableInfo {
    private final Class<? extends Model> type;
    private final String tableName;
    private final Map<String, Field> columns = new LinkedHashMap<String, Field>();

    TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        tableName = table != null ? table.name() : type.getSimpleName();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    field.setAccessible(true);
                    columns.put(column.name().length() > 0 ? column.name() : field.getName(), field);
                }
            }
        }
    }

    public String getTableName() {
        return tableName;
    }

    List<String> createSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName)
                .append("\" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        List<String> sql = new ArrayList<String>();
        for (Map.Entry<String, Field> entry : columns.entrySet()) {
            Column column = entry.getValue().getAnnotation(Column.class);
            sb.append(", \"").append(entry.getKey()).append("\" ").append(sqlType(entry.getValue().getType()));
            if (column.unique()) {
                sb.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
            }
            if (column.index()) {
                sql.add("CREATE INDEX IF NOT EXISTS index_" + tableName + "_" + entry.getKey() + " ON \""
                        + tableName + "\" (\"" + entry.getKey() + "\")");
            }
        }
        sql.add(0, sb.append(')').toString());
        return sql;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type.isEnum()) {
            return "TEXT";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "INTEGER";
    }

    /**
     * Converts by fixed rules only; ActiveAndroid first looks for a registered TypeSerializer for
     * the field's type.
     */
    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> entry : columns.entrySet()) {
                String name = entry.getKey();
                Object value = entry.getValue().get(model);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Model) {
                    values.put(name, ((Model) value).getId());
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Date) {
                    values.put(name, ((Date) value).getTime());
                } else if (value instanceof Enum) {
                    values.put(name, ((Enum<?>) value).name());
                } else if (value instanceof byte[]) {
                    values.put(name, (byte[]) value);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(name, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).longValue());
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            // A reflection failure throws here; ActiveAndroid's Model.save logs such failures
            // instead.
            throw new RuntimeException(e);
        }
        return values;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends Model> T fromCursor(Cursor cursor) {
        try {
            Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Model model = constructor.newInstance();
            model.mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
            for (Map.Entry<String, Field> entry : columns.entrySet()) {
                int index = cursor.getColumnIndex(entry.getKey());
                if (index < 0) {
                    continue;
                }
                Field field = entry.getValue();
                Class<?> t = field.getType();
                if (cursor.isNull(index)) {
                    if (!t.isPrimitive()) {
                        field.set(model, null);
                    }
                } else if (t == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (t == int.class || t == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (t == long.class || t == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (t == short.class || t == Short.class) {
                    field.set(model, cursor.getShort(index));
                } else if (t == byte.class || t == Byte.class) {
                    field.set(model, (byte) cursor.getInt(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    field.set(model, cursor.getInt(index) != 0);
                } else if (t == float.class || t == Float.class) {
                    field.set(model, cursor.getFloat(index));
                } else if (t == double.class || t == Double.class) {
                    field.set(model, cursor.getDouble(index));
                } else if (t == Date.class) {
                    field.set(model, new Date(cursor.getLong(index)));
                } else if (t.isEnum()) {
                    field.set(model, Enum.valueOf((Class<Enum>) t, cursor.getString(index)));
                } else if (t == byte[].class) {
                    field.set(model, cursor.getBlob(index));
                } else if (Model.class.isAssignableFrom(t)) {
                    field.set(model, new Select().from((Class<? extends Model>) t)
                            .where("Id = ?", cursor.getLong(index)).executeSingle());
                }
            }
            return (T) model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static String toArg(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        if (value instanceof Model) {
            return String.valueOf(((Model) value).getId());
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return String.valueOf(value);
    }
}
