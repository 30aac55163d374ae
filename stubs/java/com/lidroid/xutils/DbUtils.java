// Stand-in for xUtils 2's DbUtils (com.lidroid.xutils, not served by any registry here): stores
// entity objects in an SQLite database, one table per entity class (made when first used), one
// column per String, int or long field. A field named "id" (or "_id") is the key: a number is
// given by SQLite on save and written back into the object.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {

    private static final Map<String, DbUtils> INSTANCES = new HashMap<>();

    private final SQLiteDatabase database;
    private final Set<Class<?>> tables = new HashSet<>();

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /** One instance per database name. */
    public static synchronized DbUtils create(Context context, String dbName) {
        DbUtils dbUtils = INSTANCES.get(dbName);
        if (dbUtils == null || !dbUtils.database.isOpen()) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            dbUtils = new DbUtils(app.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            INSTANCES.put(dbName, dbUtils);
        }
        return dbUtils;
    }

    public synchronized void save(Object entity) throws DbException {
        try {
            Class<?> type = entity.getClass();
            createTableIfNotExist(type);
            Field id = idField(type);
            ContentValues values = new ContentValues();
            for (Field field : columns(type)) {
                Object value = field.get(entity);
                if (field.equals(id) && isAutoId(field) && (value == null || ((Number) value).longValue() == 0)) {
                    continue;
                }
                put(values, field.getName(), value);
            }
            long rowId = database.insertOrThrow(tableName(type), null, values);
            if (id != null && isAutoId(id)) {
                Class<?> idType = id.getType();
                id.set(entity, idType == int.class || idType == Integer.class ? (Object) (int) rowId : (Object) rowId);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Deletes the entity's row, by its id. */
    public synchronized void delete(Object entity) throws DbException {
        Field id = idField(entity.getClass());
        try {
            deleteById(entity.getClass(), id == null ? null : id.get(entity));
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public synchronized void deleteById(Class<?> entityType, Object idValue) throws DbException {
        try {
            createTableIfNotExist(entityType);
            Field id = idField(entityType);
            if (id == null) throw new DbException(entityType.getName() + " has no id field");
            database.delete(tableName(entityType), "\"" + id.getName() + "\" = ?", new String[]{String.valueOf(idValue)});
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    /** The rows the selector picks, in the order they were saved. */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        Class<T> type = (Class<T>) selector.getEntityType();
        try {
            // The table is created here when it is missing, so asking for an entity type that was
            // never saved gives an empty list, whereas xUtils 2's findAll returns null when the
            // table does not exist.
            createTableIfNotExist(type);
            List<Field> columns = columns(type);
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<T> result = new ArrayList<>();
            try (Cursor cursor = database.query(tableName(type), null, selector.getWhere(),
                    selector.getWhereArgs(), null, null, "rowid")) {
                while (cursor.moveToNext()) {
                    T entity = constructor.newInstance();
                    for (Field field : columns) {
                        int index = cursor.getColumnIndex(field.getName());
                        if (index >= 0 && !cursor.isNull(index)) field.set(entity, read(cursor, index, field.getType()));
                    }
                    result.add(entity);
                }
            }
            return result;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private void createTableIfNotExist(Class<?> type) {
        if (tables.contains(type)) return;
        Field id = idField(type);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName(type)).append("\" (");
        boolean first = true;
        for (Field field : columns(type)) {
            if (!first) sql.append(", ");
            first = false;
            sql.append('"').append(field.getName()).append("\" ");
            if (field.equals(id) && isAutoId(field)) {
                sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                sql.append(sqlType(field.getType()));
                if (field.equals(id)) sql.append(" PRIMARY KEY");
            }
        }
        database.execSQL(sql.append(')').toString());
        tables.add(type);
    }

    private static String tableName(Class<?> type) {
        return type.getName().replace('.', '_').replace('$', '_');
    }

    /** The fields stored: instance fields of a stored type, the class's own and its superclasses'. */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Fields of any other type, such as boolean, float, double or Date, are silently
                // left out and never stored, whereas xUtils 2 stores them through its column
                // converters.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> type) {
        for (Field field : columns(type)) {
            if (field.getName().equals("id") || field.getName().equals("_id")) return field;
        }
        return null;
    }

    /** A number key is given by SQLite. */
    private static boolean isAutoId(Field field) {
        return field.getType() != String.class;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class) return "INTEGER";
        return null;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) values.putNull(column);
        else if (value instanceof Number) values.put(column, ((Number) value).longValue());
        else values.put(column, value.toString());
    }

    private static Object read(Cursor cursor, int index, Class<?> t) {
        if (t == String.class) return cursor.getString(index);
        if (t == int.class || t == Integer.class) return cursor.getInt(index);
        return cursor.getLong(index);
    }
}
