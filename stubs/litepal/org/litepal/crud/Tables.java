/*
 * Stand-in for the LitePal library (org.litepal, 3.x API) over android.database.sqlite:
 * the stand-in's own table mapping, used by LitePal, FluentQuery and LitePalSupport.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Maps a model class to a table named after the class: an "id INTEGER PRIMARY KEY AUTOINCREMENT"
 * column, then one column per non-static, non-transient field of a number, boolean or String type
 * (booleans stored as 0/1). Tables are created on first use. Values always go in as parameters.
 */
public final class Tables {

    /**
     * The database name is fixed here and the version is always 1. LitePal instead takes both from
     * litepal.xml.
     */
    private static final String DATABASE_NAME = "litepal.db";
    private static final String ID = "id";

    private static SQLiteOpenHelper sHelper;
    private static Context sContext;
    private static final Set<Class<?>> sCreated = new HashSet<>();

    private Tables() {
    }

    public static synchronized void initialize(Context context) {
        // A new application (a test's fresh app, with its own files) opens its own database.
        if (sHelper == null || sContext != context.getApplicationContext()) {
            sContext = context.getApplicationContext();
            sCreated.clear();
            // The onUpgrade body is empty, and tables are only made with CREATE TABLE IF NOT
            // EXISTS. So a field added to a model after its table exists never gets a column.
            // LitePal instead alters its tables when the version in litepal.xml rises.
            sHelper = new SQLiteOpenHelper(sContext, DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    public static <T> List<T> find(Class<T> modelClass, String where, String[] args) {
        SQLiteDatabase db = database(modelClass);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db.query(quote(modelClass.getSimpleName()), null, where, args, null, null, null)) {
            int idIndex = cursor.getColumnIndexOrThrow(ID);
            List<Field> columns = columns(modelClass);
            while (cursor.moveToNext()) {
                T model = newInstance(modelClass);
                for (Field field : columns) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        read(cursor, index, field, model);
                    }
                }
                setId(model, cursor.getLong(idIndex));
                result.add(model);
            }
        }
        return result;
    }

    public static int delete(Class<?> modelClass, String where, String[] args) {
        return database(modelClass).delete(quote(modelClass.getSimpleName()), where, args);
    }

    static boolean save(LitePalSupport model) {
        Class<?> modelClass = model.getClass();
        SQLiteDatabase db = database(modelClass);
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(modelClass)) {
                put(values, quote(field.getName()), field.get(model));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = quote(modelClass.getSimpleName());
        if (model.baseObjId > 0) {
            return db.update(table, values, ID + " = ?", new String[]{String.valueOf(model.baseObjId)}) > 0;
        }
        long preset = id(model);
        if (preset > 0) {
            values.put(ID, preset); // an id set before the first save is the row's id
        }
        long id = db.insert(table, null, values);
        if (id == -1) {
            return false;
        }
        setId(model, id);
        return true;
    }

    private static synchronized SQLiteDatabase database(Class<?> modelClass) {
        if (sHelper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        SQLiteDatabase db = sHelper.getWritableDatabase();
        // Any model class gets its table the first time it is used. LitePal maps only the classes
        // listed in litepal.xml.
        if (!sCreated.contains(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(quote(modelClass.getSimpleName()))
                    .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                sql.append(", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
            sCreated.add(modelClass);
        }
        return db;
    }

    /**
     * The stored fields of the class and its superclasses below LitePalSupport, without "id".
     */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || ID.equalsIgnoreCase(field.getName()) || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Only number, boolean and String fields get a column here. Fields of other types, such as
     * java.util.Date or char, are skipped without a word, while LitePal stores those as well.
     */
    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class) {
            return "TEXT";
        }
        return null;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            values.put(column, value.toString());
        }
    }

    private static void read(Cursor cursor, int index, Field field, Object model) {
        Class<?> type = field.getType();
        Object value;
        if (type == int.class || type == Integer.class) {
            value = cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            value = cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            value = cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            value = (byte) cursor.getInt(index);
        } else if (type == boolean.class || type == Boolean.class) {
            value = cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            value = cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            value = cursor.getDouble(index);
        } else {
            value = cursor.getString(index);
        }
        try {
            field.set(model, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The model's non-static "id" field, made accessible, or null when it has none.
     */
    private static Field idField(Object model) {
        for (Class<?> c = model.getClass(); c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (ID.equalsIgnoreCase(field.getName()) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    /**
     * The value of an "id" field of a number type, 0 when there is none.
     */
    private static long id(Object model) {
        Field field = idField(model);
        try {
            Object value = field == null ? null : field.get(model);
            return value instanceof Number ? ((Number) value).longValue() : 0;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Records the row id on the model and sets it into an "id" field of an int or long type.
     */
    private static void setId(Object model, long id) {
        if (model instanceof LitePalSupport) {
            ((LitePalSupport) model).baseObjId = id;
        }
        Field field = idField(model);
        if (field == null) {
            return;
        }
        try {
            Class<?> type = field.getType();
            if (type == long.class || type == Long.class) {
                field.set(model, id);
            } else if (type == int.class || type == Integer.class) {
                field.set(model, (int) id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(modelClass.getName() + " needs a constructor without arguments", e);
        }
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }
}
