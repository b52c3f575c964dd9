/*
 * Sets and fetches ANCInfo values and returns an h_2. The deprecated fetchAll default always
 * throws, so implementations fetch one item at a time instead.
 */
package gaia.listeners;

import com.qualcomm.qti.gaiaclient.core.data.ANCInfo;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.h_2;

public interface AncInfoListener {

    void setAncInfo(ANCInfo ancInfo, Object value);

    void fetchAncInfo(ANCInfo info);

    @Deprecated
    default void fetchAll() {
        throw new RuntimeException("fetchAll() has been deprecated, please use fetchANCInfo(ANCInfo) instead.");
    }

    h_2 getPublisher();

}
