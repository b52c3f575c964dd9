/*
 * The contract DisconnectTimer polls: disconnect is called once isIdle returns true.
 */
package cn.dradaria.oauthsdk.aidl;

interface IdleDisconnector {
    boolean isIdle();

    void disconnect();
}
