/*
 * Gathers device identifiers from a content provider, the telephony service and build properties,
 * keeps them in a cache held in shared preferences or a properties file, and derives one chosen
 * id, did, from them. refreshIds drives the flow: it optionally reloads the cache, then runs
 * loadFromProvider, collectIds, sorting and pickBestId, writes the cache only when some value
 * changed, and calls the listener when did changed. Behaviour is steered by the flag bits given to
 * the constructor. The lists and strings are instance state shared by all methods;
 * refreshIdsLocked and fetchIds serialise on Context.class and, optionally, a file lock.
 */
package com.peldetra.region.deviceid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.peldetra.region.utils.RegionLogger;

import java.util.ArrayList;
import java.util.Collections;

public class DeviceIdManager {

    public static final String PROVIDER_URI = "content://cn.dradaria.provider.DeviceId";

    public static final int FLAG_PERSIST_GRNDID = 1;
    public static final int FLAG_USE_UDID = 2;
    public static final int FLAG_USE_IMEI = 4;
    public static final int FLAG_USE_GRNDID = 8;
    public static final int FLAG_HASH_IDS = 16;
    public static final int FLAG_OMIT_INDEX = 32;
    public static final int FLAG_SKIP_TELEPHONY = 64;
    public static final int FLAG_USE_FILE_STORE = 128;
    public static final int FLAG_STOP_ON_EMPTY = 256;
    static final String ALTID_KEY = "device_ids_altid";
    static final String GRNDID_KEY = "device_ids_grndid";
    static final String LOCALID_KEY = "device_ids_localid";
    static final String UDID_KEY = "device_ids_udid";
    static final String MEIDS_KEY = "device_ids_meids";
    static final String IMEIS_KEY = "device_ids_imeis";
    static final String SERIAL_KEY = "device_ids_serial";
    private static final String DID_KEY = "device_ids_did";
    private static final String TAG = "DeviceId";
    public static final String OAID_URI = "content://cn.dradaria.provider.deviceid.dataid/oaid";
    public static final String VAID_URI = "content://cn.dradaria.provider.deviceid.dataid/vaid";
    public static final String AAID_URI = "content://cn.dradaria.provider.deviceid.dataid/aaid";
    public static final String GRNDID_URI = "content://cn.dradaria.provider.deviceid.dataid/grndid";
    private IdCacheStore cacheStore = new IdCacheStore();
    private String altId;
    private String cacheName = "device_ids_cache";
    private String did;
    private String grndId;
    private IdChangeListener reflector;
    private String localId;
    private int flags;
    private ArrayList<String> imeis;
    private ArrayList<String> meids;
    private CursorProvider[] providers;
    private String remoteUri;
    private String serial;
    private String udid;

    /**
     * Starts with empty id lists, the same default string for serial, localId and did, and a
     * single OemIdSource as cursor provider; an empty uri makes loadFromProvider do nothing.
     */
    public DeviceIdManager(String uri, int flagBits) {
        imeis = new ArrayList();
        meids = new ArrayList();
        providers = new CursorProvider[]{new OemIdSource()};
        serial = "00000000";
        localId = "00000000";
        did = "00000000";
        remoteUri = uri;
        flags = flagBits;
    }

