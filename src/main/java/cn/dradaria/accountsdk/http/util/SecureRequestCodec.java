/*
 * Implements RequestCipher with AES. encryptParams stamps the map with the current time in seconds
 * and flattens it into a URL-encoded query string. It encrypts that string through CryptoHelper
 * and replaces the map's contents with the hex ciphertext and the plain auth token. decryptResult
 * decrypts a hex response body and drops its leading characters. CryptoHelper fits the key and IV
 * to 16 characters and turns any cipher failure into an empty string.
 */
package cn.dradaria.accountsdk.http.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SecureRequestCodec implements RequestCipher {
    /**
     * Entries come out in the map's iteration order, which a HashMap does not fix. A collection
     * value repeats the key for each element, so ids=[1,2] yields "ids=1&ids=2". A null value
     * yields "key=".
     */
    private static String buildQueryString(Map<String, Object> map) {
        Object str;
        Iterator it = map.entrySet().iterator();
        StringBuilder sb = new StringBuilder();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String str2 = (String) entry.getKey();
            Object value = entry.getValue();
            try {
                if (value instanceof Collection) {
                    boolean z = true;
                    for (Object obj : (Collection) value) {
                        if (z) {
                            z = false;
                        } else {
                            sb.append("&");
                        }
                        sb.append(str2);
                        sb.append("=");
                        sb.append(URLEncoder.encode(obj.toString(), "UTF-8"));
                    }
                } else {
                    if (value != null) {
                        str = value;
                    } else {
                        str = "";
                    }
                    sb.append(str2);
                    sb.append("=");
                    sb.append(URLEncoder.encode(str.toString(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (it.hasNext()) {
                sb.append("&");
            }
        }
        return sb.toString();
    }

    public void encryptParams(Map<String, Object> map, String str, String str2) {
        // These keys are reserved. A caller map that already holds either one, including a map
        // encrypted earlier, is rejected with code 1.
        if (map.containsKey(RequestCipher.KEY_TIMESTAMP) || map.containsKey(RequestCipher.KEY_RESULT)) {
            throw new SecureClientException(1);
        }
        // Stores epoch seconds as a Long, so 12,345 ms becomes 12.
        map.put(RequestCipher.KEY_TIMESTAMP, Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));
        String buildQueryString = buildQueryString(map);
        // The token is read before clear so it can be put back in plaintext. It is also part of
        // the encrypted string.
        String str3 = (String) map.get(RequestCipher.KEY_AUTH_TOKEN_ID);
        map.clear();
        // If encryption fails, CryptoHelper returns "", so the request still carries the result
        // key with an empty value.
        map.put(RequestCipher.KEY_RESULT, CryptoHelper.encrypt(buildQueryString, str, str2));
        map.put(RequestCipher.KEY_AUTH_TOKEN_ID, str3);
    }

    public String decryptResult(String str, String str2, String str3) {
        // A failed decryption returns "", which is shorter than 8 characters and therefore
        // surfaces as code 2.
        String decrypt = CryptoHelper.decrypt(str, str2, str3);
        if (decrypt.length() < 8) {
            throw new SecureClientException(2);
        }
        // The first 8 characters of the decrypted text are a prefix, not payload
        return decrypt.substring(8);
    }

    /**
     * One static AesCipher is shared by every call, which works because it keeps no state.
     */
    private static class CryptoHelper {
        private static final int KEY_LENGTH = 16;
        private static final int PAD_VALUE = 0;
        private static final AesCipher CIPHER = new AesCipher();

        CryptoHelper() {
        }

        /**
         * str is the hex ciphertext, str2 the key and str3 the IV. The key and IV are padded
         * before use, and any exception, such as bad padding, yields "".
         */
        static String decrypt(String str, String str2, String str3) {
            String padKey = padKey(str2);
            String padKey2 = padKey(str3);
            try {
                return CIPHER.decryptToString(padKey, padKey2, str);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        static String encrypt(String str, String str2, String str3) {
            String padKey = padKey(str2);
            String padKey2 = padKey(str3);
            try {
                return CIPHER.encryptToString(padKey, padKey2, str);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        // Truncates or right-pads with '0' characters to exactly 16 characters
        private static String padKey(String str) {
            // For example, "abc" becomes "abc" followed by thirteen '0' characters, and a
            // 20-character key keeps only its first 16. A null input throws at length().
            int length = str.length();
            if (length > 16) {
                return str.substring(0, 16);
            }
            if (length < 16) {
                // Formatting 0 with "%013d" prints thirteen zeros. Input of exactly 16 characters
                // passes through both checks unchanged.
                return str + String.format("%0" + (16 - length) + "d", new Object[]{0});
            }
            return str;
        }
    }
}
