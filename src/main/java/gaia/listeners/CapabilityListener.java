/*
 * Takes feature state as an r_2, refreshes and adds Capability entries, and returns an r3_2 from
 * getCapabilityPublisher.
 */
package gaia.listeners;

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.Capability;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.r_2;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.r3_2;

public interface CapabilityListener {

    void setFeatureInfo(r_2 featureState);

    void refreshCapabilities();

    void addCapability(Capability capability);

    r3_2 getCapabilityPublisher();
}
