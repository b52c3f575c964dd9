/*
 * Encrypts and decrypts strings through AesCipher in PKCS5 padding mode. Each call builds a fresh
 * cipher and first forces the key to exactly 16 characters with padKey, so nothing is shared
 * between calls.
 */
package com.dradaria.reyun.utils;

import com.dradaria.reyun.utils.aes.AesCipher;
import com.dradaria.reyun.utils.aes.PaddingMode;

public class AesCrypto {
   private static final int KEY_LENGTH = 16;
   private static final int ZERO_VALUE = 0;
   private static final String DEFAULT_SECRET = "YOUR_DEFAULT_KEY";

   /**
    * Longer keys are cut and shorter ones are right-padded with '0'. For example, "abc" is
    * formatted with "%013d", giving "abc" followed by 13 zeros. Length counts chars, not bytes,
    * and a null key throws.
    */
   private static String padKey(String key) {
      int length = key.length();
      if(length > 16) {
         key = key.substring(0, 16);
      } else if(length < 16) {
         key = key + String.format("%0" + (16 - length) + "d", new Object[]{Integer.valueOf(0)});
      }

      return key;
   }

   public static String getDefaultKey() {
      return "YOUR_DEFAULT_KEY";
   }

   public static String encrypt(String plainText, String contentKey, String ivVector) throws Exception {
      AesCipher cipher = new AesCipher(PaddingMode.PKCS5Padding);
      contentKey = padKey(contentKey);
      return cipher.encrypt(plainText, contentKey, ivVector);
   }

   public static String decrypt(String cipherText, String contentKey, String ivVector) throws Exception {
      AesCipher cipher = new AesCipher(PaddingMode.PKCS5Padding);
      contentKey = padKey(contentKey);
      return cipher.decrypt(cipherText, contentKey, ivVector);
   }
}
