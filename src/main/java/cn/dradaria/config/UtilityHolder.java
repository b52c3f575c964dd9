/*
 * Class with no members that cannot be instantiated, since its only constructor is private.
 */
package cn.dradaria.config;

public final class UtilityHolder {
    private UtilityHolder() {

    }
}