    /**
     * Reads the first row of the cursor from queryProvider into six keyed columns; readCursor
     * closes the cursor after reading, and an empty cursor is closed in the else branch below.
     */
    private void loadFromProvider(Context context) {
        Cursor cursor;
        if (!TextUtils.isEmpty(remoteUri) && context != null) {
            try {
                cursor = queryProvider(context, Uri.parse(remoteUri));
            } catch (Exception e) {
                RegionLogger.error(TAG, "Failed to get remote ids " + e);
                cursor = null;
            }
            if (cursor != null && cursor.getCount() > 0) {
                String[] fields = new String[]{IMEIS_KEY, MEIDS_KEY, SERIAL_KEY, UDID_KEY, GRNDID_KEY, ALTID_KEY};
                String[] output = new String[fields.length];
                cacheStore.readCursor(cursor, fields, output, true);
                String grndId2;
                // Bit 64 is FLAG_SKIP_TELEPHONY: when set, the IMEI, MEID and serial columns are
                // ignored, while udid, grndId and altId are still taken.
                if (!hasFlag(64)) {
                    IdCodec.splitIntoList(output[0], imeis, true);
                    IdCodec.splitIntoList(output[1], meids, true);
                    grndId2 = output[2];
                    if (!TextUtils.isEmpty(grndId2)) {
                        serial = grndId2;
                    }
                }
                grndId2 = output[3];
                if (!TextUtils.isEmpty(grndId2)) {
                    udid = grndId2;
                }
                grndId2 = output[4];
                // An all-zero grndId from the provider counts as absent.
                if (IdCodec.isAllZeros(grndId2)) {
                    grndId2 = null;
                }
                String oldId;
                // With FLAG_PERSIST_GRNDID the provider value wins whenever it differs, even when
                // it is null, and the listener gets fromRemote true; without it the value is
                // adopted only when no grndId is held yet and localId still has its default.
                if (hasFlag(FLAG_PERSIST_GRNDID)) {
                    if (!TextUtils.equals(grndId2, grndId)) {
                        oldId = grndId;
                        grndId = grndId2;
                        if (reflector != null) {
                            reflector.onIdChanged(oldId, grndId2, true);
                        }
                    }
                } else if (TextUtils.isEmpty(grndId) && "00000000".equals(localId) && !TextUtils.isEmpty(grndId2)) {
                    grndId = grndId2;
                    if (reflector != null) {
                        reflector.onIdChanged(null, grndId2, true);
                    }
                }
                // altId is overwritten on every non-empty provider read, with null when the column
                // is missing.
                altId = output[5];
            } else if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Chooses did in fixed priority: grndId if FLAG_USE_GRNDID, udid if FLAG_USE_UDID, then with
     * FLAG_USE_IMEI the first IMEI or else the first MEID, then any grndId, then localId. Example:
     * flags 4, imeis ["A"], serial "S" gives "A#S"; adding 16 returns IdCodec.sha256Hex of "A#S",
     * and adding 32 drops the "#S" part.
     */
    private String pickBestId() {
        if (hasFlag(8) && !TextUtils.isEmpty(grndId)) {
            return grndId;
        }
        if (hasFlag(FLAG_USE_UDID) && !TextUtils.isEmpty(udid)) {
            return udid;
        }
        String result;
        if (hasFlag(FLAG_USE_IMEI)) {
            boolean hash = hasFlag(16);
            boolean omit = hasFlag(32);
            if (imeis.size() > 0) {
                result = imeis.get(0);
                if (!omit) {
                    result = result + "#" + serial;
                }
                if (hash) {
                    return IdCodec.sha256Hex(result, null);
                }
                return result;
            } else if (meids.size() > 0) {
                result = meids.get(0);
                if (!omit) {
                    result = result + "#" + serial;
                }
                if (hash) {
                    return IdCodec.sha256Hex(result, null);
                }
                return result;
            }
        }
        // Also reached when FLAG_USE_GRNDID is unset, so a held grndId still beats localId.
        if (!TextUtils.isEmpty(grndId)) {
            return grndId;
        }
        return localId != null ? localId : "00000000";
    }

    /**
     * True only when every bit of mask is set; with the single-bit FLAG_ constants this is a plain
     * bit test, e.g. flags 6 passes masks 2 and 4 but not 8.
     */
    private boolean hasFlag(int mask) {
        return (flags & mask) == mask;
    }

    /**
     * Resets every field to its default before reading, so a key missing from the store leaves the
     * default rather than an earlier value; udid and grndId are taken as stored, even null.
     */
    private void loadFromCache(Context context) {
        imeis.clear();
        meids.clear();
        serial = "00000000";
        udid = null;
        grndId = null;
        localId = "00000000";
        did = "00000000";
        // Key order must match the arrays in saveToCache, since values are matched by index.
        String[] fields = new String[]{IMEIS_KEY, MEIDS_KEY, SERIAL_KEY, UDID_KEY, GRNDID_KEY, LOCALID_KEY, DID_KEY};
        String[] output = new String[fields.length];
        if (hasFlag(FLAG_USE_FILE_STORE)) {
            cacheStore.loadFromFile(context, cacheName, fields, output);
        } else {
            cacheStore.loadFromPrefs(context, cacheName, fields, output);
        }
        IdCodec.splitIntoList(output[0], imeis, true);
        IdCodec.splitIntoList(output[1], meids, true);
        String grndId2 = output[2];
        if (!TextUtils.isEmpty(grndId2)) {
            serial = grndId2;
        }
        udid = output[3];
        grndId = output[4];
        grndId2 = output[5];
        if (!TextUtils.isEmpty(grndId2)) {
            localId = grndId2;
        }
        grndId2 = output[6];
        if (!TextUtils.isEmpty(grndId2)) {
            did = grndId2;
        }
    }

    /**
     * Asks each provider in order and returns the first supported one's cursor; a null cursor is
     * returned as is unless FLAG_STOP_ON_EMPTY is set, in which case the next supported provider
     * is tried.
     */
    private Cursor queryProvider(Context context, Uri uri) {
        if (providers != null) {
            for (CursorProvider cursorProvider : providers) {
                if (cursorProvider != null && cursorProvider.isSupported(context, uri)) {
                    Cursor cursor = cursorProvider.queryCursor(context, uri);
                    if (cursor != null || !hasFlag(FLAG_STOP_ON_EMPTY)) {
                        return cursor;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Writes the seven fields under the keys and order that loadFromCache reads; the id lists are
     * joined by IdCodec.joinWithBars.
     */
    private void saveToCache(Context context) {
        String[] fields = new String[]{IMEIS_KEY, MEIDS_KEY, SERIAL_KEY, UDID_KEY, GRNDID_KEY, LOCALID_KEY, DID_KEY};
        String[] values = new String[]{IdCodec.joinWithBars(imeis), IdCodec.joinWithBars(meids), serial, udid, grndId, localId, did};
        if (hasFlag(FLAG_USE_FILE_STORE)) {
            cacheStore.saveToFile(context, cacheName, fields, values);
        } else {
            cacheStore.saveToPrefs(context, cacheName, fields, values);
        }
    }

    /**
     * Telephony ids are added to the current lists, not swapped in; when refreshIds runs without
     * force the lists still hold earlier values, and classifyAndAdd skips duplicates. A non-empty
     * build identity replaces serial.
     */
    private void collectIds(Context context) {
        if (!hasFlag(FLAG_SKIP_TELEPHONY)) {
            TelephonyIdReader.collectTelephonyIds(context, imeis, meids);
            String hwId = TelephonyIdReader.getBuildIdentity();
            if (!TextUtils.isEmpty(hwId)) {
                serial = hwId;
            }
        }
        // localId is generated only while it still has its default, so once cached or generated it
        // stays fixed.
        if ("00000000".equals(localId)) {
            String ids = getConcatenatedIds();
            // Without telephony ids the local id is derived from the serial, when known
            localId = SwIdGenerator.generate(TextUtils.isEmpty(ids) && !"00000000".equals(serial) ? serial : ids);
        }
    }

    public void setMultiProcess(boolean value) {
        cacheStore.setMultiProcess(value);
    }

    public String getAltId() {
        return altId;
    }

    public String getDid() {
        return did;
    }

    public String getImei() {
        if (imeis.size() > 0) {
            return IdCodec.joinWithBars(imeis);
        }
        return null;
    }

    public String getLocalId() {
        return localId;
    }

    public String getMeid() {
        if (meids.size() > 0) {
            return IdCodec.joinWithBars(meids);
        }
        return null;
    }

    /**
     * Prefers the first IMEI over the first MEID; useFirst true returns IdCodec.sha256Hex of that
     * id instead of the raw id, and null means both lists are empty.
     */
    public String getDeviceId(boolean useFirst) {
        String id;
        if (imeis.size() > 0) {
            id = imeis.get(0);
            return useFirst ? IdCodec.sha256Hex(id, null) : id;
        } else if (meids.size() > 0) {
            id = meids.get(0);
            return useFirst ? IdCodec.sha256Hex(id, null) : id;
        } else {
            return null;
        }
    }

    /**
     * IMEIs first, then MEIDs, joined with IdCodec.joinWithBars; null when both lists are empty.
     */
    public String getConcatenatedIds() {
        if (imeis.size() > 0 || meids.size() > 0) {
            ArrayList<String> combined = new ArrayList<>();
            combined.addAll(imeis);
            combined.addAll(meids);
            return IdCodec.joinWithBars(combined);
        }
        return null;
    }

    public String getGrndId() {
        return grndId;
    }

    public String getSerial() {
        return serial;
    }

    public String getUdid() {
        return udid;
    }

    /**
     * Moves values stored under keys in the store named uri into this cache under cacheKeys via
     * IdCacheStore.syncIds. With useFilter the call holds the Context.class monitor, and with
     * hasFilters also a file lock on the cache; on lock timeout acquireFileLock gives null,
     * releaseFileLock ignores it, and the sync still runs.
     */
    public String fetchIds(Context context, String uri, String[] keys, boolean isFile, String[] cacheKeys, boolean sync, boolean useFilter, boolean hasFilters) {
        if (useFilter) {
            synchronized (Context.class) {
                if (hasFilters) {
                    Object lock = cacheStore.acquireFileLock(context, cacheName);
                    String localIds = cacheStore.syncIds(context, uri, keys, isFile, cacheName, cacheKeys, hasFlag(FLAG_USE_FILE_STORE), sync);
                    cacheStore.releaseFileLock(lock);
                    return localIds;
                }
                return cacheStore.syncIds(context, uri, keys, isFile, cacheName, cacheKeys, hasFlag(FLAG_USE_FILE_STORE), sync);
            }
        }
        return cacheStore.syncIds(context, uri, keys, isFile, cacheName, cacheKeys, hasFlag(FLAG_USE_FILE_STORE), sync);
    }

    /**
     * Copies the single key str2 from the preferences named str into the cache's grndId entry and
     * clears it at the source, since sync is true; z and z2 serve as useFilter and hasFilters.
     */
    public String fetchGrndId(Context context, String str, String str2, boolean z, boolean z2) {
        return fetchIds(context, str, new String[]{str2}, false, new String[]{GRNDID_KEY}, true, z, z2);
    }

    /**
     * force first reloads every field from the cache. Snapshots of every field are compared
     * afterwards, so the cache is written only when some value changed, and the listener hears
     * fromRemote false only when did changed.
     */
    public void refreshIds(Context context, boolean force) {
        if (context != null) {
            if (force) {
                loadFromCache(context);
            }
            ArrayList<String> oldImeis = new ArrayList<>(imeis);
            ArrayList<String> oldMeids = new ArrayList<>(meids);
            String oldSerial = serial;
            String oldUdid = udid;
            String oldGrndId = grndId;
            String oldLocalId = localId;
            String oldDid = did;
            loadFromProvider(context);
            collectIds(context);
            if (!imeis.isEmpty()) {
                Collections.sort(imeis);
            }
            if (!meids.isEmpty()) {
                Collections.sort(meids);
            }
            did = pickBestId();
            if (!oldImeis.equals(imeis) || !oldMeids.equals(meids) || !TextUtils.equals(oldSerial, serial) || !TextUtils.equals(oldUdid, udid) || !TextUtils.equals(oldGrndId, grndId) || !TextUtils.equals(oldLocalId, localId) || !TextUtils.equals(oldDid, did)) {
                saveToCache(context);
            }
            if (reflector != null && !TextUtils.equals(oldDid, did)) {
                reflector.onIdChanged(oldDid, did, false);
            }
        }
    }

    /**
     * Serialises refreshIds within the process on the Context.class monitor; with z2 a file lock
     * named after the cache is also held, for other processes sharing the cache. z is passed on as
     * force.
     */
    public void refreshIdsLocked(Context context, boolean z, boolean z2) {
        if (context != null) {
            synchronized (Context.class) {
                if (z2) {
                    Object acquireFileLock = cacheStore.acquireFileLock(context, cacheName);
                    refreshIds(context, z);
                    cacheStore.releaseFileLock(acquireFileLock);
                } else {
                    refreshIds(context, z);
                }
            }
        }
    }

    public void setCacheName(String str) {
        cacheName = str;
    }

    public void setLockTimeout(long j) {
        cacheStore.setLockTimeout(j);
    }

    public void setListener(IdChangeListener listener) {
        reflector = listener;
    }

    /**
     * A null or empty argument restores the single default OemIdSource.
     */
    public void setProviders(CursorProvider... cursorProviderArr) {
        if (cursorProviderArr == null || cursorProviderArr.length <= 0) {
            providers = new CursorProvider[]{new OemIdSource()};
        } else {
            providers = cursorProviderArr;
        }
    }

    public void setAutoCommit(boolean z) {
        cacheStore.setAutoCommit(z);
    }

    /**
     * isSupported picks providers for a uri; queryCursor may return null, which queryProvider
     * handles by flag.
     */
    public interface CursorProvider {
        boolean isSupported(Context context, Uri uri);

        Cursor queryCursor(Context context, Uri uri);
    }

    /**
     * fromRemote is true for grndId changes from the provider and false for did changes from
     * refreshIds.
     */
    public interface IdChangeListener {
        void onIdChanged(String oldId, String newId, boolean fromRemote);
    }
}
