package com.android.volley.toolbox;

/**
 * Constant order fixes ordinal() and compareTo results, so keep this order.
 */
public enum DownloadStatus{
    /**
     * 空闲, 没有链接
     */
    STATUS_IDL,
    /**
     * 等待队列中, 排队等待
     */
    STATUS_WAITING,
    /**
     * 建立链接
     */
    STATUS_CONNECT,
    /**
     * 下载中
     */
    STATUS_DOWNLOADING,
    /**
     * 下载暂停
     */
    STATUS_PAUSE,
    /**
     * 下载成功
     */
    STATUS_SUCCESS,
    /**
     * 下载忽视
     */
    STATUS_DISCARD
}
