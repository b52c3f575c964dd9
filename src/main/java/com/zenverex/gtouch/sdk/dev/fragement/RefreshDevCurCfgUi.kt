/*
 * Refreshes the layout and button lighting UI, reloads the color config list, rebinds that list,
 * and finally hides the loading dialog.
 */
package com.zenverex.gtouch.sdk.dev.fragement

import com.zenverex.gtouch.sdk.dialog.GlobalDialog

internal fun BtnLightingFragment.refreshDevCurCfgUi() {
    updateKeyLayoutUI()
    updateCurBtnLightingCfgUI()
    lightingV2VM.setCurBtnLightingCfg(-1)
    lightingV2VM.loadBtnColorCfgList()
    binding.recyclerView.adapter?.notifyDataSetChanged()
    GlobalDialog.hideLoading()
}
