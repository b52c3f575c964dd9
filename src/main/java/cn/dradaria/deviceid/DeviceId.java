/*
 * Gathers device identifiers (IMEIs, MEIDs, a serial, udid, grndId and an oaid) from a local
 * cache, content providers and hardware reads, then derives one device id from them under a bit
 * mask of flags. refreshIds drives each pass: it can reload the cache, queries providers, fills
 * fallbacks, resolves the id, writes the cache only on change, and notifies the listener.
 * queryIdValue and refreshIdsSync serialize on the Context class monitor and, on request, on a
 * file lock from the store.
 */
package cn.dradaria.deviceid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

public class DeviceId {
    public static final String AUTHORITY_URI = "content://cn.dradaria.provider.DeviceId";
    public static final String OAID_URI = "content://cn.dradaria.provider.deviceid.dataid/oaid";
    public static final String VAID_URI = "content://cn.dradaria.provider.deviceid.dataid/vaid";
    public static final String AAID_URI = "content://cn.dradaria.provider.deviceid.dataid/aaid";
    public static final String GRNDID_URI = "content://cn.dradaria.provider.deviceid.dataid/grndid";

    private static final String TAG = "DeviceId";
    static final String UDID_KEY = "device_ids_udid";
    static final String SERIAL_KEY = "device_ids_serial";
    static final String IMEIS_KEY = "device_ids_imeis";
    static final String MEIDS_KEY = "device_ids_meids";
    static final String GRNDID_KEY = "device_ids_grndid";
    static final String ALTID_KEY = "device_ids_altid";
    static final String LOCALID_KEY = "device_ids_localid";
    private static final String DID_KEY = "device_ids_did";

    public static final int FLAG_CALLBACK = 1;
    public static final int FLAG_UDID = 2;
    public static final int FLAG_IMEI_MEID = 4;
    public static final int FLAG_OAID = 8;

    public static final int FLAG_LOCAL_HASH = 16;
    public static final int FLAG_NO_SUFFIX = 32;
    public static final int FLAG_NO_SERIAL = 64;
    public static final int FLAG_SECURE_STORAGE = 128;
    public static final int FLAG_FALLBACK_ON_EMPTY = 256;

    private int flags;
    private String uri;
    private ArrayList<String> imeis = new ArrayList<>();
    private ArrayList<String> meids = new ArrayList<>();
    /**
     * "00000000" marks serial, oaid and did as not yet known; fillFallbackIds and loadRemoteIds
     * compare against it to decide whether a value is still missing.
     */
    private String serial = "00000000";
    private String udid;
    private String grndId;
    private String altId;
    private String oaid = "00000000";
    private String did = "00000000";
    private IdCache store = new IdCache();
    private String cacheName = "device_ids_cache";
    private IdProvider[] providers = new IdProvider[]{new IdSourceOem()};
    private IdChangeListener listener;

    public DeviceId(String uri, int flags) {
        this.uri = uri;
        this.flags = flags;
    }

    /**
     * Priority order is: grndId under FLAG_OAID, udid under FLAG_UDID, then the first IMEI or else
     * the first MEID under FLAG_IMEI_MEID, then any grndId, then oaid, then the placeholder. With
     * only FLAG_IMEI_MEID set, imeis ["123"] and serial "ABC" give "123#ABC"; FLAG_NO_SUFFIX gives
     * "123", and FLAG_LOCAL_HASH passes the result through IdCodec.sha256Hex.
     */
    private String resolveId() {
        if (hasFlag(FLAG_OAID) && !TextUtils.isEmpty(grndId)) {
            return grndId;
        }
        if (hasFlag(FLAG_UDID) && !TextUtils.isEmpty(udid)) {
            return udid;
        }
        if (hasFlag(FLAG_IMEI_MEID)) {
            boolean local = hasFlag(FLAG_LOCAL_HASH);
            boolean suffix = hasFlag(FLAG_NO_SUFFIX);
            if (imeis.size() > 0) {
                String id = imeis.get(0);
                if (!suffix) {
                    id = id + "#" + serial;
                }
                return local ? IdCodec.sha256Hex(id, null) : id;
            }
            if (meids.size() > 0) {
                String id = meids.get(0);
                if (!suffix) {
                    id = id + "#" + serial;
                }
                return local ? IdCodec.sha256Hex(id, null) : id;
            }
        }
        if (!TextUtils.isEmpty(grndId)) {
            return grndId;
        }
        if (oaid != null) {
            return oaid;
        }
        return "00000000";
    }

