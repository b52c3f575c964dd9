/*
 * Gathers device identifiers from a local cache, a remote content provider and a collector, then
 * picks one as did. refreshIds drives the work. It optionally reloads the cache with readIds,
 * merges remote values in queryProvider, adds collected ids and a generated lrndId in
 * updateIdsFromOaid, and derives did in computeBestId. It then saves when anything changed and
 * notifies the listener. The constructor's flags decide which sources count, how did is chosen and
 * whether the cache is a file or shared preferences.
 */
package cn.dradaria.neopush.commons.deviceid;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

public class DeviceIdProvider {


	private static final String LOG_TAG = "DeviceId";
	public static final String OAID_URI = "content://cn.dradaria.provider.deviceid.dataid/oaid";
	public static final String VAID_URI = "content://cn.dradaria.provider.deviceid.dataid/vaid";
	public static final String AAID_URI = "content://cn.dradaria.provider.deviceid.dataid/aaid";
	public static final String GRNDID_URI = "content://cn.dradaria.provider.deviceid.dataid/grndid";

	public static final String PROVIDER_URI = "content://cn.dradaria.provider.DeviceId";

	/**
	 * Bits for the constructor's flags, tested with hasFlag. 1 lets the provider's grndId always
	 * replace the local one, 2 prefers udid, 4 derives did from the first IMEI or MEID, 8 puts
	 * grndId first, 16 hashes that derived id, 32 leaves the serial off it. 64 skips IMEI, MEID
	 * and serial from both collector and provider, and 128 uses the file cache instead of shared
	 * preferences.
	 */
	public static final int FLAG_BIT_1 = 1;
	public static final int FLAG_BIT_2 = FLAG_BIT_1 << 1;
	public static final int FLAG_BIT_4 = FLAG_BIT_1 << 2;
	public static final int FLAG_BIT_8 = FLAG_BIT_1 << 3;
	public static final int FLAG_BIT_16 = FLAG_BIT_1 << 4;
	public static final int FLAG_BIT_32 = FLAG_BIT_1 << 5;
	public static final int FLAG_BIT_64 = FLAG_BIT_1 << 6;
	public static final int FLAG_BIT_128 = FLAG_BIT_1 << 7;


	/**
	 * LRNDID_KEY and DID_KEY appear only in the cache key lists, and ALTID_KEY only in the
	 * provider's column list, so altId is never stored.
	 */
	static final String GRNDID_KEY = "device_ids_grndid";
	private static final String LRNDID_KEY = "device_ids_lrndid";
	static final String ALTID_KEY = "device_ids_altid";
	static final String IMEIS_KEY = "device_ids_imeis";
	static final String MEIDS_KEY = "device_ids_meids";
	static final String SERIAL_KEY = "device_ids_serial";
	static final String UDID_KEY = "device_ids_udid";

	private static final String DID_KEY = "device_ids_did";

	private IdCache reader = new IdCache();

	private String providerUri;

	private IdChangeListener listener;

	private int flags;

	private String grndId;

	private String altId;

	/**
	 * The eight-zero string marks lrndId, did and serial as unknown; updateIdsFromOaid generates
	 * lrndId only while it still holds this value.
	 */
	private String lrndId = "00000000";

	public DeviceIdProvider(String uri, int flags) {

		providerUri = uri;

		this.flags = flags;
	}

	/**
	 * Names the cache file or preferences set and the file lock taken in refreshIdsSynchronized;
	 * setCacheName changes all of these.
	 */
	private String cacheName = "device_ids_cache";

	private String did = "00000000";

	private String udid;

	private ArrayList<String> imeiList = new ArrayList<String>();

	private ArrayList<String> meidList = new ArrayList<String>();

	private String serial = "00000000";

