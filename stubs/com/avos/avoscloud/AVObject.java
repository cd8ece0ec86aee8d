// Stand-in for the cloud SDK (com.avos.avoscloud) and its cloud: one row of a cloud class, held as a map;
// rows read from the cloud become the registered subclass with its declared fields filled from the row.
package com.avos.avoscloud;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AVObject {
	static final Map<String, Class<? extends AVObject>> subclasses = new HashMap<>();
	String className;
	final Map<String, Object> data = new HashMap<>();

	public AVObject() {
		AVClassName name = getClass().getAnnotation(AVClassName.class);
		className = name == null ? null : name.value();
	}

	public AVObject(String className) {
		this.className = className;
	}

	public static void registerSubclass(Class<? extends AVObject> subclass) {
		subclasses.put(subclass.getAnnotation(AVClassName.class).value(), subclass);
	}

	static AVObject from(String className, Map<String, Object> row) {
		try {
			Class<? extends AVObject> type = "_User".equals(className) ? AVUser.class : subclasses.get(className);
			AVObject object = new AVObject(className);
			if (type != null) {
				Constructor<? extends AVObject> constructor = type.getDeclaredConstructor();
				constructor.setAccessible(true);
				object = constructor.newInstance();
				object.className = className;
			}
			object.data.putAll(row);
			object.data.remove("password");
			for (Class<?> c = object.getClass(); c != AVObject.class; c = c.getSuperclass())
				for (Field field : c.getDeclaredFields())
					if (!Modifier.isStatic(field.getModifiers()) && field.getType().isInstance(object.data.get(field.getName()))) {
						field.setAccessible(true);
						field.set(object, object.data.get(field.getName()));
					}
			return object;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public Object get(String key) {
		return data.get(key);
	}

	public String getString(String key) {
		Object value = data.get(key);
		return value instanceof String ? (String) value : null;
	}

	public int getInt(String key) {
		Object value = data.get(key);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public Date getDate(String key) {
		Object value = data.get(key);
		return value instanceof Date ? (Date) value : null;
	}

	public byte[] getBytes(String key) {
		Object value = data.get(key);
		return value instanceof byte[] ? (byte[]) value : null;
	}

	public void put(String key, Object value) {
		data.put(key, value);
	}

	public String getObjectId() {
		return getString("objectId");
	}

	public Date getCreatedAt() {
		return getDate("createdAt");
	}

	/** Inserts the row, or updates the row with this objectId. */
	AVException save() {
		Map<String, Object> row = AVOSCloud.first(className, "objectId", getObjectId());
		if (row == null)
			row = AVOSCloud.newRow(className);
		row.putAll(data);
		data.put("objectId", row.get("objectId"));
		data.put("createdAt", row.get("createdAt"));
		return null;
	}

	/**
	 * Saves at once on the calling thread, and only the callback waits for the main looper, unlike
	 * the SDK, which saves over the network in the background.
	 */
	public void saveInBackground(final SaveCallback callback) {
		final AVException e = save();
		AVOSCloud.post(() -> callback.done(e));
	}
}
