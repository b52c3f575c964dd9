package cn.dradaria.accountsdk.common;

/**
 * An empty class that exibits no functionality and does not carry any data.
 */
final public class EmptyHolderB {
}
