/*
 * Picks the HostConfig for a country code, preferring the downloaded region table over the
 * built-in rules. chooseHost first looks up the lower-cased code in AddressIso2Map. A match
 * becomes a ChinaHostConfig for region "cn" in any case, or a CustomHostConfig built from the
 * region name. With no match, it passes the upper-cased code to a selector from getSelector, which
 * tries ChannelHostSelector first and then CountryHostSelector.
 */
package new_.address;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.Logger;
import app.util2.ServiceNames;
import accel.sdk.core.util.CodecUtils;

import java.util.Locale;

public class HostNameChooser {

    /**
     * 接口
     * 根据国家代码选择域名
     */
    interface HostSelector {

        /**
         * 根据国家码选择域名
         * @param countryIso 国家代码(ISO 3166-1)
         * @return 用户归属地主机配置
         */
        HostConfig select(@NonNull String countryIso);
    }

    /**
     * 根据国家代码选择域名
     * @param countryIso 国家代码(ISO 3166-1)
     * @return 主机配置
     */
    public static HostConfig chooseHost(@NonNull String countryIso) {
        // The code is lower-cased here because stored codes are lower-case, so any case can
        // match the address map.
        HostConfig choseConfig = chooseByAddressMap(countryIso.toLowerCase(Locale.US));
        if (choseConfig != null) {
            Logger.debug(ServiceNames.DATA, String.format("[HostNameChooser] chose (countryIso=%s, hostName=%s)", countryIso, choseConfig.getHostSuffix()));
            return choseConfig;
        }
        // Reached when the table is empty or no region lists the code. Both selectors shown return
        // a config for every code, so the result here is not null.
        choseConfig = chooseByDefault(countryIso);
        if (Logger.isDebugLoggable(ServiceNames.DATA)) {
            Logger.debug(ServiceNames.DATA, String.format("[HostNameChooser] choseByDefault (countryIso=%s, hostName=%s)", countryIso, choseConfig.getHostSuffix()));
        }
        return choseConfig;
    }

    @NonNull
    private static HostSelector getSelector() {
        // A selector is created by reflection on every call. Any exception during construction
        // yields null, and the plain country selector is used instead.
        HostSelector channel = loadChannelSelector();
        if (channel != null) {
            Logger.debug(ServiceNames.DATA, "choseHostName is partner");
            return channel;
        }
        Logger.debug(ServiceNames.DATA, "choseHostName is default");
        return new CountryHostSelector();
    }

    private static HostConfig chooseByDefault(@NonNull String countryIso) {
        HostSelector selector = getSelector();
        // Upper-casing matters for ChannelHostSelector, whose switch is exact: "by" becomes "BY"
        // and hits its Russia case.
        return selector.select(countryIso.toUpperCase(Locale.US));
    }

    /**
     * 获取中国区域的主机配置
     */
    public static HostConfig getChinaHost() {
        return new HostConfig.ChinaHostConfig();
    }

    @Nullable
    private static HostConfig chooseByAddressMap(@NonNull String iso) {
        String regionName = AddressIso2Map.findRegion(iso);
        // No region listing the code sends chooseHost to the built-in selectors.
        if (CodecUtils.isEmpty(regionName)) {
            return null;
        }

        // Region "cn" gets the empty China suffix instead of "-cn". Other names, such as "eur",
        // give the suffix "-eur" and the region "eur".
        if ("CN".equalsIgnoreCase(regionName)) {
            return new HostConfig.ChinaHostConfig();
        }
        return new HostConfig.CustomHostConfig("-" + regionName, regionName);
    }

    @Nullable
    private static HostNameChooser.HostSelector loadChannelSelector() {
        try {
            Class<ChannelHostSelector> clazz = ChannelHostSelector.class;
            return clazz.getDeclaredConstructor().newInstance();
        } catch (Exception ignored) {
            // 无法创建时返回 null
            return null;
        }
    }

}
