/* Stand-in for xUtils 2's DbUtils: a small ORM on Android's own SQLite, one table per entity class. */
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DbUtils {
    private static final String TAG = "DbUtils";

    private final SQLiteDatabase database;
    private final Map<Class<?>, TableInfo> tables = new ConcurrentHashMap<Class<?>, TableInfo>();
    private boolean allowTransaction;
    private boolean debug;

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /** Opens or creates dbName in the app's database folder; a stored older version goes to the listener first. */
    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        // Each call opens a new DbUtils here, while xUtils 2 keeps one shared DbUtils per database
        // name and returns it on later calls.
        DbUtils db = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
        int oldVersion = db.database.getVersion();
        if (oldVersion != dbVersion) {
            // With no listener, an older database keeps all its tables in this stub, whereas
            // xUtils 2 drops every table when the version changes and no upgrade listener is set.
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(db, oldVersion, dbVersion);
            }
            db.database.setVersion(dbVersion);
        }
        return db;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** Inserts the entity; an auto-increment id is chosen by SQLite and not written back. */
    public void save(Object entity) throws DbException {
        beginTransaction();
        try {
            insert(entity, false);
            setTransactionSuccessful();
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            endTransaction();
        }
    }

    /** Inserts the entity and writes the new auto-increment id into it. */
    public boolean saveBindingId(Object entity) throws DbException {
        beginTransaction();
        try {
            bindId(entity, insert(entity, false));
            setTransactionSuccessful();
            return true;
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            endTransaction();
        }
    }

    public void saveOrUpdate(Object entity) throws DbException {
        saveOrUpdateAll(Arrays.asList(entity));
    }

    /** Each entity without an id is inserted (its id bound); one with an id replaces the row of that id. */
    public void saveOrUpdateAll(List<?> entities) throws DbException {
        beginTransaction();
        try {
            for (Object entity : entities) {
                TableInfo table = table(entity.getClass());
                if (table.autoIncrement && idValue(table, entity) == null) {
                    bindId(entity, insert(entity, false));
                } else {
                    insert(entity, true);
                }
            }
            setTransactionSuccessful();
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            endTransaction();
        }
    }

    /** Writes the named columns (all but the id when none are named) of the entity into the rows matching where. */
    public void update(Object entity, WhereBuilder where, String... columnNames) throws DbException {
        TableInfo table = table(entity.getClass());
        List<String> only = Arrays.asList(columnNames);
        StringBuilder sql = new StringBuilder("UPDATE \"").append(table.name).append("\" SET ");
        List<Object> args = new ArrayList<Object>();
        for (Map.Entry<String, Field> column : table.columns.entrySet()) {
            if (column.getKey().equals(table.idName) || (!only.isEmpty() && !only.contains(column.getKey()))) {
                continue;
            }
            sql.append(args.isEmpty() ? "\"" : ", \"").append(column.getKey()).append("\" = ?");
            args.add(columnValue(column.getValue(), entity));
        }
        if (args.isEmpty()) {
            return;
        }
        if (where != null) {
            sql.append(" WHERE ").append(where);
            args.addAll(where.getArgs());
        }
        write(table, sql.toString(), args);
    }

    /** Deletes the row with the entity's id. */
    public void delete(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        Object id = idValue(table, entity);
        if (id == null) {
            throw new DbException("the id of " + entity.getClass().getName() + " is not set");
        }
        delete(entity.getClass(), WhereBuilder.b(table.idName, "=", id));
    }

    /** Deletes the rows matching where, or every row when where is null. */
    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        TableInfo table = table(entityType);
        StringBuilder sql = new StringBuilder("DELETE FROM \"").append(table.name).append('"');
        List<Object> args = new ArrayList<Object>();
        if (where != null) {
            sql.append(" WHERE ").append(where);
            args.addAll(where.getArgs());
        }
        write(table, sql.toString(), args);
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    public <T> T findFirst(Class<T> entityType) throws DbException {
        return findFirst(Selector.from(entityType));
    }

    /** The first matching row, or null when there is none or the table does not exist yet. */
    public <T> T findFirst(Selector selector) throws DbException {
        List<T> list = findAll(selector.limit(1));
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    /** The matching rows, or null when the table does not exist yet. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        TableInfo table = table(selector.getEntityType());
        try {
            if (!tableExists(table)) {
                return null;
            }
            List<Object> values = selector.getArgs();
            String[] args = new String[values.size()];
            for (int i = 0; i < args.length; i++) {
                Object value = values.get(i);
                args[i] = value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value);
            }
            String sql = selector.toSql(table.name);
            if (debug) {
                Log.d(TAG, sql);
            }
            Cursor cursor = database.rawQuery(sql, args);
            try {
                List<T> result = new ArrayList<T>();
                while (cursor.moveToNext()) {
                    result.add((T) read(table, selector.getEntityType(), cursor));
                }
                return result;
            } finally {
                cursor.close();
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /** Runs an UPDATE/DELETE; nothing happens while the table does not exist. */
    private void write(TableInfo table, String sql, List<Object> args) throws DbException {
        beginTransaction();
        try {
            if (tableExists(table)) {
                SQLiteStatement statement = statement(sql, args);
                try {
                    statement.executeUpdateDelete();
                } finally {
                    statement.close();
                }
            }
            setTransactionSuccessful();
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            endTransaction();
        }
    }

    /** Creates the table if needed and inserts (or, with replace, inserts or replaces by id) the entity. */
    private long insert(Object entity, boolean replace) throws DbException {
        TableInfo table = table(entity.getClass());
        createTableIfNotExist(table);
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<Object>();
        for (Map.Entry<String, Field> column : table.columns.entrySet()) {
            if (!replace && table.autoIncrement && column.getKey().equals(table.idName)) {
                continue;
            }
            names.append(args.isEmpty() ? "\"" : ", \"").append(column.getKey()).append('"');
            marks.append(args.isEmpty() ? "?" : ", ?");
            args.add(columnValue(column.getValue(), entity));
        }
        String sql = (replace ? "INSERT OR REPLACE INTO \"" : "INSERT INTO \"") + table.name
                + "\" (" + names + ") VALUES (" + marks + ")";
        SQLiteStatement statement = statement(sql, args);
        try {
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    private void createTableIfNotExist(TableInfo table) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.name).append("\" (");
        for (Map.Entry<String, Field> column : table.columns.entrySet()) {
            sql.append('"').append(column.getKey()).append("\" ").append(sqlType(column.getValue().getType()));
            if (column.getKey().equals(table.idName)) {
                sql.append(table.autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
            sql.append(", ");
        }
        sql.setLength(sql.length() - 2);
        SQLiteStatement statement = statement(sql.append(')').toString(), new ArrayList<Object>());
        try {
            statement.execute();
        } finally {
            statement.close();
        }
    }

    private boolean tableExists(TableInfo table) {
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[] { table.name });
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private SQLiteStatement statement(String sql, List<Object> args) {
        if (debug) {
            Log.d(TAG, sql);
        }
        SQLiteStatement statement = database.compileStatement(sql);
        for (int i = 0; i < args.size(); i++) {
            DatabaseUtils.bindObjectToProgram(statement, i + 1, args.get(i));
        }
        return statement;
    }

    private void bindId(Object entity, long rowId) throws DbException {
        TableInfo table = table(entity.getClass());
        if (!table.autoIncrement || rowId == -1) {
            return;
        }
        Field id = table.columns.get(table.idName);
        try {
            if (id.getType() == int.class || id.getType() == Integer.class) {
                id.set(entity, (int) rowId);
            } else {
                id.set(entity, rowId);
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** The id of the entity, or null when it is unset (null, or 0 for an auto-increment id). */
    private static Object idValue(TableInfo table, Object entity) throws DbException {
        Object id = columnValue(table.columns.get(table.idName), entity);
        return table.autoIncrement && id != null && ((Number) id).longValue() == 0 ? null : id;
    }

    private static Object columnValue(Field field, Object entity) throws DbException {
        try {
            Object value = field.get(entity);
            return value instanceof Boolean ? Integer.valueOf((Boolean) value ? 1 : 0) : value;
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static Object read(TableInfo table, Class<?> entityType, Cursor cursor) throws DbException {
        try {
            Constructor<?> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object entity = constructor.newInstance();
            for (Map.Entry<String, Field> column : table.columns.entrySet()) {
                int index = cursor.getColumnIndex(column.getKey());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Field field = column.getValue();
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(entity, cursor.getString(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(entity, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(entity, cursor.getLong(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(entity, cursor.getInt(index) == 1);
                } else if (type == double.class || type == Double.class) {
                    field.set(entity, cursor.getDouble(index));
                } else {
                    field.set(entity, cursor.getFloat(index));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    /** The SQLite type of a field type, or null for types that are not stored (lists, nested beans...). */
    private static String sqlType(Class<?> type) {
        // Fields of types such as Date, short, byte, char or byte[] get no column here and are
        // never stored or read, while xUtils 2 converts such fields and keeps them in the table.
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return null;
    }

    private TableInfo table(Class<?> entityType) throws DbException {
        TableInfo table = tables.get(entityType);
        if (table == null) {
            table = new TableInfo(entityType);
            tables.put(entityType, table);
        }
        return table;
    }

    private void beginTransaction() {
        if (allowTransaction) {
            database.beginTransaction();
        }
    }

    private void setTransactionSuccessful() {
        if (allowTransaction) {
            database.setTransactionSuccessful();
        }
    }

    private void endTransaction() {
        if (allowTransaction) {
            database.endTransaction();
        }
    }

    /**
     * Table of an entity class as xUtils 2 maps it: @Table name or the class name with '_' for '.';
     * a column per non-static, non-transient field of a stored type (superclass fields first), named
     * by @Id/@Column or the field; the key is the @Id field, else the field id or _id.
     */
    private static final class TableInfo {
        final String name;
        final Map<String, Field> columns = new LinkedHashMap<String, Field>();
        String idName;
        String fieldIdName;
        final boolean autoIncrement;

        TableInfo(Class<?> entityType) throws DbException {
            Table annotation = entityType.getAnnotation(Table.class);
            name = annotation != null && annotation.name().length() > 0 ? annotation.name()
                    : entityType.getName().replace('.', '_');
            addColumns(entityType);
            if (idName == null) {
                idName = fieldIdName;
            }
            if (idName == null) {
                throw new DbException("no id column in " + entityType.getName());
            }
            Class<?> idType = columns.get(idName).getType();
            autoIncrement = idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class;
        }

        private void addColumns(Class<?> type) {
            if (type.getSuperclass() != null && type.getSuperclass() != Object.class) {
                addColumns(type.getSuperclass());
            }
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || sqlType(field.getType()) == null) {
                    continue;
                }
                Id id = field.getAnnotation(Id.class);
                Column column = field.getAnnotation(Column.class);
                String columnName = id != null && id.column().length() > 0 ? id.column()
                        : column != null && column.column().length() > 0 ? column.column() : field.getName();
                field.setAccessible(true);
                columns.put(columnName, field);
                if (id != null) {
                    idName = columnName;
                } else if (fieldIdName == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                    fieldIdName = columnName;
                }
            }
        }
    }
}
