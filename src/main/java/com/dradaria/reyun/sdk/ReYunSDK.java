/*
 * Exposes a singleton public API whose methods forward to the EventTracker singleton, except
 * getSoftwareId, which reads SessionManager. It keeps no state besides the instance; the static
 * setters reach the tracker without creating it. A method behaves as the call it makes, whose name
 * can differ from its own: getSdkVersion returns the tracker's getDeviceId.
 */
package com.dradaria.reyun.sdk;

import android.content.Context;

import java.util.Map;

import app.report.SessionManager;
import com.dradaria.reyun.utils.LogConfig;
import com.dradaria.reyun.utils.Logger;

public class ReYunSDK {

    public static enum Environment {
        Release, Dev, Test, Debug
    }

    public static enum EventSwitch {
        Off,
        On
    }

    private static ReYunSDK instance;

    private ReYunSDK() {
        // Runs once, when getInstance first creates the singleton.
        EventTracker.getInstance().updateBaseUrl();
    }

    /**
     * Creation happens under the class lock so concurrent first calls build one instance; every
     * later call still takes the lock.
     */
    public static ReYunSDK getInstance() {
        synchronized (ReYunSDK.class) {
            if (instance == null) {
                instance = new ReYunSDK();
            }
        }
        return instance;
    }

    public static void setEnvironment(Environment env) {
        EventTracker.setEnvironment(env);
    }

    public static void setDebugEnabled(boolean isDebug) {
        EventTracker.getInstance().setForceFlag(isDebug);
    }

    public void setAccountId(String accountId) {
        EventTracker.getInstance().trackRegister(accountId);
    }

    /**
     * Forwards to trackSession, passing sessionType and time through unchanged.
     */
    public void trackRevenue(String sessionName, long sessionType, long time) {
        EventTracker.getInstance().trackSession(sessionName, sessionType, time);
    }

    /**
     * 结束会话
     * @param sessionName
     */
    public void trackSessionEnd(String sessionName) {
        EventTracker.getInstance().trackSessionEnd(sessionName);
    }

    /**
     * 开始会话 trackSessionStart:
     * 
     * @param sessionName
     */
    public void trackSessionStart(String sessionName) {
        Logger.print(LogConfig.TAG, "trackSessionStart sessionName:" + sessionName);
        EventTracker.getInstance().trackSessionStart(sessionName);
    }

    public void trackPageView(String sessionName) {
        EventTracker.getInstance().trackStartup(sessionName);
    }

    /**
     * Takes its Context per call rather than from initialize, and returns queryInstallSession's
     * result as is.
     */
    public String getTrackingValue(Context mContext, String providerUri, String key) {
        return EventTracker.getInstance().queryInstallSession(mContext, providerUri, key);
    }

    public String getSdkVersion() {
        return EventTracker.getInstance().getDeviceId();
    }

    /**
     * This and the getters below return, in order, the tracker's getOaid, SessionManager's session
     * id, getUdid and getVaid.
     */
    public String getDeviceId() {
        return EventTracker.getInstance().getOaid();

    }

    public String getSoftwareId() {
        return SessionManager.getInstance().getSessionId();
    }

    public String getChannel() {
        return EventTracker.getInstance().getUdid();
    }

    public String getAppId() {
        return EventTracker.getInstance().getVaid();
    }

    /**
     * eventSwitch and taskEvents reach initFull in that same order.
     */
    public void initialize(Context appContext, String appId, String appKey, String sessionName, ReYunSDK.EventSwitch eventSwitch, ReYunSDK.EventSwitch taskEvents,
                           String deviceEvent, String record) {
        EventTracker.getInstance().initFull(appContext, appId, appKey, sessionName, eventSwitch, taskEvents, deviceEvent, record);
    }

    /**
     * Same as initialize with both switches fixed to EventSwitch.On.
     */
    public void initializeDefault(Context appContext, String appId, String appKey, String sessionName, String deviceEvent, String record) {
        EventTracker.getInstance().initFull(appContext, appId, appKey, sessionName, EventSwitch.On, EventSwitch.On, deviceEvent, record);
    }

    /**
     * The setters from here down pass their flag straight to a differently named tracker setter,
     * such as setTrackingEnabled here and setIgnoreCache for setEventEnabled.
     */
    public void setLocationEnabled(boolean isOpen) {
        EventTracker.getInstance().setTrackingEnabled(isOpen);
    }

    public void setSessionEnabled(boolean isOpen) {
        EventTracker.getInstance().setWhiteSheetCheck(isOpen);
    }

    public void setEventEnabled(boolean isSync) {
        EventTracker.getInstance().setIgnoreCache(isSync);
    }

    public void setPersistenceEnabled(boolean isOpen) {
        EventTracker.getInstance().setPrivacy(isOpen);
    }

    public void setNetworkEnabled(boolean isOpen) {
        EventTracker.getInstance().setSendAllowed(isOpen);
    }

    public void setReportEnabled(boolean isDebug) {
        EventTracker.getInstance().setRetryEnabled(isDebug);
    }

    public void setDeviceEnabled(boolean isLogEnable) {
        EventTracker.getInstance().setDebug(isLogEnable);
    }

    /**
     * Logs the session name through Logger before forwarding, like trackSessionStart.
     */
    public void trackCustomEvent(String sessionName, String type, String channel, Map<String, Object> params) {
        Logger.print(LogConfig.TAG, "trackCustomEvent sessionName:" + sessionName);
        EventTracker.getInstance().trackCustomEvent(sessionName, type, channel, params);
    }

    /**
     * This and the next two methods share one signature and differ only in the tracker call:
     * trackDeviceEvent, trackVaidEvent and trackInstallEvent.
     */
    public void trackLevelEvent(String sessionName, String type, String channel, Map<String, Object> params) {
        EventTracker.getInstance().trackDeviceEvent(sessionName, type, channel, params);
    }

    public void trackAccountEvent(String sessionName, String type, String channel, Map<String, Object> params) {
        EventTracker.getInstance().trackVaidEvent(sessionName, type, channel, params);
    }

    public void trackTaskEvent(String sessionName, String type, String channel, Map<String, Object> params) {
        EventTracker.getInstance().trackInstallEvent(sessionName, type, channel, params);
    }

    public void trackSimpleEvent(String sessionType) {
        EventTracker.getInstance().trackLogin(sessionType);
    }

    public void trackEventWithParams(String sessionType, Map<String, Object> params) {
        EventTracker.getInstance().trackProfile(sessionType, params);
    }

    /**
     * Forwards params to sendProfile, not trackProfile.
     */
    public void setGlobalParams(Map<String, Object> params) {
        EventTracker.getInstance().sendProfile(params);
    }

    /**
     * Reaches initRelease, an init path separate from initFull, with user, installTime and params.
     */
    public void trackInitEvent(Context appContext, String appId, String appKey, String user, String installTime, Map<String, Object> params) {
        EventTracker.getInstance().initRelease(appContext, appId, appKey, user, installTime, params);
    }
}
