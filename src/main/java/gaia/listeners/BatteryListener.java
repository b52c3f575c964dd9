/*
 * Refreshes battery state, receives the changed set of Battery values and returns a p0_2 from
 * getBatteryPublisher.
 */
package gaia.listeners;

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.battery.Battery;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.p0_2;

import java.util.Set;

public interface BatteryListener {

    void refreshBatteries();

    void onBatteriesChanged(Set<Battery> batteries);

    p0_2 getBatteryPublisher();

}
