/*
 * Holds a set of device identifiers (IMEI and MEID lists, serial, udid, grndId, localId and a
 * resolved did) and updates them through refresh. refresh can reload the cache, then merges the
 * row read from the provider at remoteUri through the ProviderSource list. It fills in the serial
 * and a generated localId when missing, sorts the lists and picks did with resolveId. It writes
 * the cache back only if something changed. The flags bit set picks the cache backend, the
 * priority and hashing of did, and whether collected or remote IMEIs are taken. "00000000" marks
 * serial, localId and did as unset.
 */
package cn.dradaria.upgrade.deviceid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

public class DeviceIdManager {

    static final int DID_USE_RMID = 0x0001;     // RMID
    static final int DID_USE_UDID = 0x0002;     // UDID
    static final int DID_USE_DID = 0x0004;      // device id
    static final int DID_USE_GRNDID = 0x0008;   // GrndID
    static final int DID_IS_HASHED = 0x0010;    // SHA-256
    static final int DID_IS_CLEAR_IMEI = 0x0020;    // plain
    static final int DID_HAS_IMEI_CACHE = 0x0040;   // don't collect or take remote IMEIs
    static final int DID_USE_FILE_CACHE = 0x0080;   // cache in a file instead of prefs
    /**
     * Read only by querySources; the other bits are tested through hasFlag.
     */
    static final int DID_TRY_NEXT_SOURCE = 0x0100;  // try the next source if a query returns nothing

    private PrefsStore store = new PrefsStore();
    /**
     * Lists of id strings. splitInto keeps them free of duplicates and all-zero entries, refresh
     * sorts them, and element 0 is the one resolveId uses.
     */
    private ArrayList imeis = new ArrayList();
    private ArrayList meids = new ArrayList();
    /**
     * Set from the remote row; this class neither reads nor caches it.
     */
    private String altId;
    private String serial = "00000000";
    private String udid;
    private String grndId;
    private String localId = "00000000";
    private String did = "00000000";

    private String cacheName = "device_ids_cache";
    private String remoteUri;
    private int flags;

    /**
     * Tried in array order by querySources.
     */
    private ProviderSource[] sources = new ProviderSource[] {
        new OemProviderSource()
    };

    public static interface ProviderSource {
        Cursor query(Context context, Uri uri);
        boolean canHandle(Context context, Uri uri);
    }

    /**
     * Returns the cursor from the first source that accepts the uri. If DID_TRY_NEXT_SOURCE is set
     * and that cursor is null, later accepting sources are tried too. Returns null when no source
     * accepts.
     */
    private Cursor querySources(Context context, Uri uri) {
        Cursor providerResult = null;
        if (sources != null) {
            for (ProviderSource source : sources) {
                if (source != null && source.canHandle(context, uri)) {
                    providerResult = source.query(context, uri);
                    if (providerResult != null || !hasFlag(DID_TRY_NEXT_SOURCE))
                        break;
                }
            }
        }

        return providerResult;
    }

    /**
     * Priority: grndId if DID_USE_GRNDID, then udid if DID_USE_UDID, then the first IMEI or else
     * the first MEID if DID_USE_DID, then grndId whatever the flags, then localId, then the
     * sentinel. Example: with DID_USE_DID and no DID_IS_CLEAR_IMEI, imeis ["111"] and serial "S9"
     * give "111#S9". With DID_IS_HASHED that becomes 64 hex characters.
     */
    private String resolveId() {
        if (hasFlag(DID_USE_GRNDID) && !TextUtils.isEmpty(grndId)) {
            return grndId;
        }

        if (hasFlag(DID_USE_UDID) && !TextUtils.isEmpty(udid)) {
            return udid;
        }

        if (hasFlag(DID_USE_DID)) {
            String deviceId;
            boolean hashed = hasFlag(DID_IS_HASHED);
            boolean clear = hasFlag(DID_IS_CLEAR_IMEI);
            if (imeis.size() > 0) {
                deviceId = (String) imeis.get(0);
                // Unless clear IMEIs are requested, the serial is appended, so did changes when
                // the serial changes.
                if (!clear)
                    deviceId += "#" +  serial;

                return hashed ? DeviceIdUtils.sha256Hex(deviceId, null) : deviceId;
            }

            if (meids.size() > 0) {
                deviceId = (String) meids.get(0);
                if (!clear)
                    deviceId += "#" +  serial;

                return hashed ? DeviceIdUtils.sha256Hex(deviceId, null) : deviceId;
            }
        }

        // GrndID first
        if (!TextUtils.isEmpty(grndId)) {
            return grndId;
        }
        if (localId != null) {
            return localId;
        }

        return "00000000";
    }

