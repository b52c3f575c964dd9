package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Statistic identifier used by [StatisticDescriptor].
 */
@Parcelize
data class StatisticID(val value: Int) : Parcelable
