/*
 * Enumerates two package kinds: a whole package and a differential one.
 */
package cn.dradaria.neostore.model;

public enum PackageType {
    /**
     * 整包
     */
    WHOLE_PACKAGE,
    /**
     * 差分包
     */
    BSDIFF_PACKAGE,
}
