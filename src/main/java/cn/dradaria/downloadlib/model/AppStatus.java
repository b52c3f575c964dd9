/*
 * Lists four app states: newest installed, not installed, update needed, or illegal application.
 */
package cn.dradaria.downloadlib.model;

public enum AppStatus {
    /**
     * 已安装最新版本
     */
    STATUS_NEWEST,
    /**
     * 未安装状态
     */
    STATUS_NO_INSTALLED,
    /**
     * 需要更新应用
     */
    STATUS_NEED_UPDATE,

    /**
     * 不合法的应用
     */
    STATUS_ILLEGAL_APPLICATION
}
