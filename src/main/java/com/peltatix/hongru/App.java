/*
 * Sets up process-wide state at startup and keeps it in public static fields: the cloud data
 * classes and SDK, a bound download service, app storage directories, and a download database
 * mirrored in memory. onCreate registers the cloud subclasses before initializing the SDK, binds
 * the service, then resolves directories and opens the database. loadDownloadList turns database
 * rows into three index-aligned lists keyed by subject name and type, which indexOfDownloads
 * searches. The only-Wi-Fi flag lives in memory and is copied to or from the "config" preferences
 * only when saveOnlyWifi or loadOnlyWifi is called.
 */
package com.peltatix.hongru;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.peltatix.hongru.adapter.DownloadAdapter;
import com.peltatix.hongru.query.DatabaseHelper;
import com.peltatix.hongru.bean.ActivationCode;
import com.peltatix.hongru.bean.Exam;
import com.peltatix.hongru.bean.ExamQuestion;
import com.peltatix.hongru.bean.Major;
import com.peltatix.hongru.bean.MediaDownload;
import com.peltatix.hongru.bean.MediaDownload.DownLoadStatus;
import com.peltatix.hongru.bean.MediaFile;
import com.peltatix.hongru.bean.Message;
import com.peltatix.hongru.bean.PublicMajor;
import com.peltatix.hongru.bean.Specialty;
import com.peltatix.hongru.service.DownloadService;
import com.peltatix.hongru.service.DownloadType;
import com.pgyersdk.crash.PgyCrashManager;

import java.io.File;
import java.util.ArrayList;

public class App extends Application {
	/**
	 * In-memory setting, stored under the key "onlyWifi" in the "config" preferences by
	 * saveOnlyWifi and read back by loadOnlyWifi.
	 */
	public static boolean onlyWifi = false;
	public static File videoDir = null;
	public static File audioDir = null;
	public static File pdfDir = null;
	public static File externalCacheDir = null;
	public static File cacheDir = null;
	public static DatabaseHelper dbHelper;
	/**
	 * Null until initDatabase runs, as are downloadAdapters, subjectNames and downloadTypes, so
	 * indexOfDownloads can't be called before that.
	 */
	public static ArrayList<ArrayList<MediaDownload>> downloadLists;
	public static ArrayList<DownloadAdapter> downloadAdapters;
	public static ArrayList<String> subjectNames;
	/**
	 * Starts as a plain instance made in onCreate and is replaced by the bound service once
	 * AppServiceConnection is connected.
	 */
	public static DownloadService downloadService;
	public static ArrayList<DownloadType> downloadTypes;
	public static String contactPhone = "00000000000";
	public static String introduction = "        星河学堂是一家专业从事自考教育的社会助学机构。我们的宗旨是向在校大学生传播积极向上的学习态度。我们的目的是帮助专科生拿到有含金量的本科文凭，帮助本科生考取双学位。我们的口号是青春是用来奋斗的。如果你在抱怨自己高考没考好；如果你在抱怨自己的专业；如果你在抱怨自己的学校；那么，当你遇见我们的时候，请停止抱怨吧，加入我们，让我们一起谱写什么样的大学生活。";
	final String dbFileName = "downloadinfo.adb";
	static Intent serviceIntent;
	public static File headImageFile;

	private void initDirs() {
		// getExternalFilesDir returns null when shared storage isn't available, so these
		// directories can be null.
		videoDir = getApplicationContext().getExternalFilesDir("video");
		audioDir = getApplicationContext().getExternalFilesDir("audio");
		pdfDir = getApplicationContext().getExternalFilesDir("pdf");
		externalCacheDir = getApplicationContext().getExternalCacheDir();
		cacheDir = getApplicationContext().getCacheDir();

		// Only builds the path inside the internal cache directory; nothing is written here.
		headImageFile = new File(cacheDir, "headimage.png");
	}