    private boolean hasFlag(int flag) {
        // All bits of flag must be set, so a combined mask passed here is true only when every bit
        // in it is present.
        return (flags & flag) == flag;
    }

    private void loadCache(Context context) {
        // Every field is reset first, so values absent from the store end up null or the
        // placeholder instead of keeping earlier results.
        imeis.clear();
        meids.clear();
        serial = "00000000";
        udid = null;
        grndId = null;
        oaid = "00000000";
        did = "00000000";
        String[] keys = {IMEIS_KEY, MEIDS_KEY, SERIAL_KEY, UDID_KEY, GRNDID_KEY, LOCALID_KEY, DID_KEY};
        String[] values = new String[keys.length];
        if (hasFlag(FLAG_SECURE_STORAGE)) {
            store.loadProperties(context, cacheName, keys, values);
        } else {
            store.loadPreferences(context, cacheName, keys, values);
        }
        // Indexes follow keys: 0 IMEIs, 1 MEIDs, 2 serial, 3 udid, 4 grndId, 5 the oaid kept under
        // LOCALID_KEY, 6 did. An empty serial, oaid or did keeps the placeholder, while udid and
        // grndId are taken as read.
        IdCodec.splitInto(values[0], imeis, true);
        IdCodec.splitInto(values[1], meids, true);
        String value;
        if (!TextUtils.isEmpty(value = values[2])) {
            serial = value;
        }
        udid = values[3];
        grndId = values[4];
        if (!TextUtils.isEmpty(value = values[5])) {
            oaid = value;
        }
        if (!TextUtils.isEmpty(value = values[6])) {
            did = value;
        }
    }

    private Cursor queryProvider(Context context, Uri uri) {
        if (providers != null) {
            for (IdProvider provider : providers) {
                // The first provider that supports the uri answers. Its null cursor is returned as
                // is unless FLAG_FALLBACK_ON_EMPTY is set, in which case the next supporting
                // provider is tried.
                if (provider != null && provider.supports(context, uri)) {
                    Cursor cursor = provider.query(context, uri);

                    if (cursor != null || !hasFlag(FLAG_FALLBACK_ON_EMPTY)) {
                        return cursor;
                    }
                }
            }
        }
        return null;
    }

    private void saveCache(Context context) {
        String[] keys = {IMEIS_KEY, MEIDS_KEY, SERIAL_KEY, UDID_KEY, GRNDID_KEY, LOCALID_KEY, DID_KEY};
        String[] values = {
                IdCodec.joinWithBars(imeis),
                IdCodec.joinWithBars(meids),
                serial,
                udid,
                grndId,
                oaid,
                did
        };
        if (hasFlag(FLAG_SECURE_STORAGE)) {
            store.saveProperties(context, cacheName, keys, values);
        } else {
            store.savePreferences(context, cacheName, keys, values);
        }
    }

    private void fillFallbackIds(Context context) {
        String dm;
        if (!hasFlag(FLAG_NO_SERIAL) && !TextUtils.isEmpty(dm = HwIdReader.readSerialInfo())) {
            serial = dm;
        }
        // An oaid still at the placeholder is generated from the joined IMEI and MEID string when
        // that is non-empty or the serial is unknown, and otherwise from the serial. Later passes
        // keep it, because it no longer equals the placeholder.
        if ("00000000".equals(oaid)) {
            String temp = getMergedIds();
            if (!TextUtils.isEmpty(temp) || "00000000".equals(serial)) {
                oaid = SwIdGenerator.generateId(temp);
            } else {
                oaid = SwIdGenerator.generateId(serial);
            }
        }
    }

