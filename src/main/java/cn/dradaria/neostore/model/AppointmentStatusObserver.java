package cn.dradaria.neostore.model;

/**
 * 预约状态的回调通知
 */
public interface AppointmentStatusObserver {
    /**
     * Receives a version code, the same value Appointment reports as appointId.
     */
    public void onStatusChanged(int versionCode);

}
