/*
 * Describes one upgrade report: a move between two version codes plus a report type; its defaults
 * and the inherited device fields share one JSON body.
 */
package cn.dradaria.upgrade.abroad.http

import androidx.annotation.Keep
import device.DeviceInfo
import cn.dradaria.upgrade.util.AppInfoProvider

@Keep
data class ReportRequestParam(
    val fromVersionCode: Int,
    val versionCode: Int,
    val dataType: Int,
    val fromVersionName: String = AppInfoProvider.instance.versionName,
    val upgradeId: Long = DeviceInfo.requestUpgradeId,
    val brand: String = DeviceInfo.requestBrand
) : CommonRequestParam()
