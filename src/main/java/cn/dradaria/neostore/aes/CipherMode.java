/*
 * Mode names spliced into the JCE transformation; BaseCipher only uses CBC.
 */
package cn.dradaria.neostore.aes;

public enum CipherMode {
    CBC, CFB, CTR, ECB, NCFB, NOFB, OFB, STREAM
}
