/*
 * Enum names are used verbatim as JCE algorithm and key-spec names.
 */
package cn.dradaria.neostore.aes;

public enum CryptoMode {
    AES, DES, DESede, RC2, ARCFOUR, Blowfish, RSA;
}
