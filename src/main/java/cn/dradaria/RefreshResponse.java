/*
 * Gson fills code and data from the refresh reply; only getters exist.
 */
package cn.dradaria;

import app.update.UpgradeInfo;

/**
 * 刷新请求的响应实体类
 */
class RefreshResponse {
    private int code;
    private UpgradeInfo data;

    public UpgradeInfo getData() {
        return data;
    }

    public int getCode() {
        return code;
    }
}
