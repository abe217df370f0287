package stubs.device;

import android.app.Application;
import android.app.ApplicationPackageManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/**
 * Device stand-in, not the app's code: the phone's message, call log and contacts providers
 * (authorities sms, mms-sms, call_log, com.android.contacts) over one in-memory SQLite database
 * with a few messages, calls and contacts, and a PackageManager shadow whose freeStorageAndNotify
 * and deleteApplicationCacheFiles really empty the stand-in apps' cache sizes and call the
 * observer (Robolectric's own do nothing). Queries go through a non-strict SQLiteQueryBuilder, as
 * the phone's providers do, so selections and projections are used as the caller wrote them.
 */
public final class ProviderStandIns {
	public static final String ZHANG = "13800000001";
	public static final String LI = "13800000002";
	public static final String OPERATOR = "10086";

	static SQLiteDatabase db;

	private ProviderStandIns() {
	}

	/** Fresh data and the four providers registered with the host's resolver. */
	public static void seed(Application app) {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE canonical_addresses (_id INTEGER PRIMARY KEY, address TEXT)");
		db.execSQL("CREATE TABLE threads (_id INTEGER PRIMARY KEY, date INTEGER, message_count INTEGER,"
				+ " snippet TEXT, read INTEGER DEFAULT 1, has_attachment INTEGER DEFAULT 0,"
				+ " snippet_cs INTEGER DEFAULT 0, recipient_ids TEXT)");
		db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT,"
				+ " date INTEGER, type INTEGER, body TEXT)");
		db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, name TEXT, number TEXT, date INTEGER,"
				+ " duration INTEGER, type INTEGER)");
		db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT,"
				+ " data1 TEXT, photo_id INTEGER DEFAULT 0)");
		String[] addresses = { ZHANG, LI, OPERATOR };
		for (int i = 0; i < addresses.length; i++) {
			db.execSQL("INSERT INTO canonical_addresses VALUES (?, ?)", new Object[] { i + 1, addresses[i] });
			db.execSQL("INSERT INTO threads (_id, recipient_ids) VALUES (?, ?)", new Object[] { i + 1, "" + (i + 1) });
		}
		long day = 86_400_000L, t = 1_700_000_000_000L;
		// thread, address, date, type (1 received, 2 sent), body
		sms(1, ZHANG, t, 1, "明天开会吗？");
		sms(1, ZHANG, t + 60_000, 2, "开，九点");
		sms(1, ZHANG, t + day, 1, "收到");
		sms(2, LI, t + 2 * day, 1, "周末一起吃饭");
		sms(2, LI, t + 2 * day + 60_000, 2, "好的");
		sms(3, OPERATOR, t + 3 * day, 1, "您的话费余额为10元");
		syncThreads();
		// name, number, date, duration, type (1 incoming, 2 outgoing, 3 missed)
		call("张三", ZHANG, t, 60, 1);
		call("张三", ZHANG, t + day, 30, 2);
		call("李四", LI, t + 2 * day, 0, 3);
		call(null, OPERATOR, t + 3 * day, 120, 2);
		db.execSQL("INSERT INTO data (contact_id, display_name, data1) VALUES (?, ?, ?)", new Object[] { 1, "张三", ZHANG });
		// 李四's row names a photo that the provider does not hold (yet), as after a partial sync
		db.execSQL("INSERT INTO data (contact_id, display_name, data1, photo_id) VALUES (?, ?, ?, ?)", new Object[] { 2, "李四", LI, 7 });
		for (String authority : new String[] { "sms", "mms-sms", "call_log", "com.android.contacts" }) {
			Robolectric.setupContentProvider(Store.class, authority);
		}
	}

	private static void sms(int thread, String address, long date, int type, String body) {
		db.execSQL("INSERT INTO sms (thread_id, address, date, type, body) VALUES (?, ?, ?, ?, ?)",
				new Object[] { thread, address, date, type, body });
	}

	private static void call(String name, String number, long date, long duration, int type) {
		db.execSQL("INSERT INTO calls (name, number, date, duration, type) VALUES (?, ?, ?, ?, ?)",
				new Object[] { name, number, date, duration, type });
	}

	/** Threads follow their messages, as the phone's provider keeps them: count, newest, gone when empty. */
	private static void syncThreads() {
		db.execSQL("UPDATE threads SET message_count = (SELECT COUNT(*) FROM sms WHERE thread_id = threads._id),"
				+ " date = (SELECT MAX(date) FROM sms WHERE thread_id = threads._id),"
				+ " snippet = (SELECT body FROM sms WHERE thread_id = threads._id ORDER BY date DESC LIMIT 1)");
		db.execSQL("DELETE FROM threads WHERE message_count = 0");
	}

	/** One provider class for all four authorities, told apart by the uri. */
	public static final class Store extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		/** {table, where on the uri's own part or null}; args gets that part's value; null for an unknown uri. */
		private static String[] target(Uri uri, List<String> args) {
			List<String> seg = uri.getPathSegments();
			String first = seg.isEmpty() ? "" : seg.get(0);
			switch (uri.getAuthority()) {
			case "sms":
				if (seg.isEmpty()) {
					return new String[] { "sms", null };
				}
				if (first.equals("conversations") && seg.size() == 2) {
					args.add(seg.get(1));
					return new String[] { "sms", "thread_id = ?" };
				}
				if (seg.size() == 1 && first.matches("\\d+")) {
					args.add(first);
					return new String[] { "sms", "_id = ?" };
				}
				return null;
			case "mms-sms":
				return first.equals("conversations") ? new String[] { "threads", null } : null;
			case "call_log":
				return first.equals("calls") ? new String[] { "calls", null } : null;
			case "com.android.contacts":
				if (first.equals("data") && seg.size() == 2 && seg.get(1).equals("phones")) {
					return new String[] { "data", null };
				}
				if (first.equals("phone_lookup") && seg.size() == 2) {
					args.add(seg.get(1));
					return new String[] { "data", "data1 = ?" };
				}
				return null;
			default:
				return null;
			}
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
				String sortOrder) {
			List<String> args = new ArrayList<String>();
			String[] target = target(uri, args);
			if (target == null) {
				return null;
			}
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables(target[0]);
			if (target[1] != null) {
				qb.appendWhere(target[1]);
			}
			return qb.query(db, projection, selection, join(args, selectionArgs), null, null, sortOrder);
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			List<String> args = new ArrayList<String>();
			String[] target = target(uri, args);
			if (target == null) {
				return 0;
			}
			String where = target[1];
			if (selection != null) {
				where = where == null ? selection : where + " AND (" + selection + ")";
			}
			int count = db.delete(target[0], where, join(args, selectionArgs));
			if (target[0].equals("sms")) {
				syncThreads();
			}
			return count;
		}

		private static String[] join(List<String> args, String[] more) {
			if (more != null) {
				for (String a : more) {
					args.add(a);
				}
			}
			return args.isEmpty() ? null : args.toArray(new String[0]);
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	/**
	 * The host's PackageManager with working cache deletion. robolectric.properties turns it on.
	 */
	@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
	public static class CachePackageManager extends ShadowApplicationPackageManager {
		@Implementation
		@Override
		protected void freeStorageAndNotify(long freeStorageSize, IPackageDataObserver observer) {
			freeStorageAndNotify(null, freeStorageSize, observer);
		}

		/** Deletes app caches until freeStorageSize bytes would be free on the data partition. */
		@Implementation
		@Override
		protected void freeStorageAndNotify(String volumeUuid, long freeStorageSize,
				IPackageDataObserver observer) {
			long missing = freeStorageSize - new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
			for (PackageStats stats : stats().values()) {
				if (missing > 0) {
					missing -= stats.cacheSize;
					empty(stats);
				}
			}
			notify(observer, null, true);
		}

		@Implementation
		@Override
		protected void deleteApplicationCacheFiles(String packageName, IPackageDataObserver observer) {
			PackageStats stats = stats().get(packageName);
			if (stats != null) {
				empty(stats);
			}
			notify(observer, packageName, stats != null);
		}

		/** A phone answers a size query for each installed package; one not sized yet counts zero. */
		@Implementation
		@Override
		protected void getPackageSizeInfoAsUser(String packageName, int userId, Object observer) {
			Map<String, ?> installed = ReflectionHelpers.getStaticField(ShadowPackageManager.class, "packageInfos");
			if (installed.containsKey(packageName)) {
				stats().putIfAbsent(packageName, new PackageStats(packageName));
			}
			super.getPackageSizeInfoAsUser(packageName, userId, observer);
		}

		/** Deletes an app's cache: its size goes to zero and the data partition gains the space. */
		private static void empty(PackageStats stats) {
			File data = Environment.getDataDirectory();
			StatFs fs = new StatFs(data.getPath());
			long blocks = (stats.cacheSize + ShadowStatFs.BLOCK_SIZE - 1) / ShadowStatFs.BLOCK_SIZE;
			ShadowStatFs.registerStats(data, (int) fs.getBlockCountLong(), (int) (fs.getFreeBlocksLong() + blocks),
					(int) (fs.getAvailableBlocksLong() + blocks));
			stats.cacheSize = 0;
		}

		private static Map<String, PackageStats> stats() {
			return ReflectionHelpers.getStaticField(ShadowPackageManager.class, "packageStatsMap");
		}

		/** The system answers later, from another thread; here from the main looper. */
		private static void notify(final IPackageDataObserver observer, final String pkg, final boolean ok) {
			if (observer != null) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						try {
							observer.onRemoveCompleted(pkg, ok);
						} catch (RemoteException e) {
							throw new IllegalStateException(e);
						}
					}
				});
			}
		}
	}
}
