// Stand-in for the LitePal ORM: a small store over android.database.sqlite, one table per class.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class LitePal {
    private static Context context;
    private static SQLiteDatabase database;

    private LitePal() {
    }

    /** Called by the application at start-up; the database is opened on first use. */
    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Query where(String conditions, String... args) {
        return new Query(conditions, args);
    }

    public static int deleteAll(Class<?> cls, String conditions, String... args) {
        return table(cls).delete(cls.getSimpleName(), conditions, args);
    }

    /** Inserts (or replaces, when id is set) the object's row; the new id is written back. */
    public static boolean save(Object model) {
        try {
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field field : fields(model.getClass())) {
                Object value = field.get(model);
                if (field.getName().equals("id")) {
                    idField = field;
                    if (((Number) value).longValue() == 0) {
                        continue;
                    }
                }
                if (value instanceof Number) {
                    // Every Number is stored as a long here, so float and double fields lose their
                    // fraction; real LitePal stores them as REAL.
                    values.put(field.getName(), ((Number) value).longValue());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else {
                    values.put(field.getName(), (String) value);
                }
            }
            long id = table(model.getClass()).insertWithOnConflict(model.getClass().getSimpleName(), null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
            if (id == -1) {
                return false;
            }
            if (idField != null) {
                idField.set(model, idField.getType() == int.class ? (Object) (int) id : (Object) id);
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Query {
        private final String conditions;
        private final String[] args;

        Query(String conditions, String[] args) {
            this.conditions = conditions;
            this.args = args;
        }

        public <T> T findFirst(Class<T> cls) {
            try (Cursor cursor = table(cls).query(cls.getSimpleName(), null, conditions, args, null, null, "id", "1")) {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                T model = cls.getDeclaredConstructor().newInstance();
                for (Field field : fields(cls)) {
                    int column = cursor.getColumnIndexOrThrow(field.getName());
                    Class<?> type = field.getType();
                    if (type == long.class) {
                        field.setLong(model, cursor.getLong(column));
                    } else if (type == int.class) {
                        field.setInt(model, cursor.getInt(column));
                    } else if (type == boolean.class) {
                        field.setBoolean(model, cursor.getInt(column) != 0);
                    } else {
                        // Fields other than long, int and boolean are read back as strings, so the
                        // float, double and Date fields that real LitePal supports fail here.
                        field.set(model, cursor.getString(column));
                    }
                }
                return model;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The stored fields: every non-static field declared by the class. */
    private static List<Field> fields(Class<?> cls) {
        List<Field> result = new ArrayList<>();
        for (Field field : cls.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                result.add(field);
            }
        }
        return result;
    }

    /** Opens the database and creates the class's table if needed. */
    private static synchronized SQLiteDatabase table(Class<?> cls) {
        if (database == null) {
            // Real LitePal takes the database name, version and mapped classes from litepal.xml
            // and upgrades tables when the version changes; this stub always opens litepal.db and
            // never adds columns to an existing table.
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(cls.getSimpleName())
                .append(" (id INTEGER PRIMARY KEY");
        for (Field field : fields(cls)) {
            if (!field.getName().equals("id")) {
                sql.append(", ").append(field.getName()).append(field.getType() == String.class ? " TEXT" : " INTEGER");
            }
        }
        database.execSQL(sql.append(")").toString());
        return database;
    }
}
