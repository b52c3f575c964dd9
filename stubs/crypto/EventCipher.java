// Stand-in for the ReYun analytics SDK's event cipher (the analytics service can't be had): events
// are AES-encrypted with a random session key; the server's key version and public key are only
// kept. getKeyVersionData answers {0} for a version other than the kept one (the caller then takes
// the new version and key), {1} for the same.
package crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class EventCipher {
    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static volatile int keyVersion;
    private static volatile String publicKey;

    private EventCipher() {
    }

    public static String generateKey() {
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * Null when the text can't be encrypted.
     */
    public static byte[] encrypt(String text, String key) {
        try {
            byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
            return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] getKeyVersionData(int version) {
        return new byte[]{(byte) (version == keyVersion ? 1 : 0)};
    }

    public static void setKeyVersion(int version) {
        keyVersion = version;
    }

    public static void setPublicKey(String key) {
        publicKey = key;
    }
}
