package cn.dradaria;

/**
 * Final class for intent actions, with no members declared.
 */
public final class IntentActions {
}