    /**
     * Resets every field to unset before reading, so keys missing from the cache do not keep
     * values from an earlier call. Index positions in names must match the values indexes below
     * and the order in saveStoredIds.
     */
    private void loadStoredIds(Context context) {
        imeis.clear();
        meids.clear();
        serial = "00000000";
        udid = null;
        grndId = null;
        localId = "00000000";
        did = "00000000";

        String[] names = new String[] {
            "device_ids_imeis",
            "device_ids_meids",
            "device_ids_serial",
            "device_ids_udid",
            "device_ids_grndid",
            "device_ids_localid",
            "device_ids_did",
        };

        String[] values = new String[names.length];
        if (hasFlag(DID_USE_FILE_CACHE)) {
            store.loadFromFile(context, cacheName, names, values);
        } else {
            store.loadFromPrefs(context, cacheName, names, values);
        }

        // The lists were just cleared. Cached entries are re-added without duplicates, and
        // all-zero ones are dropped.
        DeviceIdUtils.splitInto(values[0], imeis, true);
        DeviceIdUtils.splitInto(values[1], meids, true);

        String value = values[2];
        if (!TextUtils.isEmpty(value))
            serial = value;

        udid = values[3];
        grndId = values[4];

        value = values[5];
        if (!TextUtils.isEmpty(value))
            localId = value;

        value = values[6];
        if (!TextUtils.isEmpty(value))
            did = value;
    }

    private boolean hasFlag(int flag) {
        // True only when every bit of flag is set; with the single-bit constants this is a plain
        // bit test.
        return (flags & flag) == flag;
    }

    /**
     * Lists are stored in join's "|a|b|" form, and an empty list as "". A null udid or grndId
     * removes its key in either backend.
     */
    private void saveStoredIds(Context context) {
        String[] names = new String[] {
            "device_ids_imeis",
            "device_ids_meids",
            "device_ids_serial",
            "device_ids_udid",
            "device_ids_grndid",
            "device_ids_localid",
            "device_ids_did",
        };

        String[] values = new String[] {
            DeviceIdUtils.join(imeis),
            DeviceIdUtils.join(meids),
            serial,
            udid,
            grndId,
            localId,
            did,
        };

        if (hasFlag(DID_USE_FILE_CACHE)) {
            store.saveToFile(context, cacheName, names, values);
        } else {
            store.saveToPrefs(context, cacheName, names, values);
        }
    }

    /**
     * Unless DID_HAS_IMEI_CACHE is set, asks DeviceBuildInfo for IMEIs and a build serial, keeping
     * the old serial when that string is empty. Then, if localId is still unset, generates one
     * seeded with the joined IMEIs/MEIDs. Failing those it uses a set serial, and failing that
     * null, which makes generateId build its own seed.
     */
    private void ensureFallbackIds(Context context) {
        // Collect the IMEIs and the serial ourselves unless told not to
        if (!hasFlag(DID_HAS_IMEI_CACHE)) {
            DeviceBuildInfo.collectIds(context, imeis, meids);
            String s = DeviceBuildInfo.buildSerialInfo();
            if (!TextUtils.isEmpty(s))
                serial = s;
        }

        // If we still don't have a LocalID, try to generate one
        if ("00000000".equals(localId)) {
            String ids = joinAllIds();
            if (TextUtils.isEmpty(ids) && !"00000000".equals(serial))
                ids = serial;

            // generateId mixes in random bytes, so each call gives a new id. It stays stable only
            // because refresh saves it and a later reload restores it.
            localId = GattUuids.generateId(ids);
        }
    }

