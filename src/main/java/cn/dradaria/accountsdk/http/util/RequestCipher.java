/*
 * Contract for turning a parameter map into an encrypted request and unwrapping an encrypted
 * response body. It also holds the parameter names and the prefix length that SecureRequestCodec
 * relies on.
 */
package cn.dradaria.accountsdk.http.util;

import java.util.Map;

interface RequestCipher {
    public static final int EXPIRE_SECONDS = 600;
    public static final String KEY_AUTH_TOKEN_ID = "auth_token_id";
    public static final String KEY_RESULT = "format_data_result";
    public static final String KEY_SIGN = "format_data_sign";
    public static final String KEY_TIMESTAMP = "format_data_timestamp";
    public static final int PREFIX_LENGTH = 8;

    void encryptParams(Map<String, Object> map, String str, String str2);

    String decryptResult(String str, String str2, String str3);
}
