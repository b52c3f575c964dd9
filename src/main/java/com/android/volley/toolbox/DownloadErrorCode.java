/*
 * Categories of download failure: unreachable server, network error, missing or full SD card,
 * missing file, wrong range, and other errors.
 */
package com.android.volley.toolbox;

public enum DownloadErrorCode{
    /**
     * 连接不上服务器
     */
    NO_CONNECT,
    /**
     * 网络错误
     */
    NET_ERROR,
    /**
     * SD卡不存在
     */
    NO_SD_CARD,
    /**
     * SD卡空间不足
     */
    SD_CARD_FULL,
    /**
     * 文件不存在
     */
    FILE_NOT_FOUND,

    FILE_RANGE_WRONG,

    ERROR_WHEN_DOWNLOADING,

    /**
     * 下载中发生错误, 其他问题
     */
    ERROR_DOWNLOAD
}