    /**
     * Does nothing without a uri or a context. Only the first row of the provider cursor is read.
     */
    private void loadRemoteIds(Context context) {
        if (TextUtils.isEmpty(remoteUri) || (context == null))
            return; // no oem source

        Cursor cursor = null;

        try {
            Uri uri = Uri.parse(remoteUri);
            // Parse or query failures are logged and leave cursor null, so the method falls
            // through without changes.
            cursor = querySources(context, uri);
        } catch (Exception e) {
            Log.e("DeviceId", "Failed to get remote ids " + e);
        }

        // An empty cursor is closed here because readCursor, which closes the other case, is not
        // reached.
        if ((cursor != null) && (cursor.getCount() <= 0)) {
            cursor.close();
            return;
        }

        if ((cursor != null) && (cursor.getCount() > 0)) {
            String[] names = new String[] {
                "device_ids_imeis",
                "device_ids_meids",
                "device_ids_serial",
                "device_ids_udid",
                "device_ids_grndid",
                "device_ids_altid"
            };

            String[] values = new String[names.length];
            store.readCursor(cursor, names, values, true);

            // With DID_HAS_IMEI_CACHE set, the remote IMEIs, MEIDs and serial are ignored.
            // Otherwise splitInto merges remote entries into the existing lists instead of
            // replacing them.
            if (!hasFlag(DID_HAS_IMEI_CACHE)) {
                DeviceIdUtils.splitInto(values[0], imeis, true);
                DeviceIdUtils.splitInto(values[1], meids, true);
                String value = values[2];
                if (!TextUtils.isEmpty(value))
                    serial = value;
            }

            String value = values[3];
            if (!TextUtils.isEmpty(value))
                udid = value;

            value = values[4];
            // An all-zero remote grndId counts as none.
            if (DeviceIdUtils.isAllZeros(value))
                value = null;

            // With DID_USE_RMID the remote value replaces grndId, and a null value clears it.
            // Otherwise it only fills grndId when grndId is empty and localId is still the
            // sentinel.
            if (hasFlag(DID_USE_RMID)) {
                // Take the remote GrndID even if it is empty
                if (!TextUtils.equals(value, grndId))
                    grndId = value;
            }else {
                if (TextUtils.isEmpty(grndId) && ("00000000".equals(localId)) && !TextUtils.isEmpty(value))
                    grndId = value;
            }

            altId = values[5];
        }
    }

    /**
     * Returns at once for a null context. With reloadCache false, the in-memory values from the
     * previous call are the baseline. The snapshots are taken after the cache load, so only
     * changes made by the remote read, fallback generation, sorting or did resolution cause a
     * save.
     */
    public void refresh(Context context, boolean reloadCache) {
        if (context == null)
            return;

        if (reloadCache)
            loadStoredIds(context);

        ArrayList oldImeis = new ArrayList(imeis);
        ArrayList oldMeids = new ArrayList(meids);
        String oldSerial = serial;
        String oldUdid = udid;
        String oldGrnd = grndId;
        String oldLocalId = localId;
        String oldDid = did;

        loadRemoteIds(context);
        ensureFallbackIds(context);

        // Sort the split data
        if (!imeis.isEmpty()) {
            // Values are saved sorted, so a reload followed by this sort compares equal to the
            // snapshot when the contents did not change.
            Collections.sort(imeis);
        }
        if (!meids.isEmpty()) {
            Collections.sort(meids);
        }
        did = resolveId();

        // Save the updated ids back if any of them has changed
        if (!oldImeis.equals(imeis)
                || !oldMeids.equals(meids)
                || !TextUtils.equals(oldSerial, serial)
                || !TextUtils.equals(oldUdid, udid)
                || !TextUtils.equals(oldGrnd, grndId)
                || !TextUtils.equals(oldLocalId, localId)
                || !TextUtils.equals(oldDid, did))
            saveStoredIds(context);
    }

    /**
     * Joins IMEIs then MEIDs in "|a|b|" form; returns null when both lists are empty.
     */
    public String joinAllIds() {
        // Try to get the IMEIs into a string
        if ((imeis.size() > 0) || meids.size() > 0) {
            ArrayList all = new ArrayList();
            all.addAll(imeis);
            all.addAll(meids);
            return DeviceIdUtils.join(all);
        } else
            return null;
    }

    public String getGrndId() {
        return grndId;
    }

    /**
     * Stores settings only; nothing is loaded until refresh is called.
     */
    public DeviceIdManager(String uri, int flags) {
        this.remoteUri = uri;
        this.flags = flags;
    }
}
