/*
 * Keeps a process-wide table from region name to lower-case ISO2 codes and builds such tables from
 * JSON bytes. parseAddressMap treats each top-level key as a region whose object holds an "iso2"
 * array, and keeps only regions with a non-empty list. setData swaps the whole table in, and
 * findRegion scans it for a region listing a given code. Methods that touch the shared map
 * synchronize on the class; parsing uses no shared state.
 */
package new_.address;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util2.Logger;
import app.util2.ServiceNames;
import accel.sdk.core.util.JsonUtils;

public class AddressIso2Map {
    /**
     * Holds the caller's own list objects after setData, and clearData empties those lists in
     * place, so a map handed to setData should not stay in use elsewhere.
     */
    private static final Map<String, List<String>> regionToIso2 = new HashMap<>();
    private static final LowerCaseIso2Reader iso2Reader = new LowerCaseIso2Reader();

    /**
     * 获取服务于某 ISO 的 地区区域
     * @param iso2 ISO 二字码
     * @return 找到的区域名称. 若无法匹配任何区域, 返回 null
     */
    @Nullable
    public static synchronized String findRegion(String iso2) {
        if (regionToIso2.isEmpty()) {
            return null;
        }
        // HashMap order is unspecified, so when a code sits under two regions, either may be
        // returned. The match is exact: "de" matches a stored "de", but "DE" does not.
        for (String region : regionToIso2.keySet()) {
            List<String> iso2List = regionToIso2.get(region);
            if (iso2List != null && !iso2List.isEmpty()) {
                if (iso2List.contains(iso2)) {
                    return region;
                }
            }
        }
        return null;
    }


    @Nullable
    private static List<String> parseIso2(@NonNull JSONObject data, @NonNull String name) {
        JSONObject json = JsonUtils.optJsonObject(data, name);
        // A key with no object under it yields null, which drops that region from the parsed map.
        if (json == null) {
            return null;
        }
        List<String> list = JsonUtils.readList(json, "iso2", iso2Reader);
        if (Logger.isDebugLoggable(ServiceNames.DATA)) {
            Logger.debug(ServiceNames.DATA, String.format("[download form portal] parseIso2 (%s, %s) ", name, Arrays.toString(list.toArray())));
        }
        return list;
    }

    @Nullable
    public static Map<String, List<String>> parseAddressMap(@NonNull byte[] data) {
        JSONObject json = JsonUtils.parseObject(data);
        // Bytes that do not parse give null; setData then treats this like a missing table.
        if (json == null) {
            return null;
        }
        Iterator<String> iterator = json.keys();
        Map<String, List<String>> serverAddressList = new HashMap<>();
        while (iterator.hasNext()){
            String name = iterator.next();
            List<String> iso2List = parseIso2(json, name);
            // Regions with no codes are left out, so {"eur":{"iso2":["DE","fr"]},"x":{}} becomes
            // {eur=[de, fr]}.
            if (iso2List != null && !iso2List.isEmpty()) {
                serverAddressList.put(name, iso2List);
            }
        }
        if (Logger.isDebugLoggable(ServiceNames.DATA)) {
            Logger.debug(ServiceNames.DATA, "parse address and iso2 map data = " + new String(data));
            Logger.debug(ServiceNames.DATA, "parse address and iso2 map list size = " + serverAddressList.size());
        }

        return serverAddressList;
    }

    public static synchronized void clearData() {
        for (String key : regionToIso2.keySet()) {
            List<String> iso2List = regionToIso2.get(key);
            if (iso2List == null) {
                continue;
            }
            // 明确数据不再使用时, 清除其内容
            iso2List.clear();
        }
        regionToIso2.clear();
    }

    public static synchronized void setData(@Nullable Map<String, List<String>> addressList) {
        // Clearing first means a null argument leaves the table empty rather than keeping the old
        // data.
        clearData();
        if (addressList == null) {
            Logger.error(ServiceNames.DATA, "AddressAndISO2Map setData null");
            return;
        }
        regionToIso2.putAll(addressList);
    }

    private static class LowerCaseIso2Reader implements JsonUtils.JsonArrayReader<String> {

        @Override
        @Nullable
        public String read(JSONArray jsonArray, int i) {
            try {
                // Locale.ROOT keeps lower-casing independent of the device locale, so "IT" always
                // becomes "it". Any failure in reading an element is logged and gives null for
                // that element.
                return jsonArray.getString(i).toLowerCase(Locale.ROOT);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

    }
}
