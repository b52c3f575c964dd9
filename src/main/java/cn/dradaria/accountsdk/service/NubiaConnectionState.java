/*
 * Lets ConnectionMonitor check for queued work and drop an idle connection.
 */
package cn.dradaria.accountsdk.service;

/**
 * 定义可用于监测AccountService客户端连接状态的必要操作。
 */
interface NubiaConnectionState {
    boolean isQueueEmpty();
    void disconnect();
}
