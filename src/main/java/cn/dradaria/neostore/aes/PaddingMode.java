/*
 * Only PKCS5Padding reaches the JCE; BaseCipher applies SpacePadding itself.
 */
package cn.dradaria.neostore.aes;

public enum PaddingMode {
    NoPadding, SpacePadding, PKCS5Padding, ISO10126Padding
}
