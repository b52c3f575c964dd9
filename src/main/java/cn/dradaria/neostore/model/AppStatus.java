/*
 * Lists the states an app can have relative to what is installed on the device.
 */
package cn.dradaria.neostore.model;

public enum AppStatus {
    //最新的以及已经是最新版本的应用
    STATUS_NEWEST,
    //未安装的应用
    STATUS_NO_INSTALLED,
    //需要更新的应用
    STATUS_NEED_UPDATE,
    //已安装的非法应用
    STATUS_ILLEGAL_APPLICATION
}
