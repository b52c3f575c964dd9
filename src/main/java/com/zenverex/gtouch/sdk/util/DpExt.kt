package com.zenverex.gtouch.sdk.util

/** This many dp in pixels on the system display. */
fun Int.dp(): Int = DensityUtils2.dpToPx(this)
