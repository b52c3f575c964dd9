/*
 * Sets, notifies and fetches GestureConfigurationInfo values with boolean results, offers
 * resetGestures, and returns an i2_2 from getGesturePublisher.
 */
package gaia.listeners;

import com.qualcomm.qti.gaiaclient.core.data.GestureConfigurationInfo;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.i2_2;

public interface GestureListener {
    boolean setGestureConfig(GestureConfigurationInfo gestureConfigurationInfo, Object value);

    boolean notifyGestureConfig(GestureConfigurationInfo gestureConfigurationInfo, Object value);

    boolean fetchGestureConfig(GestureConfigurationInfo gestureConfigurationInfo);

    void resetGestures();

    i2_2 getGesturePublisher();
}
