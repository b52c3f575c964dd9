package update.firmware;

import com.zenverex.gtouch.device.bluetooth.model.FirmwareInfo;
import com.zenverex.gtouch.sdk.ota.entity.GameSirersionsState;

import java.util.List;

/**
 * 作用：更新检测接口
 */
public interface UpdateCheck {
    /**
     * 检测更新
     *
     * @param deviceModel        设备型号
     * @param deviceVer          设备固件版本号
     * @param upFirmwareVer      升级固件版本号
     * @param isCanDowngrade     是否允许降级
     * @param deviceFirmwareList 设备当前固件版本列表
     * @param firmwareDataList   设备服务器固件列表信息
     * @return 是否有固件更新
     */
    boolean checkUpgrade(String deviceModel, String deviceVer, String upFirmwareVer, boolean isCanDowngrade, List<FirmwareInfo> deviceFirmwareList, List<GameSirersionsState.FirmwareDataBean> firmwareDataList);
}
