// Stand-in for afinal's FinalDb: stores bean objects in SQLite (android.database.sqlite). Each bean class has
// its own table (see ClassUtils), created on first use and given any columns its class gained since.
// Key/value lookups bind the values as parameters; where-strings from callers are run as given.
// Not the library's code.
package net.tsz.afinal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import net.tsz.afinal.db.reflect.ClassUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {
    private static final String TAG = "FinalDb";
    private static final Map<String, FinalDb> instances = new HashMap<>();

    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase db;
    private final boolean debug;
    private final Set<String> checkedTables = new HashSet<>();

    private FinalDb(Context context, String dbName, boolean debug, int dbVersion, DbUpdateListener listener) {
        this.debug = debug;
        db = new Helper(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                dbName, dbVersion, listener).getWritableDatabase();
    }

    /**
     * Opens (or creates) the database; one FinalDb per database name.
     *
     * @param listener runs when dbVersion is higher than the stored version; without one, all tables are
     *                 dropped and made again on first use
     */
    public static synchronized FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion,
                                              DbUpdateListener listener) {
        FinalDb finalDb = instances.get(dbName);
        if (finalDb == null || !finalDb.db.isOpen()) {
            finalDb = new FinalDb(context, dbName, isDebug, dbVersion, listener);
            instances.put(dbName, finalDb);
        }
        return finalDb;
    }

    /** Inserts the bean; an auto-increment key is then set on it. */
    public synchronized void save(Object entity) {
        Class<?> clazz = entity.getClass();
        String table = checkTable(clazz);
        Field key = ClassUtils.getPrimaryKeyField(clazz);
        boolean autoKey = key != null && ClassUtils.isAutoIncrement(key);
        ContentValues values = toValues(entity, autoKey ? key : null);
        debugLog("insert into " + table + " " + values);
        long rowId = db.insert(quote(table), null, values);
        // In this stub save also sets the generated key on the bean; in afinal only saveBindId
        // does that, and save just inserts the row.
        if (rowId != -1 && autoKey) {
            try {
                if (key.getType() == int.class || key.getType() == Integer.class) {
                    key.set(entity, (int) rowId);
                } else {
                    key.set(entity, rowId);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Writes the bean over the row with the same key ("id" or "_id"). */
    public synchronized void update(Object entity) {
        Class<?> clazz = entity.getClass();
        String table = checkTable(clazz);
        Field key = requireKey(clazz);
        Object keyValue = read(key, entity);
        ContentValues values = toValues(entity, key);
        debugLog("update " + table + " " + values + " where " + key.getName() + "=" + keyValue);
        db.update(quote(table), values, quote(key.getName()) + "=?", new String[]{String.valueOf(keyValue)});
    }

    public synchronized void deleteById(Class<?> clazz, Object id) {
        String table = checkTable(clazz);
        Field key = requireKey(clazz);
        debugLog("delete from " + table + " where " + key.getName() + "=" + id);
        db.delete(quote(table), quote(key.getName()) + "=?", new String[]{String.valueOf(id)});
    }

    /** @param where an SQL condition, run as given; null or empty deletes every row */
    public synchronized void deleteByWhere(Class<?> clazz, String where) {
        String table = checkTable(clazz);
        debugLog("delete from " + table + " where " + where);
        db.delete(quote(table), TextUtils.isEmpty(where) ? null : where, null);
    }

    /** Deletes the rows whose columns keys[i] equal values[i]. */
    public synchronized void deleteByWhere(Class<?> clazz, String[] keys, String[] values) {
        String table = checkTable(clazz);
        Selection selection = new Selection(keys, values);
        debugLog("delete from " + table + " where " + selection);
        db.delete(quote(table), selection.where, selection.args);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, null, null, null);
    }

    /** @param orderBy an SQL ORDER BY clause, run as given */
    public <T> List<T> findAll(Class<T> clazz, String orderBy) {
        return query(clazz, null, null, orderBy);
    }

    /** @param order "asc" or "desc" */
    public <T> List<T> findAll(Class<T> clazz, String orderByColumn, String order) {
        return query(clazz, null, null, quote(orderByColumn) + ("desc".equalsIgnoreCase(order) ? " DESC" : " ASC"));
    }

    /** @param where an SQL condition, run as given */
    public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        return query(clazz, where, null, null);
    }

    /**
     * @param where   an SQL condition, run as given
     * @param orderBy an SQL ORDER BY clause, run as given
     */
    public <T> List<T> findAllByWhere(Class<T> clazz, String where, String orderBy) {
        return query(clazz, where, null, orderBy);
    }

    /** The rows whose columns keys[i] equal values[i]. */
    public <T> List<T> findAllByWhere(Class<T> clazz, String[] keys, String[] values) {
        Selection selection = new Selection(keys, values);
        return query(clazz, selection.where, selection.args, null);
    }

    /** Drops every table; they are made again on first use. */
    public synchronized void clearDatabase() {
        List<String> tables = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                if (!name.startsWith("sqlite_") && !name.equals("android_metadata")) {
                    tables.add(name);
                }
            }
        }
        for (String table : tables) {
            debugLog("drop table " + table);
            db.execSQL("DROP TABLE IF EXISTS " + quote(table));
        }
        checkedTables.clear();
    }

    private synchronized <T> List<T> query(Class<T> clazz, String where, String[] args, String orderBy) {
        String table = checkTable(clazz);
        debugLog("select from " + table + " where " + where + " order by " + orderBy);
        List<T> result = new ArrayList<>();
        Map<String, Field> fields = new HashMap<>();
        for (Field field : ClassUtils.getColumnFields(clazz)) {
            fields.put(field.getName(), field);
        }
        try (Cursor cursor = db.query(quote(table), null, TextUtils.isEmpty(where) ? null : where, args,
                null, null, TextUtils.isEmpty(orderBy) ? null : orderBy)) {
            while (cursor.moveToNext()) {
                T entity = newInstance(clazz);
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    Field field = fields.get(cursor.getColumnName(i));
                    if (field != null) {
                        write(field, entity, cursor, i);
                    }
                }
                result.add(entity);
            }
        }
        return result;
    }

    /** Creates the class's table if needed and adds the columns it lacks. */
    private String checkTable(Class<?> clazz) {
        String table = ClassUtils.getTableName(clazz);
        if (checkedTables.contains(table)) {
            return table;
        }
        List<Field> fields = ClassUtils.getColumnFields(clazz);
        Field key = ClassUtils.getPrimaryKeyField(clazz);
        StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table)).append(" (");
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            if (i > 0) {
                create.append(", ");
            }
            create.append(quote(field.getName())).append(' ').append(ClassUtils.sqlType(field.getType()));
            if (key != null && field.getName().equals(key.getName()) && ClassUtils.isAutoIncrement(key)) {
                create.append(" PRIMARY KEY AUTOINCREMENT");
            }
        }
        if (fields.isEmpty()) {
            create.append("\"_row\" INTEGER");
        }
        create.append(')');
        debugLog(create.toString());
        db.execSQL(create.toString());

        Set<String> existing = new HashSet<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null)) {
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex));
            }
        }
        // Adding missing columns is this stub's own step: afinal only creates a table that does
        // not exist and never alters one.
        for (Field field : fields) {
            if (!existing.contains(field.getName())) {
                String alter = "ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(field.getName()) + " "
                        + ClassUtils.sqlType(field.getType());
                debugLog(alter);
                db.execSQL(alter);
            }
        }
        checkedTables.add(table);
        return table;
    }

    private static Field requireKey(Class<?> clazz) {
        Field key = ClassUtils.getPrimaryKeyField(clazz);
        if (key == null) {
            throw new IllegalArgumentException(clazz.getName() + " has no id or _id field");
        }
        return key;
    }

    private static ContentValues toValues(Object entity, Field skip) {
        ContentValues values = new ContentValues();
        for (Field field : ClassUtils.getColumnFields(entity.getClass())) {
            if (skip != null && field.getName().equals(skip.getName())) {
                continue;
            }
            Object value = read(field, entity);
            // quoted, as the table was made: a field may be named like an SQL word (ItemBaseBean.from)
            String column = quote(field.getName());
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof Boolean) {
                values.put(column, (Boolean) value ? 1 : 0);
            } else if (value instanceof Date) {
                values.put(column, ((Date) value).getTime());
            } else if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
                values.put(column, ((Number) value).longValue());
            } else if (value instanceof Float || value instanceof Double) {
                values.put(column, ((Number) value).doubleValue());
            } else if (value instanceof byte[]) {
                values.put(column, (byte[]) value);
            } else {
                values.put(column, String.valueOf(value));
            }
        }
        return values;
    }

    private static Object read(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object entity, Cursor cursor, int i) {
        Class<?> type = field.getType();
        if (cursor.isNull(i)) {
            if (!type.isPrimitive()) {
                set(field, entity, null);
            }
            return;
        }
        Object value;
        if (type == int.class || type == Integer.class) {
            value = cursor.getInt(i);
        } else if (type == long.class || type == Long.class) {
            value = cursor.getLong(i);
        } else if (type == short.class || type == Short.class) {
            value = cursor.getShort(i);
        } else if (type == byte.class || type == Byte.class) {
            value = (byte) cursor.getInt(i);
        } else if (type == boolean.class || type == Boolean.class) {
            value = cursor.getInt(i) != 0;
        } else if (type == float.class || type == Float.class) {
            value = cursor.getFloat(i);
        } else if (type == double.class || type == Double.class) {
            value = cursor.getDouble(i);
        } else if (type == Date.class) {
            value = new Date(cursor.getLong(i));
        } else if (type == char.class || type == Character.class) {
            String text = cursor.getString(i);
            if (text.isEmpty()) {
                return;
            }
            value = text.charAt(0);
        } else if (type == byte[].class) {
            value = cursor.getBlob(i);
        } else {
            value = cursor.getString(i);
        }
        set(field, entity, value);
    }

    private static void set(Field field, Object entity, Object value) {
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(clazz.getName() + " needs a no-argument constructor", e);
        }
    }

    private static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    private void debugLog(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }

    /** "k1"=? AND "k2"=? with the values as arguments; a null value, as SQL's =NULL, matches no row. */
    private static final class Selection {
        final String where;
        final String[] args;

        Selection(String[] keys, String[] values) {
            if (keys == null || keys.length == 0) {
                where = null;
                args = null;
                return;
            }
            if (values == null || values.length != keys.length) {
                throw new IllegalArgumentException("keys and values differ in length");
            }
            StringBuilder sql = new StringBuilder();
            List<String> bound = new ArrayList<>();
            for (int i = 0; i < keys.length; i++) {
                if (i > 0) {
                    sql.append(" AND ");
                }
                if (values[i] == null) {
                    sql.append(quote(keys[i])).append("=NULL");
                } else {
                    sql.append(quote(keys[i])).append("=?");
                    bound.add(values[i]);
                }
            }
            where = sql.toString();
            args = bound.toArray(new String[0]);
        }

        @Override
        public String toString() {
            return where + " " + java.util.Arrays.toString(args);
        }
    }

    private static final class Helper extends SQLiteOpenHelper {
        private final DbUpdateListener listener;

        Helper(Context context, String name, int version, DbUpdateListener listener) {
            super(context, name, null, version);
            this.listener = listener;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // tables are made on first use of each bean class
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (listener != null) {
                listener.onUpgrade(db, oldVersion, newVersion);
            } else {
                dropAll(db);
            }
        }

        /**
         * Downgrading drops every table in this stub; afinal's helper does not override
         * onDowngrade, so SQLiteOpenHelper's default throws an SQLiteException there.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            dropAll(db);
        }

        private static void dropAll(SQLiteDatabase db) {
            List<String> tables = new ArrayList<>();
            try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    if (!name.startsWith("sqlite_") && !name.equals("android_metadata")) {
                        tables.add(name);
                    }
                }
            }
            for (String table : tables) {
                db.execSQL("DROP TABLE IF EXISTS " + quote(table));
            }
        }
    }
}