    private void loadRemoteIds(Context context) {
        if (TextUtils.isEmpty(uri) || context == null) {
            return;
        }
        Cursor cursor = null;
        try {
            // A provider failure is logged and leaves cursor null, so the method returns without
            // touching any field.
            cursor = queryProvider(context, Uri.parse(uri));

        } catch (Exception e) {
            Log.e(TAG, "Failed to get remote ids " + e);
        }
        //noinspection ConstantConditions
        if (cursor == null || cursor.getCount() <= 0) {
            return;
        }
        String[] keys = {IMEIS_KEY, MEIDS_KEY, SERIAL_KEY, UDID_KEY, GRNDID_KEY, ALTID_KEY};
        String[] values = new String[keys.length];
        store.readCursor(cursor, keys, values, true);
        String value;
        // FLAG_NO_SERIAL also skips the provider's IMEI, MEID and serial columns, not only the
        // hardware serial read.
        if (!hasFlag(FLAG_NO_SERIAL)) {
            IdCodec.splitInto(values[0], imeis, true);
            IdCodec.splitInto(values[1], meids, true);
            if (!TextUtils.isEmpty(value = values[2])) {
                serial = value;
            }
        }
        if (!TextUtils.isEmpty(value = values[3])) {
            udid = value;
        }
        if (IdCodec.isAllZeros(value = values[4])) {
            value = null;
        }
        // With FLAG_CALLBACK, any difference, including a cleared value, replaces grndId and is
        // reported with fromProvider true. Without it, grndId is only filled when it is empty and
        // oaid is still the placeholder, and it is never cleared.
        if (hasFlag(FLAG_CALLBACK)) {
            if (!TextUtils.equals(value, grndId)) {
                String old = grndId;
                grndId = value;
                if (listener != null) {
                    listener.onIdChanged(old, value, true);
                }
            }
        } else if (TextUtils.isEmpty(grndId) && "00000000".equals(oaid)) {
            if (!TextUtils.isEmpty(value)) {
                grndId = value;
                if (listener != null) {
                    listener.onIdChanged(null, value, true);
                }
            }
        }
        // altId is overwritten on every query that returns rows, even when the read value is null
        // or empty.
        altId = values[5];

    }

    public void setDebugMode(boolean multiProcess) {
        store.setMultiProcess(multiProcess);
    }

    public String getAltId() {
        return altId;
    }

    public String getDid() {
        return did;
    }

    public String getOaid() {
        return oaid;
    }

    /**
     * Gives the first IMEI, else the first MEID, else null; after refreshIds the lists are sorted,
     * so first means lowest in string order.
     */
    public String getImei(boolean localHash) {
        if (imeis.size() > 0) {
            return localHash ? IdCodec.sha256Hex(imeis.get(0), null) : imeis.get(0);
        }
        if (meids.size() > 0) {
            return localHash ? IdCodec.sha256Hex(meids.get(0), null) : meids.get(0);
        }
        return null;
    }

