/*
 * Collects analytics events and uploads them, either one at a time through the analytics client or
 * in signed HTTP batches. report routes each action. When shouldWhiteCheck holds, events go out at
 * once through postEvent. Otherwise cacheEvent stores them through Logger.saveBytes, and
 * sendBatchAsync later reads stored rows and posts them on the work executor. The handler for the
 * fetched policy rebuilds EventTracker's static flag sets, and those flags decide when batches go:
 * at once, at a row count, at startup or on a timer. Response handlers delete sent rows and start
 * further rounds. Preferences "ry" hold the last audit and batch times, and "ds" holds keys marked
 * pending after failed sends.
 */
package com.dradaria.reyun.sdk;

import android.annotation.SuppressLint;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.dradaria.analytic.sdk.NubiaAnalytic;
import com.dradaria.reyun.utils.LogConfig;
import com.dradaria.reyun.utils.Logger;
import com.dradaria.reyun.utils.ReyunDatabase;
import crypto.EventCipher;

@SuppressLint("NewApi")
public class ReYunReporter implements ReportSink {
	/**
	 * Tracker that supplies the context, executors, upload settings and request signing; every
	 * step reads through it.
	 */
	private EventTracker sdk;

	/**
	 * The tag is taken from ReYunSDK's simple name, so these log lines share that class's tag.
	 */
	private static final String TAG = ReYunSDK.class.getSimpleName();

	private int mobileState = -1;
	private int wifiState = -1;
	private long lastReportTime = 0;

	/**
	 * Count of cached events. It is restored from loadIntPref on the executor and saved again
	 * after each cached event.
	 */
	private AtomicInteger eventCounter;

	/**
	 * Provider URI read by loadRemoteData and deleted from by deleteRemoteIds; when it is empty,
	 * both return at once.
	 */
	private String reportUri = "content://cn.dradaria.trafficpush/reportinfo";
	/**
	 * True while an urgent post is in flight. It is cleared by UrgentResponseHandler on either
	 * outcome, or by postUrgent when there is nothing to send.
	 */
	private boolean sendingUrgent = false;
	private long lastUrgentTime = 0;
	
	/**
	 * The counter starts at 0. Its stored value and the clearing of "ds" happen on the tracker's
	 * executor, so construction does no disk work on the calling thread.
	 */
	ReYunReporter(EventTracker tracker) {
		this.sdk = tracker;
		
		eventCounter = new AtomicInteger(0);		
    	this.sdk.getExecutor().execute(new Runnable() {
    		@Override
    		public void run() {
    			eventCounter.set(sdk.loadIntPref());
    			clearSendState();
    		}    		
    	});				
	}
	
	/**
	 * Creates the key lazily and keeps it in the tracker's reserved field, so later encryptions
	 * reuse it while reserved stays non-empty.
	 */
	private String getEncryptKey(){
		String rand = EventTracker.getInstance().reserved;
		if (TextUtils.isEmpty(rand)){
			rand = EventCipher.generateKey();
			EventTracker.getInstance().reserved = rand;
		}	
		return rand;		
	}

	/**
	 * Returns 0 for a null context or a value never saved, so sendAuditEvents then sees a gap
	 * measured from zero and sends.
	 */
	private long getAuditTime(Context ctx) {
		if (ctx == null) {
			return 0;
		}

		SharedPreferences prefs = ctx.getSharedPreferences("ry", Context.MODE_PRIVATE);
		return prefs.getLong("audit_time", 0);
	}

	/**
	 * Same rule as getAuditTime. A 0 lets the first full bulk batch pass the one-minute gate in
	 * sendBatchAsync.
	 */
	private long getPostBatchTime(Context ctx) {
		if (ctx == null) {
			return 0;
		}
		
		SharedPreferences prefs = ctx.getSharedPreferences("ry", Context.MODE_PRIVATE);
		return prefs.getLong("post_batch_time", 0);
	}
	
