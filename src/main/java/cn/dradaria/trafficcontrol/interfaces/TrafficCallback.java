/*
 * Callback interface reporting a success flag together with a string payload.
 */
package cn.dradaria.trafficcontrol.interfaces;

public interface TrafficCallback {

	void onResult(boolean success, String data);
}
