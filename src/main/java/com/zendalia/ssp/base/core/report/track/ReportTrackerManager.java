/*
 * Keeps a SQLite table of tracking URLs, each with the time it was last sent, and builds
 * ReportTrackerProcessor instances that send URLs over the network. The task stores each fresh URL
 * before sending it, and the processor deletes that row on a response code below 300, so rows that
 * remain are failed or unfinished sends. reportTrackerCache reads rows at least ten seconds old,
 * stamps them with the current time and sends them again as history. Every database method locks
 * DatabaseManager.class around openDatabase and closeDatabase, and some report methods fill URL
 * placeholders before handing a set of URLs to a processor.
 */
package com.zendalia.ssp.base.core.report.track;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zendalia.ssp.base.core.frame.listeners.TrackerTaskListener;
import com.zendalia.ssp.base.core.frame.net.AbsNetTask;
import com.zendalia.ssp.base.core.report.db.DatabaseManager;
import com.zendalia.ssp.base.core.request.host.bean.DnsBean;
import com.zendalia.ssp.base.utils.FileUtils;
import com.zendalia.ssp.base.utils.LogUtils;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class ReportTrackerManager {

	private static ReportTrackerManager mInstance;

	private List<Long> mIds = new Vector<Long>();

	/**
	 * 24小时
	 */
	public static long EXPIRATION_TIME = 1000 * 60 * 60 * 24;

	public static final String TABLE = "trackers";

	public static final String COLUMN_TRACK_URL = "url";

	public static final String COLUMN_TRACK_TIME = "last_request_time";

	private long mReportCacheTime = 0;

	private DatabaseManager dManager;

	private ReportTrackerManager() {
		dManager = DatabaseManager.getInstance();
	}

	/**
	 * Lazily creates the single shared instance; the static synchronized lock keeps two threads
	 * from each building one.
	 */
	public synchronized static ReportTrackerManager getInstance() {

		if (mInstance == null) {
			mInstance = new ReportTrackerManager();
		}
		return mInstance;
	}

	/**
	 * 获取 缓存的监播
	 * 
	 * @return Set<DnsBean>
	 */
	private Set<DnsBean> getTrackerCaches() {

		Set<DnsBean> trackers = new HashSet<DnsBean>();
		Cursor c = null;

		long now = System.currentTimeMillis();
		// Rows stamped in the last ten seconds are skipped, so a URL that addTracker stored while
		// its first send is still running is not resent alongside it; e.g. at now = 50000 the
		// cutoff is 40000, and a row stamped 45000 stays out.
		long last_request_time = now - 10000;//减小10秒

		synchronized (DatabaseManager.class) {
			try {

				SQLiteDatabase dbReader = dManager.openDatabase();

				c = dbReader.query(TABLE, new String[] {
						"_id", COLUMN_TRACK_URL },
								COLUMN_TRACK_TIME + " <= ?",

					new String[] { "" + last_request_time },

					null, null, COLUMN_TRACK_TIME);

				if (c.moveToFirst()) {

					do {
						// 获取id
						long id = c.getInt(c
							.getColumnIndex("_id"));

						// 更新时间
						updateTrackCache(id, now);

						DnsBean dnsBean = new DnsBean();
						dnsBean.id = id;
						dnsBean.url = c.getString(c
							.getColumnIndex(COLUMN_TRACK_URL));

						trackers.add(dnsBean);

					} while (c.moveToNext());

				}
			} catch (Exception e) {
				// A failure part way through is swallowed, and the rows already collected are
				// still returned.
				e.printStackTrace();
			} finally {
				FileUtils.close(c);
				dManager.closeDatabase();
			}
			return trackers;
		}
	}

	/**
	 * 
	 * 添加监播
	 */
	long addTracker(String track) {
		synchronized (DatabaseManager.class) {
			SQLiteDatabase db = null;
			long id = -1;
			try {
				// Null or empty URLs are not stored and yield -1, which deletebyId and
				// updateTrackCache both treat as no row.
				if (TextUtils.isEmpty(track)) {
					LogUtils.w("\u76d1\u64ad\u4e3a\u7a7a");
					return -1;
				}
				// 尽量保证不认为是缓存的监播，也不重新保存
				long last_request_time = System.currentTimeMillis();
				db = dManager.openDatabase();
				db.beginTransaction();
				LogUtils.d("addTracker track  : " + track);
				ContentValues cv = new ContentValues();
				cv.put(COLUMN_TRACK_URL, track);
				cv.put(COLUMN_TRACK_TIME, last_request_time);
				// Rows carry the insert time as their last request time, which keeps them out of
				// getTrackerCaches for ten seconds.
				id = db.insert(TABLE, null, cv);
				db.setTransactionSuccessful();
				return id;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null) {
					try {
						// The insert is committed only if setTransactionSuccessful was reached;
						// otherwise ending the transaction rolls it back.
						if (db.inTransaction())
							db.endTransaction();
					} catch (Exception e) {
					}
					dManager.closeDatabase();
				}
			}
			// Reached only after an exception, so the caller gets -1.
			return id;
		}
	}

	/**
	 * 通过id删除错误监播
	 * 
	 * @param id
	 */
	void deletebyId(long id) {
		synchronized (DatabaseManager.class) {
			SQLiteDatabase db = null;
			LogUtils.e("  deletebyId id begin\uff1a" + id);
			try {
				// A negative id comes from a failed or skipped insert, so there is no row to
				// delete.
				if (id < 0) {
					LogUtils.w("\u76d1\u64ad\u4e3a\u7a7a");
					return;
				} else {
					db = dManager.openDatabase();
					db.delete(TABLE, "_id =?",
						new String[] { id + "" });
					LogUtils.e("  deletebyId id end\uff1a" + id);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null) {
					dManager.closeDatabase();
				}
			}
		}
	}

	/**
	 * Resends the stored history under this instance's lock, the same lock reportTrackerCache
	 * takes.
	 */
	public synchronized void reportErrorCache() {
		reportTrackerCache();
	

	}

	/**
	 * 记录ImpError errCode 错误码 errorMsg 错误信息 extraJson 额外信息
	 */
	public void reportImpErrorTrack(String impErrorUrl, int errCode,
			String errorMsg, String extraJson) {
		LogUtils.i("reportImpErrorTrack url:" + impErrorUrl + ",errCode:"
				+ errCode + ",errorMsg:" + errorMsg);
		if (TextUtils.isEmpty(impErrorUrl)) {
			return;
		}
		// A null errorMsg or extraJson is filled in as empty text. If any replacement throws, the
		// url is sent with its placeholders left as they were.
		try {
			impErrorUrl = impErrorUrl
					.replace("{ERROR_CODE}", "" + errCode)
					.replace("{ERROR_TIME}",
							"" + System.currentTimeMillis())
					.replace("{ERROR_MESSAGE}",
							URLEncoder.encode(errorMsg == null ? "" : errorMsg, "UTF-8"))
					.replace("{EXTRA_JSON}", extraJson == null ? "" : extraJson);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The single URL is sent without a listener and not as history, so once it finishes the
		// processor also triggers a resend of the stored rows.
		Set<String> trackers = new HashSet<String>(
				Arrays.asList(new String[] { impErrorUrl }));
		ReportTrackerProcessor trackerProcessor = new ReportTrackerProcessor(
				trackers, null, false);
		trackerProcessor.process();

	}

	public void reportTrack(Set<String> trackers, String url) {
		// An empty set returns before any processor is built; the url argument only sets the
		// processor's boolean flag by matching one fixed literal.
		if (trackers.isEmpty()) {
			LogUtils.w("\u6ca1\u6709\u9519\u8bef\u76d1\u64ad\u5386\u53f2");
			return;
		}
		LogUtils.e("reportTrack");
		ReportTrackerProcessor trackerProcessor = new ReportTrackerProcessor(
				trackers, null, false, "adhub".equals(url));
		trackerProcessor.process();

	}

	public void reportTrack(int trackMode,

			TrackerTaskListener mListener, Set<String> trackers,

			String url) {
		// Mode 0 passes the listener through; any other mode delegates and drops the listener, and
		// only that path returns early on an empty set.
		if (trackMode == 0) {
			ReportTrackerProcessor trackerProcessor = new ReportTrackerProcessor(
					trackers, mListener, false, "adhub"
							.equals(url));
			trackerProcessor.process();
		} else {
			this.reportTrack(trackers, url);
		}

	}

	/**
	 * 保存在缓存中的监播也上报掉
	 */
	synchronized void reportTrackerCache() {
		Set<DnsBean> trackers = getTrackerCaches();
		// isAddTrack false keeps the rows from being inserted again, and isReportHistory true
		// stops this batch from triggering another cache resend when it ends.
		ReportTrackerProcessor trackerProcessor = new ReportTrackerProcessor(
				false, trackers, null, true);
		trackerProcessor.process();
	}

	/**
	 * 上报监播
	 * 
	 * @param trackers
	 *            请求地址数组
	 * 
	 * @param downX
	 *            落点X轴坐标
	 * @param upX
	 *            抬起X轴坐标
	 * @param downY
	 *            落点Y轴坐标
	 * @param upY
	 *            抬起Y轴坐标
	 * @param clickType
	 *            点击类型
	 */
	public void reportTrackers(String[] trackers, int downX, int upX, int downY,
			int upY, int clickType) {
		LogUtils.i("reportTrackers");
		if (trackers != null && trackers.length > 0) {

			LogUtils.i("reportTrackers start:" + clickType);

			Set<String> tracksSet = new HashSet<String>();
			for (String track : trackers) {
				LogUtils.i("reportTrackers track:" + track);
				// If any coordinate is -1, only the timestamp is filled in and the coordinate and
				// click-type placeholders stay in the URL; e.g. downX = -1 with upX = 40 still
				// leaves __UP_X__ untouched.
				if (downX == -1 || upX == -1 || downY == -1 || upY == -1) {
					// The timestamp is read separately for each URL, and the set drops URLs that
					// are equal after substitution.
					tracksSet.add(track.replace("__TS__", "" + System.currentTimeMillis()));
				} else {
					tracksSet.add(track
						.replace("__TS__", "" + System.currentTimeMillis())
						.replace("__DOWN_X__", "" + downX)
						.replace("__DOWN_Y__", "" + downY)
						.replace("__UP_X__", "" + upX)
						.replace("__UP_Y__", "" + upY)
						.replace("__CLICK_TYPE__", "" + clickType));
				}

				LogUtils.i("reportTrackers track:" + track);
			}

			// An empty url never matches the fixed literal, so the processor flag stays false.
			this.reportTrack(tracksSet, "");

		}
	}

	/**
	 * @param id
	 *            更新数据库id
	 * @param lastRequestTTime
	 */
	void updateTrackCache(long id, long lastRequestTTime) {

		synchronized (DatabaseManager.class) {
			SQLiteDatabase db = null;
			try {

				// A negative id has no row, so nothing is updated.
				if (id < 0) {
					LogUtils.w("\u76d1\u64ad\u4e3a\u7a7a");
					return;
				} else {
					db = dManager.openDatabase();
					ContentValues cv = new ContentValues();
					cv.put(COLUMN_TRACK_TIME, lastRequestTTime);
					db.update(TABLE, cv, "_id =?",
						new String[] { id + "" });
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null) {
					dManager.closeDatabase();
				}
			}
		}

	}

	public void reportTrack(Set<String> trackers, AbsNetTask.ReqType type, byte[] EntityStr) {
		if (trackers.isEmpty()) {
			LogUtils.w("\u6ca1\u6709\u9519\u8bef\u76d1\u64ad\u5386\u53f2");
			return;
		}
		ReportTrackerProcessor trackerProcessor = new ReportTrackerProcessor(
				trackers, null, false);

		if (type != null) {
			trackerProcessor.setReqType(type);
		}

		if (EntityStr != null) {
			trackerProcessor.setEntity(EntityStr);
		}
		// Gzip is always turned off here, and the request type and body change only when non-null
		// values are given.
		trackerProcessor.setIsGzip(false);
		trackerProcessor.process();
	}

	

}
