// Stand-in for afinal's ClassUtils: how FinalDb maps a bean class to a table. The table is the @Table name,
// else the class name with '.' turned into '_'. The columns are the class's fields (with its superclasses')
// of storable types that are not static, transient or @Transient. A field named "_id", else one named "id",
// is the key; when it is an int or long it is the auto-increment primary key. Not the library's code.
package net.tsz.afinal.db.reflect;

import net.tsz.afinal.db.annotation.sqlite.Table;
import net.tsz.afinal.db.annotation.sqlite.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClassUtils {

    public static String getTableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        if (table != null && !table.name().trim().isEmpty()) {
            return table.name().trim();
        }
        return clazz.getName().replace('.', '_');
    }

    /** The stored fields, made accessible. */
    public static List<Field> getColumnFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.isAnnotationPresent(Transient.class) || sqlType(field.getType()) == null
                        || names.contains(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
                names.add(field.getName());
            }
        }
        return fields;
    }

    /** The key field ("_id", else "id"), or null. */
    public static Field getPrimaryKeyField(Class<?> clazz) {
        Field plain = null;
        for (Field field : getColumnFields(clazz)) {
            if (field.getName().equals("_id")) {
                return field;
            }
            if (field.getName().equals("id")) {
                plain = field;
            }
        }
        return plain;
    }

    /** Whether the key is an integer that SQLite numbers itself. */
    public static boolean isAutoIncrement(Field key) {
        Class<?> type = key.getType();
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    /** The SQLite column type of a field type, or null when it cannot be stored. */
    public static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }
}