	/**
	 * Takes the first rule that applies: grndId with flag 8, udid with flag 2, an id from the
	 * first IMEI (else first MEID) with flag 4, then grndId, lrndId or the placeholder. For
	 * example, with flag 4, first IMEI 111 and serial S1 the result is 111#S1. Adding flag 32
	 * gives 111, and adding flag 16 passes the string to IdCodec.sha256Hex instead.
	 */
	private String computeBestId() {

		final String theBestId;

		if (hasFlag(FLAG_BIT_8) && !TextUtils.isEmpty(grndId)) {

			theBestId = grndId;

		} else if (hasFlag(FLAG_BIT_2) && !TextUtils.isEmpty(udid)) {

			theBestId = udid;

		} else if (hasFlag(FLAG_BIT_4)) {

			final String ids;
			final boolean hashed = hasFlag(FLAG_BIT_16);
			final boolean noAppend = hasFlag(FLAG_BIT_32);

			if (imeiList.size() > 0) {

				final String imei = imeiList.get(0);

				if (noAppend) {

					ids = imei;

				} else {

					ids = new StringBuilder(String.valueOf(imei)).append("#").append(serial).toString();
				}

				if (hashed) {

					theBestId = IdCodec.sha256Hex(ids, null);

				} else {

					theBestId = ids;
				}

			} else if (meidList.size() > 0) {

				final String meid = meidList.get(0);

				if (noAppend) {

					ids = meid;

				} else {

					ids = new StringBuilder(String.valueOf(meid)).append("#").append(serial).toString();
				}

				if (hashed) {

					theBestId = IdCodec.sha256Hex(ids, null);

				} else {

					theBestId = ids;
				}

			} else if (!TextUtils.isEmpty(grndId)) {

				theBestId = grndId;

			} else if (lrndId != null) {

				theBestId = lrndId;

			} else {

				theBestId = "00000000";
			}

		} else if (!TextUtils.isEmpty(grndId)) {

			theBestId = grndId;

		} else if (lrndId != null) {

			theBestId = lrndId;

		} else {

			theBestId = "00000000";
		}

		return theBestId;
	}

	/**
	 * Every bit of the mask must be set: with flags 20 (16|4), hasFlag(4) and hasFlag(16) hold
	 * while hasFlag(8) does not.
	 */
	private boolean hasFlag(final int flag) {

		return (this.flags & flag) == flag;
	}

	/**
	 * Resets each field to its default first, so a value absent from storage cannot survive from
	 * an earlier read. The values array is filled by position, so both arrays must keep the same
	 * order.
	 */
	private void readIds(Context context) {

		this.imeiList.clear();
		this.meidList.clear();
		this.serial = "00000000";
		this.udid = null;
		this.grndId = null;
		this.lrndId = "00000000";
		this.did = "00000000";

		final String[] ids = { IMEIS_KEY, MEIDS_KEY, SERIAL_KEY, UDID_KEY, GRNDID_KEY, LRNDID_KEY, DID_KEY };

		final String[] values = new String[ids.length];

		if (hasFlag(FLAG_BIT_128)) {

			reader.loadFromFile(context, cacheName, ids, values);

		} else {

			reader.loadFromSharedPreferences(context, cacheName, ids, values);
		}

		IdCodec.splitIds(values[0], imeiList, true);
		IdCodec.splitIds(values[1], meidList, true);

		// An empty stored serial, lrndId or did keeps the placeholder, while udid and grndId are
		// taken as read, null included.
		final String value2 = values[2];

		if (!TextUtils.isEmpty(value2)) {

			this.serial = value2;
		}

		this.udid = values[3];
		this.grndId = values[4];

		final String value5 = values[5];

		if (!TextUtils.isEmpty(value5)) {

			this.lrndId = value5;
		}

		final String value6 = values[6];

		if (!TextUtils.isEmpty(value6)) {

			this.did = value6;
		}
	}

	private void saveIds(Context context) {

		// The IMEI list has no key here, and the MEID and udid slots receive empty strings.
		final String[] ids = { MEIDS_KEY, SERIAL_KEY, UDID_KEY, GRNDID_KEY, LRNDID_KEY, DID_KEY };

		final String[] values = { "", this.serial, "", this.grndId, this.lrndId, this.did };

		if (hasFlag(FLAG_BIT_128)) {

			reader.saveToFile(context, cacheName, ids, values);

		} else {

			reader.saveToSharedPreferences(context, cacheName, ids, values);
		}
	}

	/**
	 * Collected ids are skipped with flag 64 or when allowOaid is false. lrndId is generated only
	 * while still the placeholder, seeded from the serial when that is known.
	 */
	private void updateIdsFromOaid(Context context, final boolean allowOaid) {

		if (!hasFlag(FLAG_BIT_64) && allowOaid) {

			DeviceInfoCollector.collectDeviceIds(context, this.imeiList, this.meidList);

			final String serialTmp = DeviceInfoCollector.buildDeviceKey();

			if (!TextUtils.isEmpty(serialTmp)) {

				this.serial = serialTmp;
			}
		}

		if ("00000000".equals(this.lrndId)) {

			String androidId = "";

			if (TextUtils.isEmpty(androidId) && !"00000000".equals(this.serial)) {

				androidId = this.serial;
			}

			this.lrndId = SwIdGenerator.generateId(androidId);
		}
	}