	public static void saveOnlyWifi(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("config", MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("onlyWifi", onlyWifi);
		// commit writes synchronously, and its success result is not checked.
		edit.commit();
	}

	private void initDatabase() {

		// The database version is the app's versionCode, falling back to 1 if the package lookup
		// fails.
		int versionCode = 1;
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		dbHelper = new DatabaseHelper(getApplicationContext(), dbFileName, null, versionCode);
		// The lists must exist before loadDownloadList, which clears and then fills them.
		downloadLists = new ArrayList<>();
		downloadAdapters = new ArrayList<DownloadAdapter>();
		subjectNames = new ArrayList<>();
		downloadTypes = new ArrayList<>();

		loadDownloadList();
	}

	public static void loadOnlyWifi(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("config", MODE_PRIVATE);
		// Falls back to false when the setting was never saved.
		onlyWifi = preferences.getBoolean("onlyWifi", false);
	}

	/**
	 * Index of the cached list of this subject name and media type, or -1.
	 */
	public static int indexOfDownloads(String name, DownloadType type) {
		for (int i = 0; i < subjectNames.size(); i++) {
			// Returns the first match; types are compared by identity, which holds for enum
			// constants.
			if (subjectNames.get(i).equals(name) && downloadTypes.get(i) == type)
				return i;
		}
		return -1;
	}

	/**
	 * Rebuilds three parallel lists, one entry per subject and type. subjectNames[i],
	 * downloadTypes[i] and downloadLists[i] describe the same list, so they must stay index-aligned.
	 */
	private void loadDownloadList() {
		subjectNames.clear();
		downloadTypes.clear();
		downloadLists.clear();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Gives one row per subject; the rows of each subject are split by their type below.
		// valueOf throws if the stored text is not a constant name.
		Cursor cursor = db.rawQuery("select subject_name,type from downloadinfo group by subject_name", new String[] {});
		// Names are collected and this cursor is closed before the per-subject queries, so only
		// one cursor is open at a time.
		ArrayList<String> names = new ArrayList<>();
		while (cursor.moveToNext()) {
			names.add(cursor.getString(0));
		}
		cursor.close();

		// Example: rows of types T1, T2, T1 in filename order for subject S give two lists, (S,
		// T1) titled 第1课 and 第2课, and (S, T2) titled 第1课.
		for (String name : names) {
			cursor = db.rawQuery("select filename,status,type,url from downloadinfo where subject_name=? order by filename", new String[] { name });
			while (cursor.moveToNext()) {
				DownloadType type = DownloadType.valueOf(cursor.getString(2));
				int index = indexOfDownloads(name, type);
				if (index == -1) {
					index = subjectNames.size();
					subjectNames.add(name);
					downloadTypes.add(type);
					downloadLists.add(new ArrayList<MediaDownload>());
				}
				ArrayList<MediaDownload> list = downloadLists.get(index);
				MediaDownload mediaDownload = new MediaDownload();
				mediaDownload.setDownLoadStatus(DownLoadStatus.valueOf(cursor.getString(1)));
				mediaDownload.setUrl(cursor.getString(3));
				// The title is the 1-based position in filename order within its list, so the
				// third row becomes "第3课". It is recomputed on every load.
				mediaDownload.setTitle("第" + (list.size() + 1) + "课");
				mediaDownload.setName(cursor.getString(0));
				list.add(mediaDownload);
			}
			cursor.close();
		}

	}

	@Override
	public void onCreate() {
		super.onCreate();
		PgyCrashManager.register(this);
		// Subclasses are registered before AVOSCloud.initialize so queries can return these typed
		// objects.
		AVObject.registerSubclass(Exam.class);
		AVObject.registerSubclass(Specialty.class);
		AVObject.registerSubclass(ExamQuestion.class);
		AVObject.registerSubclass(MediaFile.class);
		AVObject.registerSubclass(Major.class);
		AVObject.registerSubclass(PublicMajor.class);
		AVObject.registerSubclass(ActivationCode.class);
		AVObject.registerSubclass(Message.class); 

		// 初始化参数依次为 Context, AppId, AppKey
		AVOSCloud.initialize(getApplicationContext(), "YOUR_APP_ID", "YOUR_APP_KEY");

		serviceIntent = new Intent(App.this, DownloadService.class);
		downloadService = new DownloadService();
		// Binding is asynchronous, so callers see the placeholder service until the connection
		// callback arrives later on the main thread.
		bindService(serviceIntent, new AppServiceConnection(App.this), BIND_AUTO_CREATE);
		initDirs();
		initDatabase();
	}
}
