package cn.dradaria.device.ui2.charge.adapter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable because ImageData, which holds a list of these, is parcelled.
 */
@Parcelize
class Tag(val label: String? = "") : Parcelable
