/*
 * Accepts EarbudInfo updates and returns a z1_2 from getEarbudPublisher.
 */
package gaia.listeners;

import com.qualcomm.qti.gaiaclient.core.data.EarbudInfo;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.z1_2;

public interface EarbudListener {

    void setEarbudInfo(EarbudInfo info);

    z1_2 getEarbudPublisher();

}
