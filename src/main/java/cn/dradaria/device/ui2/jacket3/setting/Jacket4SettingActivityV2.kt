package cn.dradaria.device.ui2.jacket3.setting

import cn.dradaria.baseres.base.BaseActivity
import cn.dradaria.baseres.utils.FragmentUtils

open class Jacket4SettingActivityV2 : BaseActivity() {
    private val fragment by lazy { Jacket4SettingFragment.newInstance() }
    override fun onCreated() {
        // Pass the launching intent's extras through as the fragment's arguments before the
        // fragment is added.
        fragment.arguments = intent.extras
        FragmentUtils.addFragment(this, fragment)
    }
}
