/*
 * Three appointment display states: not yet reserved, reserved, and already open.
 */
package cn.dradaria.neostore.presenter;

public enum AppointDisplayStatus {
    APPOINT(), //预约开抢
    APPOINTED(), //已预约
    FINISHED(); //已开抢

    private AppointDisplayStatus() {
    }
}
