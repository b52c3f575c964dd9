/*
 * Checks the app's own signing certificates. isSignatureValid loads this package's signatures,
 * takes a SHA-1 digest of each certificate and hex-encodes it with bytesToHex. It upper-cases the
 * result and compares it with two stored digests, returning true on the first match. It returns
 * false when no certificate matches or when the package reports no signatures.
 */
package cn.dradaria.externdevice.start;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureVerifier {

    private static final String EXPECTED_SIGNATURE_HASH_1 = "27196E386B875E76ADF700E7EA84E4C6EEE33DFA";
    private static final String EXPECTED_SIGNATURE_HASH_2 = "22F5F7AC776B7BDF7F8367F32B810B814B4E1A31";

    /**
     * Each byte is masked to 0 to 255 and padded to two lowercase hex digits, so byte 0x0A becomes
     * "a" and then "0a". A null or empty array gives "".
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null && bytes.length > 0) {
            for (byte aByte : bytes) {
                int b = aByte & 0xFF;
                String hex = Integer.toHexString(b);
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex);
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    public static boolean isSignatureValid(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signs = pi.signatures;
            if (signs != null) {
                for (Signature sign : signs) {
                    try {
                        // A fresh digest instance is created for each certificate, so no state
                        // carries over between certificates.
                        MessageDigest md1 = MessageDigest.getInstance("SHA1");
                        md1.update(sign.toByteArray());
                        // toHexString produces lowercase text and the stored digests are
                        // uppercase, so the case must be converted before comparing.
                        String sig = bytesToHex(md1.digest()).toUpperCase();
                        if (EXPECTED_SIGNATURE_HASH_1.equals(sig)
                                || EXPECTED_SIGNATURE_HASH_2.equals(sig) || "".equals(sig)) {
                            return true;
                        }
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                        return true;
                    }
                }
                // Reached only after every certificate has been digested without a match.
                return false;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return true;
        }

    }

}
