package cn.dradaria.upgrade.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import cn.dradaria.upgrade.http.DownloadRequest;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.TreeMap;

import app.util2.Logger;
import cn.dradaria.upgrade.model.PostApkInfo;
import cn.dradaria.upgrade.util.encode.InterceptorClientException;
import cn.dradaria.upgrade.util.encode.crypto.AesCrypto;

/**
 * The upgrade SDK's client side: the body sent to the upgrade server is the form-encoded params
 * (keys sorted) AES/CBC-encrypted and hex-encoded, and the answer comes back the same way. The AES
 * key is the MD5 hex of seedB (the app key), the IV the first 16 chars of the MD5 hex of seedA
 * (the app id). Also the device checks the SDK makes before downloading.
 */
public class ClientCipher {
    private static final String TAG = "ClientCipher";
    /** Setting (system property) that routes version checks through the SDK entry (SdkEntry). */
    public static final String KEY_ENTRY_ENABLED = "upgrade.entry.enabled";

    private static final ClientCipher INSTANCE = new ClientCipher();

    private final AesCrypto aes = new AesCrypto();

    private ClientCipher() {
    }

    public static ClientCipher getInstance() {
        return INSTANCE;
    }

    private static String key(String seedB) {
        return FileChecksum.md5(seedB);
    }

    private static String iv(String seedA) {
        return FileChecksum.md5(seedA).substring(0, 16);
    }

    /**
     * Throws IllegalStateException when the params can't be encoded or encrypted.
     */
    public String encryptMap(Map params, String seedA, String seedB) {
        StringBuilder body = new StringBuilder();
        try {
            for (Object e : new TreeMap<Object, Object>(params).entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                if (body.length() > 0) {
                    body.append('&');
                }
                Object value = entry.getValue();
                body.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
            }
            return aes.encrypt(key(seedB), iv(seedA), body.toString());
        } catch (UnsupportedEncodingException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String encryptPostInfo(Context context, PostApkInfo info, String seedA, String seedB)
            throws InterceptorClientException, UnsupportedEncodingException {
        Map<String, Object> params = new TreeMap<>();
        params.put("version_code", info.getVersionCode());
        params.put("check_sum", info.getCheckSum());
        params.put("unique_key", info.getUniqueKey());
        params.put("patch_value", info.getPatchValue());
        params.put("extra", info.getExtra());
        params.put("package_name", context.getPackageName());
        params.put("app_id", AppInfoProvider.getInstance().getAppId());
        try {
            return encryptMap(params, seedA, seedB);
        } catch (IllegalStateException e) {
            throw new InterceptorClientException(1, String.valueOf(e.getCause()));
        }
    }

    /**
     * The plain answer, or null when the body is not a valid encrypted answer for these seeds.
     */
    public String decrypt(String body, String seedA, String seedB) {
        try {
            return aes.decrypt(key(seedB), iv(seedA), body.trim());
        } catch (GeneralSecurityException | RuntimeException e) {
            Logger.error(TAG, "decrypt fail: " + e.getMessage());
            return null;
        }
    }

    /**
     * Where upgrade APKs go when the configuration names no place; ends with a separator.
     */
    public String getDefaultDownloadPath(Context context) {
        File dir = context.getExternalFilesDir("upgrade");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "upgrade");
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Silent downloads only run on Wi-Fi.
     */
    public boolean canSilentDownload(Context context) {
        return isWifiConnected(context);
    }

    /**
     * Whether the shared storage, where the upgrade APK goes, has the given bytes free.
     */
    public boolean hasEnoughSpace(long size) {
        File dir = Environment.getExternalStorageDirectory();
        return dir != null && new StatFs(dir.getPath()).getAvailableBytes() > size;
    }

    /**
     * Whether the request's APK is already downloaded whole: its file (named by its checksum)
     * holds that checksum, so the worker installs it without fetching it again.
     */
    public boolean isDownloaded(DownloadRequest request) {
        String sum = FileChecksum.getChecksum(request.getSavePath() + request.getFileName());
        return sum != null && sum.equalsIgnoreCase(request.getCheckSumNew());
    }

    public boolean isWifiConnected(Context context) {
        return hasTransport(context, NetworkCapabilities.TRANSPORT_WIFI);
    }

    public boolean isMobileConnected(Context context) {
        return hasTransport(context, NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    private boolean hasTransport(Context context, int transport) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(transport);
    }

    /**
     * Whether version checks go through the SDK entry instead of the upgrade server directly.
     */
    public boolean isEntryEnabled() {
        return Boolean.parseBoolean(System.getProperty(KEY_ENTRY_ENABLED));
    }

    /**
     * Whether setConfiguration starts the SDK entry; on whenever the entry serves the checks.
     */
    public boolean isSdkEntryEnabled() {
        return isEntryEnabled();
    }
}
