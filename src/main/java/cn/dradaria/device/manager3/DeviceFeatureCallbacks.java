/*
 * Joins six contracts (CustomControl, BatteryControl, AncControl, EqSource, DeviceInfoControl and
 * UpgradeController) into one type without adding members, so a single implementation must provide
 * all of them.
 */
package cn.dradaria.device.manager3;

import cn.dradaria.device.manager3.anc.AncControl;
import cn.dradaria.device.manager3.battery.BatteryControl;
import cn.dradaria.device.manager3.custom.CustomControl;
import cn.dradaria.device.manager3.deviceinfo.DeviceInfoControl;
import cn.dradaria.device.manager3.eq.EqSource;
import cn.dradaria.device.manager3.upgrade.UpgradeController;

public interface DeviceFeatureCallbacks extends CustomControl, BatteryControl, AncControl, EqSource,
        DeviceInfoControl, UpgradeController {
}