	/**
	 * Makes up to three query attempts, sleeping 10 ms between attempts but not after the last
	 * one. It stops at once when no provider resolves for the authority. The client is closed
	 * right after the query, while the cursor is kept for reading.
	 */
	private void queryProvider(Context context) {

		if (TextUtils.isEmpty(this.providerUri) || context == null) {

			return;
		}

		Cursor cursor = null;

		queryLoop: for (int i = 0; i < 3; ++i) {

			try {

				final Uri uri = Uri.parse(this.providerUri);

				final PackageManager pktManager = context.getPackageManager();

				final ProviderInfo providerInfo = pktManager.resolveContentProvider(uri.getAuthority(), 0);

				if (providerInfo == null) {

					break;
				}

				final ContentResolver resolver = context.getContentResolver();

				final ContentProviderClient client = resolver.acquireUnstableContentProviderClient(uri);

				if (client != null) {

					try {

						cursor = client.query(uri, null, null, null, null);

					} catch (final Exception e) {

						Log.e(LOG_TAG, "Failed to query for remote ids " + e);
					}

					client.close();
				}

			} catch (Exception e) {

				Log.e(LOG_TAG, "Failed to get remote ids " + e);
			}

			if (cursor != null) {

				break queryLoop;
			}

			if (i < 2) {

				try {

					Thread.sleep(10L);

				} catch (final Exception e) {}
			}
		}

		// An absent or empty cursor leaves every field as it was.
		if (cursor == null || cursor.getCount() <= 0) {

			if (cursor != null) {

				cursor.close();
			}

			return;
		}

		String[] ids = { IMEIS_KEY, MEIDS_KEY, SERIAL_KEY, UDID_KEY, GRNDID_KEY, ALTID_KEY };

		String[] values = new String[ids.length];

		reader.readCursorRow(cursor, ids, values, true);

		if (!hasFlag(FLAG_BIT_64)) {

			final String imeis = values[0];
			final String meids = values[1];

			IdCodec.splitIds(imeis, this.imeiList, true);
			IdCodec.splitIds(meids, this.meidList, true);

			final String serialTmp = values[2];

			if (!TextUtils.isEmpty(serialTmp)) {

				this.serial = serialTmp;
			}
		}

		final String udid = values[3];

		if (!TextUtils.isEmpty(udid)) {

			this.udid = udid;
		}

		final String value4 = values[4];

		final String grndId;

		// A value IdCodec.isAllZeros accepts is treated as no grndId.
		if (IdCodec.isAllZeros(value4)) {

			grndId = null;

		} else {

			grndId = value4;
		}

		// With flag 1 the provider's value always wins, even when it clears grndId to null.
		// Otherwise it is adopted only when no grndId is held, lrndId is still the placeholder and
		// the remote value is not empty. The listener hears either change with fromRemote true.
		if (hasFlag(FLAG_BIT_1)) {

			if (!TextUtils.equals(grndId, this.grndId)) {

				final String oldId = this.grndId;

				this.grndId = grndId;

				if (this.listener != null) {

					this.listener.onIdChanged(oldId, grndId, true);
				}
			}

		} else if (TextUtils.isEmpty(this.grndId) && "00000000".equals(this.lrndId) && !TextUtils.isEmpty(grndId)) {

			this.grndId = grndId;

			if (this.listener != null) {

				this.listener.onIdChanged(null, grndId, true);
			}
		}

		// Overwritten on every non-empty read, null included.
		this.altId = values[5];
	}

	/**
	 * Passes the value straight to IdCache.setMultiProcess; nothing in this class logs through it.
	 */
	public void setLogEnabled(boolean enabled) {

		this.reader.setMultiProcess(enabled);
	}

	public String getAltId() {

		return this.altId;
	}

	public String getDid() {

		return this.did;
	}

	public String getImeis() {

		if (this.imeiList.size() > 0) {

			return IdCodec.joinIds(this.imeiList);

		} else {

			return null;
		}
	}

	public String getLrndId() {

		return this.lrndId;
	}

	public String getMeids() {

		if (this.meidList.size() > 0) {

			return IdCodec.joinIds(this.meidList);

		} else {

			return null;
		}
	}

