/*
 * Applies a HandsetServiceInfo item with its value and returns an n2_2 from getHandsetPublisher.
 */
package gaia.listeners;

import com.qualcomm.qti.gaiaclient.core.data.HandsetServiceInfo;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.n2_2;

public interface HandsetServiceListener {

    void setHandsetService(HandsetServiceInfo hsInfo, Object value);

    n2_2 getHandsetPublisher();
}
