/*
 * Gathers device-level GAIA operations: receiving DeviceInfo, subscribing and unsubscribing
 * QTILFeature values with a ReasonAction, and registering a plugin per feature id. It also covers
 * timed data requests, payload size checks and flow control. getFeaturePublisher returns a t1_2.
 * What each call does, including its boolean result, is left to implementations.
 */
package gaia.listeners;

import com.qualcomm.qti.gaiaclient.core.data.DeviceInfo;
import com.qualcomm.qti.gaiaclient.core.data.FlowControlInfo;
import com.qualcomm.qti.gaiaclient.core.data.SizeInfo;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.QTILFeature;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.t1_2;

public interface GaiaListener {

    void onDeviceInfo(DeviceInfo deviceInfo);

    t1_2 getFeaturePublisher();

    void subscribeFeature(QTILFeature qtilFeature, ReasonAction reasonAction);

    void unsubscribeFeature(QTILFeature qtilFeature);

    void registerPlugin(int featureId, com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.a_2 plugin);

    boolean requestData(int featureId, long enableKey, long timeOut);

    void setTimeout(int timeout);


    boolean isFeatureEnabled(int value);

    boolean isSizeSupported(SizeInfo payloadSize);

    boolean sendSizeInfo(SizeInfo size, long value);

    boolean setFlowControl(FlowControlInfo flow, boolean value);

    boolean isFlowControlActive(FlowControlInfo flow);
}