	/**
	 * Ignores the flags: returns the first IMEI, else the first MEID, hashed through
	 * IdCodec.sha256Hex with a null secret when needHash is set. Returns null when both lists are
	 * empty.
	 */
	public String getPreferredId(final boolean needHash) {

		final String preferId;
		final String secret = null;

		if (this.imeiList.size() > 0) {

			final String imei = this.imeiList.get(0);

			if (needHash) {

				preferId = IdCodec.sha256Hex(imei, secret);

			} else {

				preferId = imei;
			}

		} else if (this.meidList.size() > 0) {

			final String meid = this.meidList.get(0);

			if (needHash) {

				preferId = IdCodec.sha256Hex(meid, secret);

			} else {

				preferId = meid;
			}

		} else {

			preferId = null;
		}

		return preferId;
	}

	public String getAllIds() {

		final String ids;

		if (this.imeiList.size() > 0 || this.meidList.size() > 0) {

			final ArrayList<String> idList = new ArrayList<String>();
			idList.addAll(this.imeiList);
			idList.addAll(this.meidList);

			ids = IdCodec.joinIds(idList);

		} else {

			ids = null;
		}

		return ids;
	}

	public String getGrndId() {

		return this.grndId;
	}

	public String getSerial() {

		return this.serial;
	}

	public String getUdid() {

		return this.udid;
	}

	public void refreshIds(Context context, boolean refreshCache, boolean allowOaid) {

		if (context == null) {

			return;
		}

		if (refreshCache) {

			readIds(context);
		}

		// Snapshots every field before the remote and collector steps, so the comparison below can
		// decide whether to save.
		final ArrayList<String> ids = new ArrayList<String>(this.imeiList);
		final ArrayList<String> meids = new ArrayList<String>(this.meidList);
		final String oldSerial = this.serial;
		final String oldUdid = this.udid;
		final String oldGrndId = this.grndId;
		final String oldLrndId = this.lrndId;
		final String oldDid = this.did;

		// queryProvider runs first, so its grndId adoption test sees lrndId as it stood before
		// this call generated one.
		queryProvider(context);

		updateIdsFromOaid(context, allowOaid);

		final boolean idsModified;
		final boolean meidsModified;
		final boolean serialModified;
		final boolean udidModified;
		final boolean grndIdModified;
		final boolean lrndIdModified;
		final boolean didModified;

		// Sorting makes the first IMEI or MEID, which computeBestId and getPreferredId use,
		// independent of the order the sources supplied them.
		if (!this.imeiList.isEmpty()) {

			Collections.sort(this.imeiList);
		}

		if (!this.meidList.isEmpty()) {

			Collections.sort(this.meidList);
		}

		this.did = computeBestId();

		idsModified = !ids.equals(this.imeiList);

		meidsModified = !meids.equals(this.meidList);

		serialModified = !TextUtils.equals(oldSerial, this.serial);

		udidModified = !TextUtils.equals(oldUdid, this.udid);

		grndIdModified = !TextUtils.equals(oldGrndId, this.grndId);

		lrndIdModified = !TextUtils.equals(oldLrndId, this.lrndId);

		didModified = !TextUtils.equals(oldDid, this.did);

		// A change in any of the seven values triggers a save; the listener hears only a change of
		// did, with fromRemote false.
		if (idsModified || meidsModified || serialModified || udidModified || grndIdModified || lrndIdModified || didModified) {

			saveIds(context);
		}

		if (this.listener != null && !TextUtils.equals(oldDid, this.did)) {

			this.listener.onIdChanged(oldDid, this.did, false);
		}
	}

	/**
	 * Locks Context.class, a monitor shared with any other code that synchronizes on that class
	 * object. With useFileLock it also holds the cache file lock around the refresh.
	 */
	public void refreshIdsSynchronized(Context context, boolean refreshCache, boolean useFileLock, boolean allowOaid) {

		if (context == null) {

			return;
		}

		synchronized (Context.class) {

			if (useFileLock) {

				Object lock = this.reader.acquireFileLock(context, this.cacheName);

				this.refreshIds(context, refreshCache, allowOaid);
				this.reader.releaseFileLock(lock);

			} else {

				this.refreshIds(context, refreshCache, allowOaid);
			}
		}
	}

	public void setCacheName(String name) {

		this.cacheName = name;
	}

	public void setIntervalMillis(long millis) {

		this.reader.setTimeoutMs(millis);
	}

	public void setListener(IdChangeListener listener) {

		this.listener = listener;
	}

	public void setFallbackEnabled(boolean enable) {

		this.reader.setUseSyncCommit(enable);
	}

	public static interface IdChangeListener {

		void onIdChanged(String oldId, String newId, boolean fromRemote);
	}
}
