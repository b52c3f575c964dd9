/*
 * Outcome carried by UpgradeResult; reset clears any result except IN_PROGRESS.
 */
package cn.dradaria.device.manager3.upgrade;

public enum ResultStatus {
    SUCCESS,
    FAIL,
    IN_PROGRESS
}
