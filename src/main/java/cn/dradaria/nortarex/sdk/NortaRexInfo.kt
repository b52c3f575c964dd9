package cn.dradaria.nortarex.sdk

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to empty, so a no-argument instance is valid.
 */
@Parcelize
data class NortaRexInfo(
    val macAddress :String = NortaRexInfo.EMPTY,
    val name:String = NortaRexInfo.EMPTY,
    val deviceType: String = NortaRexInfo.EMPTY,
    val extras:Bundle = Bundle.EMPTY
) : Parcelable {
    companion object {
        const val EMPTY = ""
    }

    /**
     * Custom string form for logs.
     */
    override fun toString(): String {
        return "NortaRexInfo(mac='$macAddress', name='$name', type='$deviceType', extras=$extras)"
    }
}
