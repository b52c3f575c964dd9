/*
 * Keeps one device's identifiers (IMEI and MEID lists, serial, udid, grndid, lrndid, did, altId)
 * and rebuilds them in refresh. refresh optionally reloads a cache through IdCache, queries a
 * remote content provider, adds local hardware ids and a generated lrndid, then sorts the lists
 * and picks did. It saves the cache only when something changed and tells the listener about id
 * changes. The flags bitmask decides which sources count and how did is chosen.
 * refreshSynchronized wraps refresh in a process-wide lock and, on request, an IdCache file lock.
 */
package com.dradaria.reyun.deviceid;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.dradaria.reyun.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;

public class DeviceIdManager {
    static final String KEY_ALTID = "device_ids_altid";
    static final String KEY_GRNDID = "device_ids_grndid";
    static final String KEY_IMEIS = "device_ids_imeis";
    static final String KEY_MEIDS = "device_ids_meids";
    static final String KEY_SERIAL = "device_ids_serial";
    static final String KEY_UDID = "device_ids_udid";
    private static final String KEY_LRNDID = "device_ids_lrndid";
    private static final String KEY_DID = "device_ids_did";
    private static final String TAG = "DeviceId";
    /**
     * Makes the cache use IdCache's properties-file methods instead of SharedPreferences;
     * loadCache tests the literal 128, so the two must stay equal.
     */
    public static final int FLAG_ALT_STORAGE = 128;
	public static final String PROVIDER_URI = "content://cn.dradaria.provider.DeviceId";
	
	public static final String OAID_URI = "content://cn.dradaria.provider.deviceid.dataid/oaid";
	public static final String VAID_URI = "content://cn.dradaria.provider.deviceid.dataid/vaid";
	public static final String AAID_URI = "content://cn.dradaria.provider.deviceid.dataid/aaid";
	public static final String GRNDID_URI = "content://cn.dradaria.provider.deviceid.dataid/grndid";
	
	/**
	 * Bits combined in flags; hasFlag needs every bit of its argument set.
	 */
	public static final int FLAG_RNDID = 1;
    public static final int FLAG_UDID = 2;
    public static final int FLAG_IDS = 4;
    public static final int FLAG_GRNDID = 8;
    /**
     * With FLAG_IDS, the chosen IMEI or MEID is passed through IdCodec.sha256Hex before it is
     * returned.
     */
    public static final int FLAG_ENCRYPTED = 16;
    /**
     * Without this bit, FLAG_IDS returns the id as id + '#' + serial, e.g. "123" with serial "S"
     * gives "123#S".
     */
    public static final int FLAG_NO_SUFFIX = 32;
    /**
     * Skips local hardware collection and ignores the IMEI, MEID and serial values returned by the
     * provider.
     */
    public static final int FLAG_NO_HW_ID = 64;
    
    private String udid;
    private IdCache mStore;
    private String mCacheName;
    private ArrayList<String> imeiList;
    private ArrayList<String> meidList;
    private String serial;
    private String altId;
    private String lrndid;
    private String grndid;
    private String did;
    private int flags;
    private String remoteUri;
	private OnIdChangedListener listener;
	
    public static interface OnIdChangedListener {
        void onIdChanged(String old, String newId, boolean local);
    }

    public DeviceIdManager(String remoteUri, int flags) {
        this.mStore = new IdCache();
        this.mCacheName = "device_ids_cache";
        this.imeiList = new ArrayList<String>();
        this.meidList = new ArrayList<String>();
        // "00000000" marks serial, lrndid and did as unset. Several checks compare against this
        // string rather than against null.
        this.serial = "00000000";
        this.lrndid = "00000000";
        this.did = "00000000";
        this.remoteUri = remoteUri;
        this.flags = flags;
    }
    /**
     * Adds device hardware ids only when enable4G is true and FLAG_NO_HW_ID is clear. A serial
     * replaces the current one only if it is non-empty.
     */
    private void loadLocalIds(Context context, boolean enable4G) {
        if (!this.hasFlag(FLAG_NO_HW_ID) && enable4G) {
            HwIdUtil.collectIds(context, this.imeiList, this.meidList);
            String mobileSerial = HwIdUtil.getDeviceSerial();
            if (!TextUtils.isEmpty(mobileSerial)) {
                this.serial = mobileSerial;
            }
        }
        
        	// lrndid is generated once, only while it still holds the placeholder. It is seeded
        	// from the joined IMEIs and MEIDs, or from the serial when there are none and a serial
        	// is known; otherwise the seed is getAllIds' result, possibly null.
        	if (("00000000").equals(this.lrndid)) {
            String ids = this.getAllIds();
            String input = (TextUtils.isEmpty(ids) && !("00000000").equals(this.serial)) ? this.serial : ids;
            this.lrndid = SwIdGenerator.generate(input);
        }
        
    }

