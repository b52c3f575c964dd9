/*
 * Wraps a list of device entries under a single data field.
 */
package com.zenverex.gtouch.sdk.entity

data class DeviceInfoListResult(
    var data: List<DeviceItemEntity>
)
