/*
 * Groups request and response key strings into nested interfaces by subject. The values are lower
 * case, camelCase or snake_case, unlike the PascalCase keys in ParamKeys.
 */
package cn.dradaria.neostore.network;

/**
 * all keys are defined for request parameter
 *
 */
public class RequestParams {

    public interface ResponseKeys {
        String codeKey = "code";
        String timestampKey = "timestamp";
        /**
         * Lower-case sign, unlike ParamKeys.EnvelopeKeys.signKey's Sign; Java string equality is
         * case-sensitive, so the two never match.
         */
        String signKey = "sign";
        String dataKey = "data";
        String messageKey = "message";
        String totalKey = "total";
        String tokenIdKey = "tokenId";

        String languageKey = "language";
    }

    public interface CodeKeys {
        /**
         * Same text as ResponseKeys.codeKey but a separate constant; changing one leaves the other
         * as it was.
         */
        String codeKey = "code";
    }

    public interface AuthKeys {
        String uniqueCodeKey = "unique_code";
        String clientIdKey = "clientId";
        String appIdKey = "appId";

        String accessTokenKey = "accessToken";
    }

    public interface SoftwareKeys {
        String softwareNoKey = "softwareNo";
        String idKey = "id";
        String sourceTypeKey = "sourceType";
    }

    public interface DeviceInfoKeys {
        String deviceCodeKey = "device_code";
        String versionCodeKey = "version_code";
        String upgradeStatusKey = "upgrade_status";
        String bluetoothAddressKey = "bluetoothAddress";
    }

    public interface DeviceCodeKeys {
        /**
         * Repeats DeviceInfoKeys.deviceCodeKey's value as a separate constant, so both must be
         * changed together to stay equal.
         */
        String deviceCodeKey = "device_code";
    }

    public interface StandTypeKeys {
        String standTypeKey = "standType";
    }
}
