package cn.dradaria;

/**
 * Final class for preference keys, with no members declared.
 */
public final class PreferenceKeys {
}
