package cn.dradaria.device.ui2.charge.upgrade

/**
 * Tells a charger screen about its firmware: whether a newer version exists, and how pushing it
 * goes. ChargePresenter reports the version check, ChargePresenterIml the push.
 */
interface OtaCallback {
    /**
     * The version check calls this with only hasNew and the current version when nothing newer
     * exists.
     */
    fun hasNewOta(
        hasNew: Boolean,
        oldVersion: String,
        newVersion: String = "",
        upgradeType: Int = 0,
        desc: String? = null
    )

    fun onPushOTAProgress(percent: Int)

    fun onPushOTASuccess()

    fun onPushOTAFailed()
}
