package cn.dradaria;

/**
 * Final class for network constants, with no members declared.
 */
public final class NetworkConstants {
}
