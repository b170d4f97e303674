// Stand-in for KJFrameForAndroid's KJDB (org.kymjs.aframe.database), which no registry serves:
// the same calls on Android's own SQLite, one table per class, one column per field.
package org.kymjs.aframe.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class KJDB {

	private static final String DB_NAME = "KJLibrary.db";

	private final SQLiteDatabase db;
	private final Set<String> tables = new HashSet<String>();

	private KJDB(Context context) {
		db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
	}

	public static KJDB create(Context context) {
		return new KJDB(context);
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return query(clazz, null);
	}

	/** where is used as the WHERE clause as given, e.g. "selected=1". */
	public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
		return query(clazz, where);
	}

	public void save(Object entity) {
		Class<?> clazz = entity.getClass();
		checkTable(clazz);
		ContentValues values = new ContentValues();
		try {
			for (Field f : fields(clazz)) {
				if (isId(f)) {
					continue;
				}
				Object value = f.get(entity);
				if (value == null) {
					values.putNull(f.getName());
				} else if (value instanceof Boolean) {
					values.put(f.getName(), ((Boolean) value) ? 1 : 0);
				} else {
					values.put(f.getName(), value.toString());
				}
			}
			// KJDB's own save() inserts without setting the entity's id, and its saveBindId() is
			// the call that does that; this stub writes the new row id into an int field named id
			// on every successful insert.
			long rowId = db.insert(clazz.getSimpleName(), null, values);
			Field id = idField(clazz);
			if (id != null && rowId != -1) {
				id.setInt(entity, (int) rowId);
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** Deletes the row with the entity's id. */
	public void delete(Object entity) {
		Class<?> clazz = entity.getClass();
		checkTable(clazz);
		try {
			db.delete(clazz.getSimpleName(), "id=?", new String[] { String.valueOf(idField(clazz).getInt(entity)) });
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private <T> List<T> query(Class<T> clazz, String where) {
		checkTable(clazz);
		List<T> list = new ArrayList<T>();
		Cursor c = db.query(clazz.getSimpleName(), null, where, null, null, null, "rowid");
		try {
			while (c.moveToNext()) {
				T entity = clazz.getDeclaredConstructor().newInstance();
				for (Field f : fields(clazz)) {
					int i = c.getColumnIndex(f.getName());
					if (i < 0 || c.isNull(i)) {
						continue;
					}
					Class<?> t = f.getType();
					if (t == int.class) {
						f.setInt(entity, c.getInt(i));
					} else if (t == long.class) {
						f.setLong(entity, c.getLong(i));
					} else if (t == boolean.class) {
						f.setBoolean(entity, c.getInt(i) != 0);
					} else if (t == double.class) {
						f.setDouble(entity, c.getDouble(i));
					} else if (t == float.class) {
						f.setFloat(entity, c.getFloat(i));
					} else {
						f.set(entity, c.getString(i));
					}
				}
				list.add(entity);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			c.close();
		}
		return list;
	}

	/** Creates the class's table on first use. */
	private synchronized void checkTable(Class<?> clazz) {
		String table = clazz.getSimpleName();
		if (tables.contains(table)) {
			return;
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
		boolean first = true;
		for (Field f : fields(clazz)) {
			if (!first) {
				sql.append(", ");
			}
			first = false;
			sql.append(f.getName()).append(' ');
			Class<?> t = f.getType();
			if (isId(f)) {
				sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
			} else if (t == String.class) {
				sql.append("TEXT");
			} else if (t == double.class || t == float.class) {
				sql.append("REAL");
			} else {
				sql.append("INTEGER");
			}
		}
		db.execSQL(sql.append(')').toString());
		tables.add(table);
	}

	/** The stored fields: non-static fields of the supported types, the class's and its parents'. */
	private static List<Field> fields(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				Class<?> t = f.getType();
				// Only int, long, boolean, double, float and String fields are stored here. Fields
				// of wrapper types such as Integer, or of Date, are skipped without error, whereas
				// KJDB also maps those to columns.
				if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || !(t == int.class || t == long.class
						|| t == boolean.class || t == String.class || t == double.class || t == float.class)) {
					continue;
				}
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private static boolean isId(Field f) {
		return f.getName().equals("id") && f.getType() == int.class;
	}

	private static Field idField(Class<?> clazz) {
		for (Field f : fields(clazz)) {
			if (isId(f)) {
				return f;
			}
		}
		return null;
	}
}
