// Stand-in for the cloud SDK (com.avos.avoscloud) and its cloud: the cloud's rows live in memory,
// seeded from seed.json at initialize; the files of the _File rows (files/...) are served on loopback.
package com.avos.avoscloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class AVOSCloud {
	static final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
	static HttpServer server;
	static int lastId;

	/**
	 * appId and appKey are ignored, and every call wipes all rows, reseeds them from seed.json and
	 * signs the current user out, whereas the real SDK's initialize only sets up access to the
	 * app's cloud and leaves its data alone.
	 */
	public static void initialize(Context context, String appId, String appKey) {
		try {
			if (server == null) {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
				server.createContext("/files/", AVOSCloud::serve);
				server.start();
			}
			tables.clear();
			lastId = 0;
			AVUser.current = null;
			SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			iso.setTimeZone(TimeZone.getTimeZone("UTC"));
			JSONObject seed = new JSONObject(new String(read(AVOSCloud.class.getResourceAsStream("seed.json")), "UTF-8"));
			for (Iterator<String> classes = seed.keys(); classes.hasNext();) {
				String className = classes.next();
				JSONArray array = seed.getJSONArray(className);
				for (int i = 0; i < array.length(); i++) {
					JSONObject json = array.getJSONObject(i);
					Map<String, Object> row = newRow(className);
					for (Iterator<String> keys = json.keys(); keys.hasNext();) {
						String key = keys.next();
						Object value = json.get(key);
						// {"__type": "Date", "iso": ...} is a date; "files/..." naming a served file becomes its live address
						if (value instanceof JSONObject)
							value = iso.parse(((JSONObject) value).getString("iso"));
						else if (value instanceof String && ((String) value).startsWith("files/") && AVOSCloud.class.getResource((String) value) != null)
							value = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + value;
						row.put(key, value);
					}
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		InputStream in = path.contains("..") ? null : AVOSCloud.class.getResourceAsStream(path);
		byte[] body = in == null ? new byte[0] : read(in);
		String type = URLConnection.guessContentTypeFromName(path);
		exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		exchange.sendResponseHeaders(in == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}

	static List<Map<String, Object>> rows(String className) {
		return tables.computeIfAbsent(className, k -> new ArrayList<>());
	}

	static Map<String, Object> newRow(String className) {
		Map<String, Object> row = new HashMap<>();
		row.put("objectId", String.format("%024x", ++lastId));
		row.put("createdAt", new Date());
		rows(className).add(row);
		return row;
	}

	static Map<String, Object> first(String className, String key, Object value) {
		for (Map<String, Object> row : rows(className))
			if (value != null && value.equals(row.get(key)))
				return row;
		return null;
	}

	static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
