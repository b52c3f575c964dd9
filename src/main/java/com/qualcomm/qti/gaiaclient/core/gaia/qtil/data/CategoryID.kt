package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Category identifier used by [StatisticDescriptor].
 */
@Parcelize
data class CategoryID(val value: Int) : Parcelable
