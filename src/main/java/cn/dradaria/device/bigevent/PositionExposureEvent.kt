/*
 * Describes an exposure event by where it occurred. location is optional and defaults to null.
 */
package cn.dradaria.device.bigevent

import analytics.params.EventParams
import analytics.params.LocationParams

data class PositionExposureEvent(var where: EventParams,var location: LocationParams? = null)
