/*
 * Decides whether a signature string matches a package's certificates. matchesSignature tries the
 * package signatures and then the signing signatures from AppUtils. checkSignatures compares the
 * string, ignoring case, against three digests built from the certificate array and accepts the
 * first match.
 */
package cn.dradaria.neostore.utils;

import android.content.pm.Signature;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SignatureUtils {



    public static boolean matchesSignature(String signature, String packageName) {
        if (checkSignatures(signature, AppUtils.getPackageSignatures(packageName))) {
            return true;
        }
        if (checkSignatures(signature, AppUtils.getSigningSignatures(packageName))) {
            return true;
        }
        return false;
    }

    public static boolean checkSignatures(String signature, Signature[] mSignatures) {
        NeoLog.debugWithTag(" sign original %s", signature);

        // Empty or null input never matches. The order is sorted hash list, first-certificate
        // hash, then hash of the first chars string. Certificate and encoding exceptions are
        // printed and count as no match.
        if (TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            if (signature.equalsIgnoreCase(getSortedHashes(mSignatures))) {
                return true;
            }
            if (signature.equalsIgnoreCase(getFirstHash(mSignatures))) {
                return true;
            }
            if (signature.equalsIgnoreCase(getCharsStringHash(mSignatures))) {
                return true;
            }
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return false;
    }

    private static byte[] toBytes(Signature signature) throws CertificateException {
        return signature.toByteArray();
    }

    private static String getCharsStringHash(Signature[] signatures) throws UnsupportedEncodingException {
        String sign = signatures[0].toCharsString();
        return Md5Util.md5Hex(sign.getBytes("UTF-8"));
    }

    /**
     * Each certificate is hex-encoded, that text hashed with Md5Util.md5Hex, duplicates dropped
     * and the list sorted, so certificate order does not matter. An empty array gives "".
     */
    private static String getSortedHashes(Signature[] signatures) throws CertificateException {
        String[] signaturesTemp;
        List<String> signatureList = new ArrayList<>();
        for (Signature signature : signatures) {
            byte[] bytes = toBytes(signature);
            String charsString = (Md5Util.toHexString(bytes));
            String signatureMd5 = (Md5Util.md5Hex(charsString.getBytes()));
            if (!signatureList.contains(signatureMd5)) {
                signatureList.add(signatureMd5);
            }
        }
        Collections.sort(signatureList);
        signaturesTemp = signatureList.toArray(new String[0]);
        String string =  joinStrings(signaturesTemp, ",");
        if (string == null) {
            string = "";
        }

        return string;
    }

    /**
     * Reads only signatures[0], so the array must hold at least one entry. Raw certificate bytes
     * are hashed directly, not their hex text.
     */
    private static String getFirstHash(Signature[] signatures) throws CertificateException {
        // 取签名数组中的第一个元素
        byte[] bytes = toBytes(signatures[0]);
        String string =  Md5Util.md5Hex(bytes);

        return string;
    }

    private static String joinStrings(String[] strings, String delimiter) {

        if (strings == null) return null;
        final int length = strings.length;
        // Capacity guess is the first string's length (16 if null) plus one, times the count:
        // ["ab","cd"] gives 6 and joins to "ab,cd". A null element adds nothing but keeps its
        // delimiter.
        int len = length == 0 ? 0 : ((strings[0] == null ? 16 : strings[0].length()) + 1) * length;
        final StringBuffer accum = new StringBuffer(len);

        for (int i = 0; i < length; i++) {
            if (i > 0) {
                accum.append(delimiter);
            }
            String e = strings[i];
            if(e!=null){
            accum.append(e);
            }
        }
        return accum.toString();
    }
}
