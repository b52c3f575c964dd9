package cn.dradaria.device.entity

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code; name may be null, type not.
 */
@Parcelize
data class GameTag(
    val type: Int,
    val name: String?,
): Parcelable