    public String getMergedIds() {
        if (imeis.size() <= 0 && meids.size() <= 0) {
            return null;
        }
        ArrayList<String> temp = new ArrayList<>();
        temp.addAll(imeis);
        temp.addAll(meids);
        return IdCodec.joinWithBars(temp);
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
     * lock serializes on the Context class monitor, which refreshIdsSync shares; sync additionally
     * holds the store's file lock around syncValues. The storage type follows FLAG_SECURE_STORAGE.
     */
    public String queryIdValue(Context context, String key, String[] uriKeys, boolean callBack,
                               String[] names, boolean returnNen, boolean lock, boolean sync) {
        String value;
        if (lock) {
            synchronized (Context.class) {
                if (sync) {
                    Object obj = store.acquireFileLock(context, cacheName);
                    value = store.syncValues(context, key, uriKeys, callBack, cacheName, names, hasFlag(FLAG_SECURE_STORAGE), returnNen);
                    store.releaseFileLock(obj);
                } else {
                    value = store.syncValues(context, key, uriKeys, callBack, cacheName, names, hasFlag(FLAG_SECURE_STORAGE), returnNen);
                }
            }
        } else {
            value = store.syncValues(context, key, uriKeys, callBack, cacheName, names, hasFlag(FLAG_SECURE_STORAGE), returnNen);
        }
        return value;
    }

    public String getGrndIdFromProvider(Context context, String key, String value, boolean lock, boolean sync) {
        return queryIdValue(context, key, new String[]{value}, false,
                new String[]{GRNDID_KEY}, true, lock, sync);
    }

    public void refreshIds(Context context, boolean reload) {
        if (context == null) {
            return;
        }
        // A reload puts the cached values in memory before the providers are asked, so provider
        // values then override them.
        if (reload) {
            loadCache(context);
        }
        ArrayList<String> tempImeis = new ArrayList<>(imeis);
        ArrayList<String> tempMeids = new ArrayList<>(meids);
        String temp1 = serial;
        String temp2 = udid;
        String temp3 = grndId;
        String temp4 = oaid;
        String oldDid = did;

        // Provider values come first and fallbacks second, so fillFallbackIds sees any IMEIs the
        // provider added and resolveId sees the final inputs.
        loadRemoteIds(context);
        fillFallbackIds(context);
        // Sorting makes the first IMEI or MEID, and so the resolved id, independent of the order
        // the sources returned them in.
        if (!imeis.isEmpty()) {
            Collections.sort(imeis);
        }
        if (!meids.isEmpty()) {
            Collections.sort(meids);
        }
        did = resolveId();

        // The cache is written only when at least one stored field differs from its snapshot.
        if (!tempImeis.equals(imeis) || !tempMeids.equals(meids) || !TextUtils.equals(temp1, serial)
                || !TextUtils.equals(temp2, udid) || !TextUtils.equals(temp3, grndId)
                || !TextUtils.equals(temp4, oaid) || !TextUtils.equals(oldDid, did)) {
            saveCache(context);
        }
        if (listener != null) {
            // This notice carries fromProvider false and fires only when the resolved id itself
            // changed.
            if (!TextUtils.equals(oldDid, did)) {
                listener.onIdChanged(oldDid, did, false);
            }

        }
    }

    public void refreshIdsSync(Context context, boolean reload, boolean sync) {
        if (context != null) {
            synchronized (Context.class) {
                if (sync) {
                    Object obj = store.acquireFileLock(context, cacheName);
                    refreshIds(context, reload);
                    store.releaseFileLock(obj);
                } else {
                    refreshIds(context, reload);
                }
            }
        }
    }

    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    public void setCacheDuration(long lockDuration) {
        store.setLockTimeout(lockDuration);
    }

    public void setListener(IdChangeListener listener) {
        this.listener = listener;
    }

    public void setProviders(IdProvider... providers) {
        // A null or empty argument restores the single default IdSourceOem instead of leaving no
        // providers.
        if (providers == null || providers.length <= 0) {
            this.providers = new IdProvider[]{new IdSourceOem()};
        } else {
            this.providers = providers;
        }
    }

    public void setSecureStorage(boolean secureStorage) {
        // Sets only the store's commit mode; it does not change FLAG_SECURE_STORAGE, which alone
        // picks properties or preferences storage.
        store.setCommitSync(secureStorage);
    }

    public interface IdChangeListener {
        void onIdChanged(String oldId, String newId, boolean fromProvider);
    }

    public interface IdProvider {
        boolean supports(Context context, Uri uri);

        Cursor query(Context context, Uri uri);
    }
}
