/*
 * Outcome of one version check: a status code that starts at -1, and versionData, which stays null
 * unless parsing succeeds.
 */
package cn.dradaria.upgrade.http;

import cn.dradaria.upgrade.model.VersionData;

/**
 * 版本数据类
 */
public class VersionResult {
    public int code = -1;

    public VersionData versionData = null;
}
