/*
 * Two kinds of package: WHOLE_PACKAGE or BSDIFF_PACKAGE.
 */
package cn.dradaria.downloadlib.model;

public enum PackageType {
    WHOLE_PACKAGE,BSDIFF_PACKAGE;
}
