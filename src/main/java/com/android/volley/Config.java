/*
 * Static pass-throughs that read the connection timeout, download timeout, hijack blacklist and
 * download thread count from the AppConfig singleton; each call re-reads it, with no caching here.
 */
package com.android.volley;

import config.AppConfig;

import java.util.List;

/**
 * 配置, 设置超时和黑名单
 *
 */
public class Config {


    /**
     * 连接超时时间
     */
    public static int getTimeOut() {
       return AppConfig.getInstance().getTimeOut();
    }

    public static int getDownloadTimeOut() {
        return AppConfig.getInstance().getDownloadTimeOut();
    }

    public static List<String> getBlackList() {
        return AppConfig.getInstance().getHiJackBlackList();
    }

    /**
     * 下载线程数
     */
    public static int getDownloadThreadNumber() {
        return AppConfig.getInstance().getDownloadThreadNumber();
    }
}
