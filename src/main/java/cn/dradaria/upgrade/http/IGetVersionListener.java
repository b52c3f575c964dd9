package cn.dradaria.upgrade.http;

import cn.dradaria.upgrade.model.VersionData;

/**
 * Answer of one version check: an error code (1000 network, 1001 parse, 2006 server busy, ...),
 * no newer version, or the newer version's data.
 */
public interface IGetVersionListener {
    void onError(int error_code);

    void onGetNoVersion();

    void onGetNewVersion(VersionData versionData);
}