    private void queryRemoteProvider(Context context) {
        Logger.debug(TAG, "mRemoteProviderUri:" + this.remoteUri);
        if (TextUtils.isEmpty(this.remoteUri)) {
            return;
        }
        if (context == null) {
            return;
        }
        Cursor cursor = null;
        // Up to three attempts, stopping as soon as a cursor is obtained. An authority that does
        // not resolve ends the loop at once without retrying.
        int maxRetry = 3;
        int retry = 0;
        while (retry < maxRetry) {
            try {
                Uri uri = Uri.parse(this.remoteUri);
                ProviderInfo info = context.getPackageManager().resolveContentProvider(uri.getAuthority(), 0);
                if (info == null) {
                    Logger.error(TAG, "resolveContentProvider return");
                    break;
                }
                Logger.debug(TAG, "Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
                ContentProviderClient cpc = context.getContentResolver().acquireUnstableContentProviderClient(uri);
                Logger.debug(TAG, "cpc:" + cpc);
                if (cpc != null) {
                    try {
                        cursor = cpc.query(uri, null, null, null, null);
                    } catch (Exception e) {
                        Logger.error(TAG, "Failed to query for remote ids " + e);
                    }
                    cpc.close();
                }
            } 
			catch (Exception e) {
                Logger.error(TAG, "Failed to get remote ids " + e);
            }
            if (cursor != null) {
                break;
            }
            // Sleeps 10 ms between attempts, but not after the last one.
            if (retry < (maxRetry - 1)) {
                try {
                    Thread.sleep(10);
                } catch (Exception e) {
                    
                }
            }
            ++retry;
        }
		
        // A query with no rows counts as failure, and the cursor is closed.
        if (cursor == null || cursor.getCount() <= 0) {
            Logger.error(TAG, "cursor is null:");
            if (cursor != null) {
                cursor.close();
            }
        } 
		else {
            // IdCache fills values in this key order, so values[0] holds the IMEIs, values[3] the
            // udid, values[4] the grndid and values[5] the alt id.
            String[] keys = new String[] { KEY_IMEIS, KEY_MEIDS, KEY_SERIAL, KEY_UDID, KEY_GRNDID, KEY_ALTID };
            String[] values = new String[6];
            this.mStore.readCursorRow(cursor, keys, values, true);
            // Provider hardware values go to IdCodec.splitInto with the current lists. An empty
            // serial leaves the existing one unchanged.
            if (!this.hasFlag(FLAG_NO_HW_ID)) {
                IdCodec.splitInto(values[0], this.imeiList, true);
                IdCodec.splitInto(values[1], this.meidList, true);
                String altSerial = values[2];
                if (!TextUtils.isEmpty(altSerial)) {
                    this.serial = altSerial;
                }
            }
            String altUdid = values[3];
            if (!TextUtils.isEmpty(altUdid)) {
                this.udid = altUdid;
            }
            String altGlobalId = values[4];
			Logger.debug(TAG, "grndid:" + altGlobalId);
            // An all-zero grndid from the provider is treated as absent.
            if (IdCodec.isAllZeros(altGlobalId)) {
                altGlobalId = null;
            }
			Logger.debug(TAG, "grndid2:" + altGlobalId);
			
			Logger.debug(TAG, "mRemoteRNDID:" + this.grndid);
            // With FLAG_RNDID the provider value always replaces grndid, even with null, and the
            // listener gets local=true with the old and new values.
            if (this.hasFlag(FLAG_RNDID)) {
                if (!TextUtils.equals(altGlobalId, this.grndid)) {
                    String old = this.grndid;
                    this.grndid = altGlobalId;
                    if (this.listener != null) {
                        this.listener.onIdChanged(old, altGlobalId, true);
                    }
                }
            } 
			else {
				Logger.debug(TAG, "mLocalRNDID:" + this.lrndid);
                // Without FLAG_RNDID, the provider value is adopted only when no grndid is held
                // and lrndid is still the placeholder. Because refresh runs this before
                // loadLocalIds, lrndid here is the cached value.
                if (TextUtils.isEmpty(this.grndid) && ("00000000").equals(this.lrndid) && !TextUtils.isEmpty(altGlobalId)) {
                    this.grndid = altGlobalId;
                    if (this.listener != null) {
                        this.listener.onIdChanged(null, altGlobalId, true);
                    }
                }
            }
			Logger.debug(TAG, "mRemoteRNDID2:" + this.grndid);
            String altId = values[5];
            // Set from each successful query, even to null. It is not part of the cache keys, so
            // it does not survive loadCache.
            this.altId = altId;
        }
    }
    /**
     * Priority order: grndid if FLAG_GRNDID is set, udid if FLAG_UDID is set, the first IMEI and
     * then the first MEID if FLAG_IDS is set, then any grndid, then lrndid, else the placeholder.
     * Example: flags FLAG_IDS|FLAG_ENCRYPTED with IMEIs ["111","222"] and serial "S" hashes
     * "111#S".
     */
    private String pickDeviceId() {
        if (this.hasFlag(FLAG_GRNDID) && !TextUtils.isEmpty(this.grndid)) {
            return this.grndid;
        }
        if (this.hasFlag(FLAG_UDID) && !TextUtils.isEmpty(this.udid)) {
            return this.udid;
        }
        if (this.hasFlag(FLAG_IDS)) {
            boolean needEncrypt = this.hasFlag(FLAG_ENCRYPTED);
            boolean noSuffix = this.hasFlag(FLAG_NO_SUFFIX);
            if (this.imeiList.size() > 0) {
                String imei = this.imeiList.get(0);
                if (!noSuffix) {
                    imei = imei + '#' + this.serial;
                }
                if (needEncrypt) {
                    imei = IdCodec.sha256Hex(imei, null);
                }
                return imei;
            }
            if (this.meidList.size() > 0) {
                String meid = this.meidList.get(0);
                if (!noSuffix) {
                    meid = meid + '#' + this.serial;
                }
                if (needEncrypt) {
                    meid = IdCodec.sha256Hex(meid, null);
                }
                return meid;
            }
        }
        if (!TextUtils.isEmpty(this.grndid)) {
            return this.grndid;
        }
        if (this.lrndid != null) {
            return this.lrndid;
        }
        return "00000000";
    }

    /**
     * Masks and compares to the whole argument, so a combined mask passes only when all its bits
     * are set.
     */
    private boolean hasFlag(int flag) {
        return (this.flags & flag) == flag;
    }

    private void loadCache(Context context) {
        // Every field is reset first, so a key missing from the cache ends as the placeholder or
        // null instead of keeping an old in-memory value.
        this.imeiList.clear();
        this.meidList.clear();
        this.serial = "00000000";
        this.udid = null;
        this.grndid = null;
        this.lrndid = "00000000";
        this.did = "00000000";
        // Key order must match saveCache and the index reads below.
        String[] keys = new String[] { "device_ids_imeis", "device_ids_meids", "device_ids_serial", "device_ids_udid", "device_ids_grndid", "device_ids_lrndid", "device_ids_did" };
        String[] values = new String[7];
        // 128 equals FLAG_ALT_STORAGE, which picks the same backend saveCache writes to.
        if (hasFlag(128)) {
            this.mStore.readProperties(context, this.mCacheName, keys, values);
        } 
		else {
            this.mStore.readSharedPreferences(context, this.mCacheName, keys, values);
        }
        IdCodec.splitInto(values[0], this.imeiList, true);
        IdCodec.splitInto(values[1], this.meidList, true);
        String serial = values[2];
        if (!TextUtils.isEmpty(serial)) {
            this.serial = serial;
        }
        // udid and grndid are taken as stored, so a missing entry leaves them null, not the
        // placeholder.
        this.udid = values[3];
        this.grndid = values[4];
        String lrndid = values[5];
        if (!TextUtils.isEmpty(lrndid)) {
            this.lrndid = lrndid;
        }
        String app_did = values[6];
        if (!TextUtils.isEmpty(app_did)) {
            this.did = app_did;
        }
    }
    private void saveCache(Context context) {
        String[] keys = new String[] { "device_ids_imeis", "device_ids_meids", "device_ids_serial", "device_ids_udid", "device_ids_grndid", "device_ids_lrndid", "device_ids_did" };
        // Lists are stored as IdCodec.join strings, which loadCache turns back into lists with
        // IdCodec.splitInto.
        String[] values = new String[] { IdCodec.join(this.imeiList), IdCodec.join(this.meidList), this.serial, this.udid, this.grndid, this.lrndid, this.did };
        if (this.hasFlag(FLAG_ALT_STORAGE)) {
            this.mStore.writeProperties(context, this.mCacheName, keys, values);
        } 
		else {
            this.mStore.writeSharedPreferences(context, this.mCacheName, keys, values);
        }
    }

    public void setCacheEnabled(boolean enabled) {
        this.mStore.setMultiProcess(enabled);
    }

    public String getAltId() {
        return this.altId;
    }

    public String getDid() {
        return this.did;
    }

    /**
     * Returns null, not an empty string, when no IMEI is held.
     */
    public String getImeis() {
        if (this.imeiList.size() > 0) {
            return IdCodec.join(this.imeiList);
        }
        return null;
    }

    /**
     * refresh sorts the list, so "first" is the smallest IMEI in sort order. With encrypted set it
     * goes through IdCodec.sha256Hex with no serial suffix.
     */
    public String getFirstImei(boolean encrypted) {
        if (this.imeiList.size() > 0) {
            String imei = this.imeiList.get(0);
            if (encrypted) {
                imei = IdCodec.sha256Hex(imei, null);
            }
            return imei;
        }
        return null;
    }

    public String getLrndid() {
        return this.lrndid;
    }

    public String getMeids() {
        if (this.meidList.size() > 0) {
            return IdCodec.join(this.meidList);
        }
        return null;
    }

    public String getFirstMeid(boolean encrypted) {
        if (this.meidList.size() > 0) {
            String meid = this.meidList.get(0);
            if (encrypted) {
                meid = IdCodec.sha256Hex(meid, null);
            }
            return meid;
        }
        return null;
    }

    /**
     * Prefers the first IMEI over the first MEID and returns null when both lists are empty.
     */
    public String getFirstImeiOrMeid(boolean encrypted) {
        if (this.imeiList.size() > 0) {
            String imei = this.imeiList.get(0);
            if (encrypted) {
                imei = IdCodec.sha256Hex(imei, null);
            }
            return imei;
        }
        if (this.meidList.size() > 0) {
            String meid = this.meidList.get(0);
            if (encrypted) {
                meid = IdCodec.sha256Hex(meid, null);
            }
            return meid;
        }
        return null;
    }

    /**
     * Joins IMEIs then MEIDs into one string; loadLocalIds uses it as the seed for lrndid.
     */
    public String getAllIds() {
        if (this.imeiList.size() <= 0 && this.meidList.size() <= 0) {
            return null;
        }
        ArrayList<String> list = new ArrayList<String>();
        list.addAll(this.imeiList);
        list.addAll(this.meidList);
        return IdCodec.join(list);
    }

    /**
     * Returns the first IMEI that is neither empty nor the placeholder, else the first MEID that
     * is not the placeholder, adding '#' + serial when the serial is known. It falls back to a
     * real grndid, then to lrndid. Example: IMEIs ["00000000","A"] with serial "S" gives "A#S".
     */
    public String getBestId() {
        int imeis = this.imeiList.size();
        int j = 0;
        if (imeis > 0) {
            int i = 0;
            while (i < imeis) {
                String imei = this.imeiList.get(i);
                if (!TextUtils.isEmpty(imei) && !("00000000").equals(imei)) {
                    if (!TextUtils.isEmpty(this.serial) && !("00000000").equals(this.serial)) {
                        return imei + '#' + this.serial;
                    }
                    return this.imeiList.get(i);
                }
                ++i;
            }
        }
        int meids = this.meidList.size();
        if (meids > 0) {
            while (j < meids) {
                if (!("00000000").equals(this.meidList.get(j))) {
                    if (("00000000").equals(this.serial)) {
                        return this.meidList.get(j);
                    }
                    return this.meidList.get(j) + '#' + this.serial;
                }
                ++j;
            }
        }
        if (!TextUtils.isEmpty(this.grndid) && !("00000000").equals(this.grndid)) {
            return this.grndid;
        }
        if (TextUtils.isEmpty(this.lrndid) || ("00000000").equals(this.lrndid)) {
            return this.lrndid;
        }
        return this.lrndid;
    }

    /**
     * Returns an empty string rather than null when no URI or context is set; context is not used
     * otherwise.
     */
    public String getProviderAuthority(Context context) {
        if (TextUtils.isEmpty(this.remoteUri)) {
            return "";
        }
        if (context == null) {
            return "";
        }
        Uri remote = Uri.parse(this.remoteUri);
        return remote.getAuthority();
    }

    public String getGrndid() {
        return this.grndid;
    }

    public String getSerial() {
        return this.serial;
    }

    public String getUdid() {
        return this.udid;
    }

    /**
     * Checks only that the authority resolves to an installed provider and makes no query.
     */
    public boolean isProviderAvailable(Context context) {
        boolean flag = false;
        if (!TextUtils.isEmpty(this.remoteUri) && context != null) {
            Uri remote = Uri.parse(this.remoteUri);
            if (context.getPackageManager().resolveContentProvider(remote.getAuthority(), 0) != null) {
                flag = true;
            }
        }
        return flag;
    }
    public void refresh(Context context, boolean load, boolean enbleHardCode) {
        if (context == null) {
            return;
        }
        if (load) {
            this.loadCache(context);
        }
        // The snapshot is taken after the optional cache load, so changes are measured against the
        // cached state.
        ArrayList<String> oldImei = new ArrayList<String>(this.imeiList);
        ArrayList<String> oldMeid = new ArrayList<String>(this.meidList);
        String oldSerial = this.serial;
        String oldUdid = this.udid;
        String oldGRNDid = this.grndid;
        String oldLRNDid = this.lrndid;
        String oldDid = this.did;
        
        // The remote query runs before local collection, which decides the lrndid value its grndid
        // adoption rule sees.
        this.queryRemoteProvider(context);
        this.loadLocalIds(context, enbleHardCode);
        
        // Sorting makes the first IMEI and MEID used by pickDeviceId independent of collection
        // order. It also keeps the list comparison with the sorted cached lists stable.
        if (!this.imeiList.isEmpty()) {
            Collections.sort(this.imeiList);
        }
        if (!this.meidList.isEmpty()) {
            Collections.sort(this.meidList);
        }
        // did is chosen again on every refresh, so a flag or source change can switch it.
        this.did = this.pickDeviceId();
        // Writes the cache only when some persisted value changed, so an unchanged refresh costs
        // no write.
        if (!oldImei.equals(this.imeiList) || !oldMeid.equals(this.meidList) || !TextUtils.equals(oldSerial, this.serial) || 
				!TextUtils.equals(oldUdid, this.udid) || !TextUtils.equals(oldGRNDid, this.grndid) || !TextUtils.equals(oldLRNDid, this.lrndid) || 
				!TextUtils.equals(oldDid, this.did)) {
            this.saveCache(context);
        }
        // A change of did is reported with local=false, separate from the local=true grndid report
        // in queryRemoteProvider.
        if (this.listener != null && !TextUtils.equals(oldDid, this.did)) {
            this.listener.onIdChanged(oldDid, this.did, false);
        }
    }

    public void refreshSynchronized(Context context, boolean firstQuery, boolean locked, boolean enable4G) {
        if (context == null) {
            return;
        }
        // Locking on Context.class serializes refreshes across every instance in the process. When
        // locked is true, IdCache's file lock is also held around the refresh.
        synchronized (Context.class) {
            if (locked) {
                Object lock = this.mStore.acquireFileLock(context, this.mCacheName);
                this.refresh(context, firstQuery, enable4G);
                this.mStore.releaseFileLock(lock);
            } 
			else {
                this.refresh(context, firstQuery, enable4G);
            }
        }
    }

    /**
     * Takes effect on the next loadCache or saveCache call.
     */
    public void setCacheName(String cacheName) {
        this.mCacheName = cacheName;
    }

    public void setCacheTimeout(long timeout) {
        // Only forwards to IdCache.setLockTimeout; acquireFileLock in refreshSynchronized belongs
        // to the same IdCache.
        this.mStore.setLockTimeout(timeout);
    }

    public void setListener(OnIdChangedListener listener) {
        this.listener = listener;
    }

    public void setLogEnabled(boolean enable) {
        // Only forwards to IdCache.setCommitSync and does not touch Logger.
        this.mStore.setCommitSync(enable);
    }
}