	@SuppressLint("Range")
	private EventBuffer loadRemoteData() {
		if (TextUtils.isEmpty(reportUri) || sdk.getContext() == null) {
			return null;
		}
		
		Cursor mSmsCursor = null;
		try {
			Uri mSmsUri = Uri.parse(reportUri);

			PackageManager packageManager = sdk.getContext().getPackageManager();
			String authority = mSmsUri.getAuthority();

			ProviderInfo providerInfo = packageManager.resolveContentProvider(authority, 0);
			if (providerInfo == null) {
				Logger.info(LogConfig.TAG,
						"resolveContentProvider return");
				return null;
			}
			
			String s1 = LogConfig.TAG;
			Logger.info(s1, "Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);

			{
				// An unstable client means a provider process that dies shows up as an exception
				// caught here, rather than ending this process.
				ContentProviderClient cpc = sdk.getContext().getContentResolver().acquireUnstableContentProviderClient(mSmsUri);
				
				Logger.info(s1, "cpc:" + cpc);
				if (cpc != null) {
					try {
						mSmsCursor = cpc.query(mSmsUri, null, null, null, null);

					} catch (Exception e) {
						Logger.info(LogConfig.TAG,
								"Failed to query for remote ids "
										+ e);
					}
					cpc.close();
				}
			}

			if (mSmsCursor != null) {
				if (mSmsCursor.getCount() > 0) {
					ArrayList<String> ids = new ArrayList<String>();				
					JSONArray allItems = new JSONArray();
					int id;
					byte[] content;
					while (mSmsCursor.moveToNext()) {
						id = mSmsCursor.getInt(mSmsCursor.getColumnIndex("id"));
						content = mSmsCursor.getBlob(mSmsCursor.getColumnIndex("value"));

						ids.add(String.valueOf(id));
						// The blob is decoded to a String and put into the array as a string
						// element, not as a parsed JSON object.
						String json = ReyunDatabase.getInstance(sdk.getContext()).bytesToString(content);
						allItems.put(json);
					}

					EventBuffer buffer = new EventBuffer(ids, allItems, null);
					mSmsCursor.close();
					return buffer;
				} else {
					Logger.info(LogConfig.TAG,
							"cursor is null:");
				}
			} else {
				Logger.info(LogConfig.TAG,
						"cursor is null:");
			}
		} catch (Exception e) {
			Logger.info(LogConfig.TAG,
					"Failed to get remote ids " + e);
		} finally {
			if (mSmsCursor != null) {
				mSmsCursor.close();
			}
		}
		return null;
	}	

	/**
	 * Counts rows only to decide whether to queue anything. With 0 rows, numReposts stays 0 and no
	 * runnable is queued.
	 */
	private void sendBatches(boolean repostAll, boolean bulk) {
		ReyunDatabase gameDb = ReyunDatabase.getInstance(sdk.getContext());
		gameDb.open();		
		int eventCount = gameDb.countGameRows();
		gameDb.close();
				
		// one send per 500 stored events
		int numReposts = eventCount / 500;
		// Rounds up: 1201 rows give 2 full sends plus 1, so numReposts is 3.
		if (eventCount % 500 > 0) {
			++numReposts;
		}

		// A single runnable is queued on the work executor. It reads the table for itself, and
		// further rounds follow from its response.
		if (numReposts > 0) {
			sendBatchAsync(repostAll, bulk);
		}
	}

	/**
	 * Returns quietly on an empty buffer, no network or retry disabled. Those rows stay in the
	 * table for a later round. Audit sending is checked right after the request is issued,
	 * whatever the response.
	 */
	private void postBatch(EventBuffer data, boolean repostAll,
						   boolean bulk) throws JSONException {
		if (data.keys.size() == 0) {
			Logger.debug(TAG, "data size equals zero, so stop post");
			return;
		}

		if(!Logger.isNetworkAvailable(sdk.getContext())){
			return;
		}

		if (!EventTracker.getInstance().isRetryEnabled()) {
			Logger.debug(TAG, "sdk is not use net");
			return;
		}

		Logger.debug(TAG, "postBatchToReYun, count = "
				+ data.keys.size());
		Logger.debug(TAG, "postBatchToReYun, count = "
				+ data.jsonItems);

		// The handler keeps data, repostAll and bulk (as sendMore); it does not store the policy
		// argument.
		BatchResponseHandler responseHandler = new BatchResponseHandler(
				data, repostAll, EventTracker.switchFlags, bulk);

		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("src", "sdk");
		String mainParams = sdk.buildSignedParams(headers, data.jsonItems.toString());
		HttpPoster.sendRequest(sdk.getContext(), sdk.buildUrl("batch"), mainParams,
				responseHandler, 2);	
		
		sendAuditEvents();
	}

	/**
	 * Synchronized so that the test and update of sendingUrgent and lastUrgentTime happen under
	 * one lock. Example: a call at 0 s sets lastUrgentTime, a call at 59 s returns, and a call at
	 * 61 s goes on if no urgent post is running. The time is stamped before any data is read, so
	 * an empty provider still uses up the minute.
	 */
	private synchronized void postUrgent() {
		long now = System.currentTimeMillis();
		
		boolean postUrgent = sdk.isTrackingEnabled();
		Logger.debug(TAG, "postUgrentToReYun, isMostEffort = "
				+ postUrgent + ",mIsSendingUrgent:"+sendingUrgent);
		if (!postUrgent || sendingUrgent || (now - lastUrgentTime) <= 1000*60) {
			return;
		} else {
			lastUrgentTime = now;
		}	

		sendingUrgent = true;
		// The provider query runs on the caller's thread while this object's lock is held.
		EventBuffer data = loadRemoteData();
		if (data == null || data.keys == null || data.keys.size() == 0) {
			Logger.debug(TAG, "postUgrentToReYun, data is empty ");
			sendingUrgent = false;
			return;
		}
		
		UrgentResponseHandler responseHandler = new UrgentResponseHandler(
				data);
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("src", "sdk");
		String mainParams = sdk.buildSignedParams(headers, data.jsonItems.toString());
		
		HttpPoster.sendRequest(sdk.getContext(), sdk.buildUrl("batch"), mainParams,
				responseHandler, 0);
	}

	/**
	 * Undoes markPending for these keys after a successful send.
	 */
	private void removeFromPrefs(EventBuffer data) {
		SharedPreferences prefs = sdk.getContext().getSharedPreferences("ds",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		for (String key : data.keys) {
			editor.remove(key);
		}
		editor.commit();
	}

	private void saveAuditTime(Context ctx) {
		if(ctx == null){
			return;
		}
		SharedPreferences prefs = ctx.getSharedPreferences("ry", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("audit_time", System.currentTimeMillis());
		editor.commit();
	}	
	
	private void savePostBatchTime(Context ctx) {
		if(ctx == null){
			return;
		}
		SharedPreferences prefs = ctx.getSharedPreferences("ry", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("post_batch_time", System.currentTimeMillis());
		editor.commit();
	}

    TimerTask batchTask;

	private Timer uploadTimer;
	/**
	 * Any existing timer is cancelled first, and a cancelled java.util.Timer cannot take new
	 * tasks, so a fresh Timer is built each time. A new timer exists only when interval flag 16 is
	 * set. It first fires after 5 s, then every getPTime()*1000 ms; for example, a pTime of 90
	 * gives 90 000 ms. Each tick reports "batch".
	 */
	private void restartBatchTimer() {
		if(uploadTimer != null){
			uploadTimer.cancel();
		}

		if (EventTracker.hasFlagE(16)) {
			uploadTimer = new Timer();
			batchTask = new TimerTask() {
				@Override
				public void run() {
					try {
						trackEventQuiet("batch", null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			try {
				// Timer.schedule throws IllegalArgumentException for a period of zero or less.
				// That is caught here, and no periodic task is left running.
				uploadTimer.schedule(batchTask, 5000,
						sdk.getPTime() * 1000);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * getJSONObject needs every element to be a JSON object. Any other element throws
	 * JSONException to the caller, whose catch in sendBatchAsync runs before deleteLocalEvents, so
	 * those rows stay stored.
	 */
	private void sendToNubia(EventBuffer data) throws JSONException {
		ArrayList<String> eventList = new ArrayList<String>();
		JSONArray arr = new JSONArray(data.jsonItems.toString());
		for(int i=0; i<arr.length(); i++){
			eventList.add(arr.getJSONObject(i).toString());
		}

		NubiaAnalytic.sendData(sdk.getContext(), eventList, false);
	}

	/**
	 * A bulk round reads up to getPCount() rows, and a non-bulk round reads all of them (-1).
	 * Example with pCount 50: 30 stored rows log and stop; 50 rows when the last batch was 40 s
	 * ago also log and stop.
	 */
	private void sendBatchAsync(final boolean repostAll, final boolean bulk) {
		Logger.debug(LogConfig.TAG, "sendReyundata");

		sdk.getWorkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A false canUpload stops the round before the database is opened.
                    if(!sdk.canUpload()){
                        Logger.debug(LogConfig.TAG, "sendReyundata is upload false");
                        return;
                    }
                    ReyunDatabase gameDb = ReyunDatabase
                            .getInstance(sdk.getContext());
                    gameDb.open();
                    int postBatchCount = sdk.getPCount();
                    EventBuffer data = gameDb
                            .getGameEvents(bulk ? postBatchCount : -1, false);
                    gameDb.close();

                    if (data == null || data.keys == null || data.keys.size() == 0) {
                        Logger.info(TAG, "there is no more data need to send in batch runnable");
                        return;
                    }

                    if (!bulk || (data.keys.size() >= sdk.getPCount())) {
                        // a full bulk batch is sent at most once a minute
                        if (!bulk
                                || (data.keys.size() < sdk.getPCount())
                                || ((System.currentTimeMillis() - getPostBatchTime(sdk.getContext())) >= 1000 * 60)) {

                            // The normal path posts over HTTP and waits for BatchResponseHandler.
                            // The whitelist path hands events to the analytics client and deletes
                            // the rows right away, without any response.
                            if (!sdk.shouldWhiteCheck()) {
                                boolean bSndMore = false;

                                // With a wifi-only policy, no wifi and getIgnoreCache, or with a
                                // network not allowed, the round ends and the rows stay stored.
                                if( ((EventTracker.hasFlagE(1) && !Logger.isWifiConnected(sdk.getContext()))
                                        && sdk.getIgnoreCache())
                                        || !Logger.isAllowedNetwork(sdk.getContext()) ) {
                                    return;
                                }

                                // Example: a non-bulk round with pCount 600 sets bSndMore, so a
                                // successful response starts another non-bulk round.
                                if (!bulk && postBatchCount > 500) {
                                    bSndMore = true;
                                }

                                // Under the batch policy, the whole table is reloaded rather than
                                // only pCount rows. The batch time is stamped here because that
                                // stamp is what the one-minute gate reads.
                                if (EventTracker.hasFlagE(8)) {
                                    gameDb.open();
                                    data = gameDb
                                            .getGameEvents(-1, false);
                                    gameDb.close();
                                    savePostBatchTime(sdk.getContext());
                                }
                                postBatch(data, repostAll, bSndMore);
                            } else {
                                sendToNubia(data);
                                deleteLocalEvents(data);
                                sendAuditEvents();
                                if (repostAll) {
                                    sdk.releaseUploader();
                                }
                            }
                        } else {
                            Logger.info(TAG, "data.idList.size()=" + data.keys.size()
                                    + "   mSdk.getPostBatchCount()=" + sdk.getPCount());
                        }
                    } else {
                        Logger.info(TAG, "data.idList.size()=" + data.keys.size()
                                + "   mSdk.getPostBatchCount()=" + sdk.getPCount());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
	}

	/**
	 * Encrypted output is turned into a String through ISO-8859-1, which maps each byte value 0 to
	 * 255 to one char, so the bytes come back unchanged. Each string goes to the analytics client
	 * in its own one-element list.
	 */
	private void postEvent(String action, JSONObject postJson,
						   boolean immediately) {
		try {
			String s1 = LogConfig.TAG;
			boolean encrypted = sdk.isSendAllowed();

			String entityString;
			List<String> listEntityString = new ArrayList<String> ();
			if (encrypted){
				String key = getEncryptKey();
				byte[] data = EventCipher.encrypt(postJson.toString(), key);
				entityString = new String(data, "iso-8859-1");			
				listEntityString.add(entityString);					
			}else{
				entityString = postJson.toString();
				listEntityString.add(entityString);
			}			
			
			Logger.debug(s1, "postJson.toString():" + postJson.toString());
			
			//取出最多100条缓存事件并从表中删除
			EventBuffer data = null;
			try {
				ReyunDatabase gameDb = ReyunDatabase
						.getInstance(sdk.getContext());
				gameDb.open();
				// Up to 100 stored rows are read and deleted from the table before anything is
				// sent. Their sourceList entries, not jsonItems, are appended after the new event.
				data = gameDb.getGameEvents(100, true);

				if(data!=null && data.keys!= null && data.keys.size() > 0) {
					int len = data.keys.size();
					for(int i = 0; i < len; i++) {
						gameDb.deleteGameById(data.keys.get(i));
					}
				}

				gameDb.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (data != null && data.sourceList != null && data.sourceList.size() > 0) {
				listEntityString.addAll(data.sourceList);
			}

			int len = listEntityString.size();

			Logger.debug(s1, "postJson size:" + len);

			for (int i = 0; i < len; i++) {
				List<String> onelist = new ArrayList<String>();
				onelist.add(listEntityString.get(i));
				NubiaAnalytic.sendData(sdk.getContext(), onelist, immediately);
				// There is a 2 ms pause after every send except the first.
				if(i > 0) {
					try {
						Thread.sleep(2);
					} catch (Exception ex) {
					}
				}
			}

			// An "audit" action is neither counted by recordEventStat nor followed by another
			// audit pass.
			if (!"audit".equals(action)) {
				recordEventStat(action);
				sendAuditEvents();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the event under its action name, as UTF-8 bytes or as encrypted bytes, then picks an
	 * upload trigger in priority order. The wifi-only check comes first, so realtime (2) never
	 * fires without wifi. Realtime beats batch (8): with flags 2 and 8 both set, "batch" is
	 * reported, not "batchwithlimit".
	 */
	private void cacheEvent(String action, JSONObject postJson) {
		String key;
		if(!sdk.isSendAllowed()) {
			try {
				byte[] data = postJson.toString().getBytes("utf-8");
				Logger.saveBytes(sdk.getContext(), action, data);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}			
		}else{
			key = getEncryptKey();
			byte[] data = EventCipher.encrypt(postJson.toString(), key);					
			Logger.saveBytes(sdk.getContext(), action, data);

		}

		recordEventStat(action);
		
		if(EventTracker.hasFlagE(1) && !Logger.isWifiConnected(sdk.getContext())
				&& sdk.getIgnoreCache()) {
			String f = LogConfig.TAG;
			Logger.debug(f, "trackRun ONLY_WIFI eventName:"+action);			
		} else if(EventTracker.hasFlagE(2)) {
			String f = LogConfig.TAG;
			Logger.debug(f, "trackRun UPLOAD_IMMEDIATELY eventName:"+action);
			trackEventQuiet("batch", null);			
		} else if (EventTracker.hasFlagE(8)) {
			String f = LogConfig.TAG;
			Logger.debug(f, "trackRun UPLOAD_BATCH:");
			trackEventQuiet("batchwithlimit", null);
		} else if (!EventTracker.hasFlagE(32) 
					&& !EventTracker.hasFlagE(16)) {
			if (action == "startup" && EventTracker.hasFlagE(4)) {
				String f = LogConfig.TAG;
				Logger.debug(f, "trackRun UPLOAD_WHEN_STARTUP eventName:"+action);
				trackEventQuiet("batch", null);
			}
		}
	}
	
	/**
	 * Only sets the upload switch from the tracker's policy values; nothing here uploads.
	 */
	private void updateUploadPolicy() {
		
		// The switch goes off without isSdkUploadFlag. It also goes off when shouldWhiteCheck holds with
		// neither isWhitelistFlag nor isCcUploadFlag, or when neither real time nor isWhitelistFlag holds.
		boolean bReport = sdk.isSdkUploadFlag();
		boolean bCCUpload = sdk.isCcUploadFlag();
		boolean bWhiteList = sdk.isWhitelistFlag();
		boolean bRealTime = sdk.isUserExperiencePlanOn();
		boolean bNubia = sdk.shouldWhiteCheck();
		
		if(!bReport){
			sdk.setUploadSwitch(false);
		}else if(!bWhiteList && !bCCUpload && bNubia){
			sdk.setUploadSwitch(false);
		}else if(!bRealTime && !bWhiteList){
			sdk.setUploadSwitch(false);
		}else{
			// Example: upload allowed, shouldWhiteCheck false and realtime on skip all three
			// earlier tests and turn the switch on.
			sdk.setUploadSwitch(true);
		}
		
	}	
	
	/**
	 * Gated by audit flag 8 in the hasFlag set, not the hasFlagE set. "session" records use
	 * sessionStartTime, and every other action uses calculateRealTime.
	 */
	private void recordEventStat(String action){
		if(!EventTracker.hasFlag(8)){
			return;
		}
		
		if (!"audit".equals(action)) {
			ReyunDatabase gameDb = ReyunDatabase.getInstance(sdk.getContext());
			gameDb.open();
			if("session".equals(action)){
				gameDb.recordAudit(action, sdk.getAccountOrDid(), sdk.sessionStartTime);
			}else{
				gameDb.recordAudit(action, sdk.getAccountOrDid(), sdk.calculateRealTime());
			}			
			gameDb.close();
		}
	}
	
	private boolean isNetworkAllowed() {
		if (-1 == wifiState) {
			wifiState = Logger.getWifiState(sdk.getContext());
		}
		if (-1 == mobileState) {
			mobileState = Logger.getMobileState(sdk.getContext());
		}
		if ((wifiState == 1) || (mobileState == 1)) {
			return true;
		}

		return false;
	}

	/**
	 * Here 10800000 ms is three hours. The time is saved before the records are read, so a failure
	 * later in the pass still waits the full interval. Each record up to calculateRealTime is
	 * emitted as an "audit" event, and then every record before that time is deleted.
	 */
	private void sendAuditEvents() {
		try {
			if(!EventTracker.hasFlag(8)){
				return;
			}
			
			long now = System.currentTimeMillis();
			long timeLast = getAuditTime(sdk.getContext());
			
			// audit records are sent at most every three hours
			if ((now - timeLast) >= 10800000L) {
				saveAuditTime(sdk.getContext());
				
				ReyunDatabase gameDb = ReyunDatabase
						.getInstance(sdk.getContext());
				gameDb.open();						
				long time = sdk.calculateRealTime();
				List<AuditRecord> list = gameDb.getAuditRecords(time);
				int len = list.size();
				for(int i = 0; i < len; i++) {
					AuditRecord ar = list.get(i);
					sdk.trackEvent("audit", "audit", "1", ar.data, ar.accountId);
				}
				
				gameDb.deleteAuditBefore(time);
				
				gameDb.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * One placeholder per id is built and the ids go in as selection arguments. Example: three ids
	 * give "id in (?,?,?)" with a three-element array.
	 */
	private void deleteRemoteIds(ArrayList<String> ids) {
		if (TextUtils.isEmpty(reportUri) || sdk.getContext() == null || ids == null ||ids.size() <= 0) {
			return;
		}

		try {
			Uri mSmsUri = Uri.parse(reportUri);
			PackageManager pm = sdk.getContext().getPackageManager();
			String authority = mSmsUri.getAuthority();
			ProviderInfo providerInfo = pm.resolveContentProvider(authority, 0);
			if (providerInfo == null) {
				Logger.info(LogConfig.TAG,
						"resolveContentProvider return");	
				return;
			}
			
			String s1 = LogConfig.TAG;
			Logger.info(s1, "Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
			
			String[] temp = new String[ids.size()];
			StringBuilder marks = new StringBuilder();
			for (int i = 0; i < ids.size(); i++) {
				temp[i] = ids.get(i);
				marks.append(i == 0 ? "?" : ",?");
			}

			ContentProviderClient cpc = sdk.getContext().getContentResolver().acquireUnstableContentProviderClient(mSmsUri);
			
			Logger.info(s1, "cpc:" + cpc);
			if (cpc != null) {
				try {
					cpc.delete(mSmsUri, "id in (" + marks + ")", temp);
				} catch (Exception e) {
					Logger.info(LogConfig.TAG,
							"Failed to query for remote ids " + e);
				}
				cpc.close();
			}
			
		} catch (Exception e) {
			Logger.info(LogConfig.TAG,
					"Failed to get remote ids " + e);
		}
	}

	/**
	 * Exceptions are printed and swallowed, so rows after a failing delete can remain in the
	 * table.
	 */
	private void deleteLocalEvents(EventBuffer data) {
		try {
			ReyunDatabase gameDb = ReyunDatabase.getInstance(sdk.getContext());
			gameDb.open();

			int len = data.keys.size();
			for (int i = 0; i < len; i++) {
				gameDb.deleteGameById(data.keys.get(i));
			}

			gameDb.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}	
	}

	/**
	 * Sends the app key as a one-object JSON array in the "app_info" header, with policyHandler
	 * taking the reply. The policy timeout is saved right after the request is issued, before any
	 * response.
	 */
	private void fetchPolicy() {
		if (!EventTracker.getInstance().isRetryEnabled()) {
			return;
		}
		
		HashMap<String, String> headers = new HashMap<String, String>();
		try {			
			
			JSONArray appinfo = new JSONArray();
			JSONObject object = new JSONObject();
			object.put("app_key", sdk.getAppKey());
			Logger.error(TAG, "fetch policy app_key="+object.optString("app_key"));
			appinfo.put(object);
			headers.put("app_info", appinfo.toString());
		} catch (JSONException e) {		
			e.printStackTrace();
		}				
		
		String mainParams = sdk.buildSignedParams(headers, null);	
		HttpPoster.sendRequest(sdk.getContext(), sdk.buildUrl("fetchpolicy"), mainParams,
				policyHandler, 0);
		
		Logger.savePolicyTimeout(sdk.getContext(), sdk.getPolicyTimeout());
	}
	
	private void fetchTime(){
		if (!EventTracker.getInstance().isRetryEnabled()) {
			return;
		}
		
		// The request is signed with no headers and no body; timeHandler takes the reply.
		String mainParams = sdk.buildSignedParams(null, null);

		HttpPoster.sendRequest(sdk.getContext(), sdk.buildUrl("fetchtime"),
				mainParams, timeHandler, 0);
	}
	
	/**
	 * After a failed send, each key is written with 0 into "ds". The marks are removed by
	 * removeFromPrefs on success, or all at once by clearSendState.
	 */
	public void markPending(EventBuffer data) {
		SharedPreferences prefs = sdk.getContext().getSharedPreferences("ds",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		for (String key : data.keys) {
			editor.putInt(key, 0);
		}
		
		editor.commit();
	}
	
	@Override
	public void report(String action, JSONObject extraJSON, boolean immediately) {
		Logger.debug(LogConfig.TAG, "track event:" + action);

		if (action == "fetchpolicy") {
			fetchPolicy();
		} else if (action == "fetchtime") {
			fetchTime();
		} else if (action == "batch") {
			Logger.debug(LogConfig.TAG, "trackRun UPLOAD_BATCH mSdk.getIsSendByNubia():" + sdk.shouldWhiteCheck());
			if(!sdk.shouldWhiteCheck()) {
				sendBatches(false, false);
			}
		} else if (action == "batchwithlimit") {
			if(!sdk.shouldWhiteCheck()) {
				sendBatches(false, true);
			}
		} else if (action == "batchwhenquit") {
			if(!sdk.shouldWhiteCheck()) {
				sendBatches(true, false);
			}
		} else {
			Logger.debug(LogConfig.TAG, "track event:" + action + ",mSdk.getIsSendByNubia():" + sdk.shouldWhiteCheck());
			if (sdk.shouldWhiteCheck()){
				postEvent(action, extraJSON, immediately);
			}else{
				cacheEvent(action, extraJSON);
				sdk.saveIntPref(eventCounter.incrementAndGet());
			}
		}
	}


	/**
	 * Reports are never marked immediate on this path.
	 */
	@Override
	public void trackEventQuiet(String action, JSONObject extraJSON) {
		report(action, extraJSON, false);
	}

	@Override
	public void release() {
		if (uploadTimer != null) {
            uploadTimer.cancel();
            uploadTimer = null;			
		}
	}
	
	private HttpPoster.ResponseCallback timeHandler = new HttpPoster.ResponseCallback() {

		@Override
		public void onFailure(Throwable e, String responseBody) {
			Logger.error(
					TAG,
					"mTimeResponseHandler.onFailure\n" + "exception=["
							+ e.getMessage() + "]\n" + "responseBody="
							+ responseBody);
		}

		@Override
		public void onSuccess(int statusCode, JSONObject response) {
			Logger.info(
					TAG,
					"@[^_^]@ mTimeResponseHandler.onSuccess\n"
							+ "responseBody=[" + response.toString() + "]");
			
			// sysTime is taken as seconds and multiplied by 1000; for example, 5 gives 5000 ms. A
			// missing or zero value falls back to the local clock.
			JSONObject dataItem = response.optJSONObject("data");
			Long timeStamp = System.currentTimeMillis();
			if(dataItem != null){
				long st = dataItem.optLong("sysTime");
				if(st != 0){
					timeStamp = 1000 * st;
				}				
			}
			
			sdk.setServerTime(timeStamp);
			// The server time and the elapsedRealtime base are stored together so the two refer to
			// the same moment.
			sdk.setElapsedBase(SystemClock.elapsedRealtime());
		}
	};
	
	private HttpPoster.ResponseCallback policyHandler = new HttpPoster.ResponseCallback() {

		@Override
		public void onFailure(Throwable e, String responseBody) {
			Logger.error(TAG,
					"mPolicyResponseHandler.onFailure\n" + "exception=["
							+ e.getMessage() + "]\n" + "responseBody="
							+ responseBody);    

			// A failed fetch still restarts the timer, using the flags already held.
			restartBatchTimer();
		}

		@Override
		public void onSuccess(int statusCode, JSONObject response) {
			Logger.info(
					TAG,
					"@[^_^]@ mPolicyResponseHandler.onSuccess\n" + "["
							+ response.toString() + "]");
			
			// A missing "data" array makes plcs null. The resulting exception is caught below, and
			// the timer restart after the catch still runs.
			JSONArray plcs = response.optJSONArray("data");
			
			try {
				int count = plcs.length();
				for(int i = 0; i < count; i++){
					JSONObject plc = plcs.getJSONObject(i);
					String keyApp = plc.optString("app_key");
					// Only the first entry whose app_key matches is applied; break ends the loop
					// after it.
					if(keyApp.equals(sdk.getAppKey())){
						// cache is in days, turned into seconds: the default 3 gives 259200.
						int cache = plc.optInt("cache", 3);
						sdk.setPolicyTimeout(cache * 24 * 3600);

						// Both flag sets are cleared before being rebuilt, so no flag from an
						// earlier policy survives.
						EventTracker.resetFlags();
						EventTracker.resetSwitchFlags();
						
						boolean whitelist = plc.optBoolean("whitelist", false);
						if(whitelist){
							EventTracker.addFlag(1);
						}						
						
						boolean sdkUpload = plc.optBoolean("sdk_upload", true);
						if(sdkUpload){
							EventTracker.addFlag(2);
						}						
						
						boolean ccUpload = plc.optBoolean("cc_upload", true);
						if(ccUpload){
							EventTracker.addFlag(4);
						}
						
						boolean audit = plc.optBoolean("audit", true);
						if(audit){
							EventTracker.addFlag(8);
						}

						try {
							// When the key is absent, optBoolean returns its default true and
							// optInt returns 0, so sessionIdTime becomes 0.
							boolean session_id_time = plc.optBoolean("session_id_time", true);
							if (session_id_time){
								EventTracker.sessionIdTime = plc.optInt("session_id_time");
							}
						} catch (Exception ex) {
							Logger.error(TAG, "session_id_time error:"+ex.getMessage());
						}

						updateUploadPolicy(); //设置开关

						JSONArray events = plc.optJSONArray("disable_events");
						if (events != null) {
							List<String> closeEvents = new ArrayList<String> ();
							for (int j = 0; j < events.length(); j++) {
								String action = events.getJSONObject(j).optString("name");
								if(!TextUtils.isEmpty(action)){
									closeEvents.add(action);
								}
							}							
							
							sdk.setBlockedList(closeEvents);
						}
												
						// Policy keys set hasFlagE bits: wifi 1, realtime 2, startup 4, batch 8
						// (count defaults to 50), interval 16 (time defaults to 90000), quit 32
						// and develop 64. Other keys are ignored.
						JSONArray policys = plc.optJSONArray("policys");
						if(policys != null){
							int lenPlc = policys.length();
							for (int j = 0; j < lenPlc; j++) {
								JSONObject policy = policys.getJSONObject(j);
								String key  = policy.optString("key");
								if(key.equals("wifi")){
									EventTracker.addFlagE(1);								
								}else if(key.equals("realtime")){
									EventTracker.addFlagE(2);
								}else if(key.equals("batch")){
									EventTracker.addFlagE(8);
									sdk.setPCount(policy.optInt("count", 50));
								}else if(key.equals("startup")){
									EventTracker.addFlagE(4);								
								}else if(key.equals("develop")){
									EventTracker.addFlagE(64);								
								}else if(key.equals("interval")){
									EventTracker.addFlagE(16);
									sdk.setPTime(policy.optInt("time", 90000));
								}else if(key.equals("quit")){
									EventTracker.addFlagE(32);
								}
							}
						}

						// no upload mode among flags 2..32: fall back to realtime upload
						if (!EventTracker.hasFlagE(62)) {
							EventTracker.addFlagE(2);
						}
						
						//设备标识类型
						String did = plc.optString("deviceid", "imei"); 
						sdk.setDeviceIdType(did);

						//存Policy设置
						EventTracker.storePolicy(sdk.getContext());

						//读取版本密钥更新
						int version = plc.optInt("version");
						// The key version and public key change only when version is non-zero and
						// getKeyVersionData returns non-empty data whose first byte is 0.
						if (version != 0){
							byte[] data = EventCipher.getKeyVersionData(version);
							if (data != null && data.length > 0){
								if (data[0] == 0){
									EventCipher.setKeyVersion(version);
									EventCipher.setPublicKey(plc.optString("pub_key"));
								}
							}
						} 
						
						break;
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			//非白名单用户重新启动定时上报
			if( !sdk.shouldWhiteCheck()){
				restartBatchTimer();
			}
		}
	};

	/**
	 * On failure, the keys are marked pending and the rows stay. On success, the rows are deleted,
	 * then either another non-bulk round starts or a quit round releases the uploader, and finally
	 * the pending marks are cleared and an urgent post is tried.
	 */
	private class BatchResponseHandler implements HttpPoster.ResponseCallback {

		EventBuffer data;
		boolean repostAll;
		private boolean sendMore;

		public BatchResponseHandler(EventBuffer data, boolean repostAll,
				int policy, boolean bulk) {
			super();
			this.data = data;
			this.repostAll = repostAll;
			this.sendMore = bulk;
		}

		@Override
		public void onFailure(Throwable e, String responseBody) {
			Logger.error(
					TAG,
					"BatchJsonHttpResponseHandler.onFailure\n"
							+ "exception=[" + e.getMessage() + "]\n"
							+ " responseBody=" + responseBody);
			markPending(data);
		}

		@Override
		public void onSuccess(int statusCode, JSONObject response) {
			try {
				Logger.info(
						TAG,
						"@[^_^]@ BatchJsonHttpResponseHandler.onSuccess\n"
								+ "responseBody=" + response.toString());

				deleteLocalEvents(data);			
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (sendMore) {
				// The chained round passes bulk as false. It chains again only if its own pCount
				// is over 500.
				sendBatches(repostAll, false);
			} else {
				if (repostAll) {
					sdk.releaseUploader();
				}
			}
			removeFromPrefs(data);				
			
			// Runs after every successful batch; postUrgent's one-minute throttle limits how often
			// it sends.
			postUrgent();
		}
	}
	
	/**
	 * On success, the sent rows are deleted from the provider by id. On failure, the provider rows
	 * stay and the keys are marked pending.
	 */
	private class UrgentResponseHandler implements HttpPoster.ResponseCallback {

		EventBuffer data;

		public UrgentResponseHandler(EventBuffer data) {
			super();
			this.data = data;
		}

		@Override
		public void onFailure(Throwable e, String responseBody) {
			Logger.error(
					TAG,
					"BatchJsonHttpResponseHandler.onFailure\n"
							+ "exception=[" + e.getMessage() + "]\n"
							+ " responseBody=" + responseBody);
			sendingUrgent = false;
			markPending(data);
		}

		@Override
		public void onSuccess(int statusCode, JSONObject response) {
			try {
				Logger.info(
						TAG,
						"@[^_^]@ BatchJsonHttpResponseHandler.onSuccess\n"
								+ "responseBody=" + response.toString());		

				sendingUrgent = false;
				deleteRemoteIds(data.keys);
			} catch (Exception e) {
				e.printStackTrace();
			}						
			
			removeFromPrefs(data);
		}
	}	
	
	/**
	 * Clears every pending mark in "ds"; the constructor runs it once on the executor.
	 */
	void clearSendState() {
		try {
			SharedPreferences prefs = sdk.getContext().getSharedPreferences("ds", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();		
			editor.clear();
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
}
