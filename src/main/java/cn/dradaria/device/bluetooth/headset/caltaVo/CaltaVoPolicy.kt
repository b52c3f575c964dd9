/*
 * Decides whether the feature is allowed. It returns false while the CTA prompt should still show,
 * and true on models outside the legacy list. On legacy models it returns true only when no
 * headset type is cached and the build is not the internal version.
 */
package cn.dradaria.device.bluetooth.headset.caltaVo

import android.content.Context
import cn.dradaria.cta.CtaManager
import cn.dradaria.externdevice.util.CommonUtil

object CaltaVoPolicy {
    fun isCaltaVoAllowed(context: Context): Boolean = when {
        CtaManager.getInstance().shouldShow(context) -> false
        isNotCompatibleModel() -> true
        else -> isUnsupportedDevice()
    }

    fun isUnsupportedDevice(): Boolean = !isSupportedModel()
    fun isNotCompatibleModel(): Boolean = !isLegacyModel()

    fun isSupportedModel(): Boolean =
        CaltaVoChecker.hasHeadsetType() || CommonUtil.isNubiaInternalVersion()

    fun isLegacyModel(): Boolean =
        CommonUtil.isCaltaVoSupported()
            || CommonUtil.isZteCaltaVoSupported()
            || CommonUtil.isNubiaInternalVersion()
}
