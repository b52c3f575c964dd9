package cn.dradaria;

/**
 * Final class for URL constants, with no members declared.
 */
public final class UrlConstants {
}
