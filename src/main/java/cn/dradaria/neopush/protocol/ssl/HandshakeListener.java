/*
 * Callback receiving each handshake status that SslEngineHandler observes while handshaking.
 */
package cn.dradaria.neopush.protocol.ssl;

import javax.net.ssl.SSLEngineResult;

public interface HandshakeListener {
    public void onHandshakeStatus(SSLEngineResult.HandshakeStatus status);
}
