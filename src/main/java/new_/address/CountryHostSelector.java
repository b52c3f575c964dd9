/*
 * Maps a country code to one of the fixed host configurations. Listed European and some other
 * codes, plus "EUR", get the Europe hosts. "CN", "RU" and "IN" each get their own config, and
 * every other code, including an empty one, gets the global config. Each call returns a new
 * instance, and input of any case matches.
 */
package new_.address;

import androidx.annotation.NonNull;

import java.util.Locale;

class CountryHostSelector implements HostNameChooser.HostSelector {

    @Override
    public HostConfig select(@NonNull String countryIso) {
        // Locale.US keeps upper-casing independent of the device locale. Under a Turkish locale,
        // for example, "in" would otherwise not become "IN" and would miss the India case.
        switch (countryIso.toUpperCase(Locale.US)) { // ignore_hardcode_string

            // 使用 eur 域名的区域
            case "AD": // ignore_hardcode_string
            case "AL": // ignore_hardcode_string
            case "AT": // ignore_hardcode_string
            case "AX": // ignore_hardcode_string
            case "BA": // ignore_hardcode_string
            case "BE": // ignore_hardcode_string
            case "BG": // ignore_hardcode_string
            case "CA": // ignore_hardcode_string
            case "CH": // ignore_hardcode_string
            case "CY": // ignore_hardcode_string
            case "CZ": // ignore_hardcode_string
            case "DE": // ignore_hardcode_string
            case "DK": // ignore_hardcode_string
            case "EE": // ignore_hardcode_string
            case "ES": // ignore_hardcode_string
            case "FI": // ignore_hardcode_string
            case "FO": // ignore_hardcode_string
            case "FR": // ignore_hardcode_string
            case "GB": // ignore_hardcode_string
            case "GG": // ignore_hardcode_string
            case "GI": // ignore_hardcode_string
            case "GL": // ignore_hardcode_string
            case "GR": // ignore_hardcode_string
            case "HR": // ignore_hardcode_string
            case "HU": // ignore_hardcode_string
            case "IE": // ignore_hardcode_string
            case "IL": // ignore_hardcode_string
            case "IM": // ignore_hardcode_string
            case "IS": // ignore_hardcode_string
            case "IT": // ignore_hardcode_string
            case "JE": // ignore_hardcode_string
            case "LI": // ignore_hardcode_string
            case "LT": // ignore_hardcode_string
            case "LU": // ignore_hardcode_string
            case "LV": // ignore_hardcode_string
            case "MC": // ignore_hardcode_string
            case "MD": // ignore_hardcode_string
            case "ME": // ignore_hardcode_string
            case "MF": // ignore_hardcode_string
            case "MK": // ignore_hardcode_string
            case "MT": // ignore_hardcode_string
            case "NL": // ignore_hardcode_string
            case "NO": // ignore_hardcode_string
            case "PL": // ignore_hardcode_string
            case "PM": // ignore_hardcode_string
            case "PT": // ignore_hardcode_string
            case "RO": // ignore_hardcode_string
            case "RS": // ignore_hardcode_string
            case "SE": // ignore_hardcode_string
            case "SI": // ignore_hardcode_string
            case "SJ": // ignore_hardcode_string
            case "SK": // ignore_hardcode_string
            case "SM": // ignore_hardcode_string
            case "SX": // ignore_hardcode_string
            case "TR": // ignore_hardcode_string
            case "UM": // ignore_hardcode_string
            case "US": // ignore_hardcode_string
            case "VA": // ignore_hardcode_string
            case "VC": // ignore_hardcode_string
            case "XK": // ignore_hardcode_string
            case "YK": // ignore_hardcode_string
            // This three-letter entry lets the input "eur", in any case, select the Europe hosts
            // too.
            case "EUR": // ignore_hardcode_string
                return new HostConfig.EuropeHostConfig();

            case "CN": // ignore_hardcode_string
                return new HostConfig.ChinaHostConfig();

            case "RU": // ignore_hardcode_string
                return new HostConfig.RussiaHostConfig();

            case "IN": // ignore_hardcode_string
                return new HostConfig.IndiaHostConfig();
            // Covers any unlisted code. For example, "JP" gets GlobalHostConfig, whose hosts carry
            // the suffix "-sg".
            default:
                return new HostConfig.GlobalHostConfig();
        }
    }

}
