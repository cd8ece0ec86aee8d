// Stand-in for the cloud SDK (com.avos.avoscloud) and its cloud: filters and orders the cloud's rows of one class.
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AVQuery<T extends AVObject> {
	final String className;
	final List<Object[]> conditions = new ArrayList<>();
	String order;

	public AVQuery(String className) {
		this.className = className;
	}

	public AVQuery<T> whereEqualTo(String key, Object value) {
		conditions.add(new Object[] { key, value, false });
		return this;
	}

	public AVQuery<T> whereStartsWith(String key, String prefix) {
		conditions.add(new Object[] { key, prefix, true });
		return this;
	}

	/** Ascending by key; rows without it come first. */
	public AVQuery<T> order(String key) {
		order = key;
		return this;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	List<Map<String, Object>> matches() {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> row : AVOSCloud.rows(className)) {
			boolean match = true;
			for (Object[] c : conditions) {
				Object value = row.get(c[0]);
				match &= (Boolean) c[2] ? value instanceof String && ((String) value).startsWith((String) c[1])
						: c[1] == null ? value == null : c[1].equals(value);
			}
			if (match)
				list.add(row);
		}
		if (order != null)
			list.sort((a, b) -> a.get(order) == null ? (b.get(order) == null ? 0 : -1)
					: b.get(order) == null ? 1 : ((Comparable) a.get(order)).compareTo(b.get(order)));
		return list;
	}

	@SuppressWarnings("unchecked")
	public void findInBackground(final FindCallback<T> callback) {
		// In this stub, matching runs at once on the caller's thread and done always receives a
		// null exception, unlike the cloud SDK, which queries the server in the background and can
		// report failures.
		final List<T> result = new ArrayList<>();
		for (Map<String, Object> row : matches())
			result.add((T) AVObject.from(className, row));
		AVOSCloud.post(() -> callback.done(result, null));
	}

	public void deleteAllInBackground(final DeleteCallback callback) {
		AVOSCloud.rows(className).removeAll(matches());
		AVOSCloud.post(() -> callback.done(null));
	}
}
