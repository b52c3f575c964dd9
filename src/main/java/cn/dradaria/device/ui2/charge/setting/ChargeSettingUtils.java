/*
 * Final class with no members, so it offers no helpers.
 */
package cn.dradaria.device.ui2.charge.setting;

public final class ChargeSettingUtils {
}
