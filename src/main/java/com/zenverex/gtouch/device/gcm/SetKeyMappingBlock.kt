package com.zenverex.gtouch.device.gcm

private suspend fun setKeyMappingBlock(
    sdk: GcmSdk,
    mappingKeyCode: Int,
    originalKeyCode: Int,
    macroLoop: Boolean?,
) {
    // Code 0 sends null mapping and loop, so macroLoop is ignored.
    if (mappingKeyCode == 0) {
        GcmSdk.dispatchIndexedSetting(sdk, originalKeyCode, null, null, null)
    } else {
        GcmSdk.dispatchIndexedSetting(sdk, originalKeyCode, mappingKeyCode, macroLoop, null)
    }
}
