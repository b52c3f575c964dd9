/*
 * Pairs an appointment id with the AppInfo it refers to. The id's getter is named AppointmentId(),
 * without the get prefix.
 */
package cn.dradaria.neostore.model;

public class AppointDownloadInfo {
    private int mAppointmentId; //预约Id
    private AppInfo mAppInfo; //app信息

    public int AppointmentId() {
        return mAppointmentId;
    }

    public AppInfo getAppInfo() {
        return mAppInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        mAppInfo = appInfo;
    }

    public void setAppointmentId(int appointmentId) {
        mAppointmentId = appointmentId;
    }

}
