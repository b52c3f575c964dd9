/*
 * Declares a connection-status query and a disconnect call for implementing classes.
 */
package cn.dradaria.trafficcontrol.service;

public interface RemoteConnection {
    boolean isConnected();

    void disconnect();
}
