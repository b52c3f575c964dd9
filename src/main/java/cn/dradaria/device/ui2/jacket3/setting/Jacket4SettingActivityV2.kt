/*
 * Hosts a lazily created Jacket4SettingFragment and passes it this activity's intent extras as its
 * arguments before adding it in onCreated.
 */
package cn.dradaria.device.ui2.jacket3.setting

import cn.dradaria.baseres.base.BaseActivity
import cn.dradaria.baseres.utils.addFragmentDefault
import cn.dradaria.device.ui2.jacket4.Jacket4SettingFragment

open class Jacket4SettingActivityV2 : BaseActivity() {
    private val fragment by lazy { Jacket4SettingFragment.newInstance() }
    override fun onCreated() {
        fragment.arguments = intent.extras
        addFragmentDefault(fragment)
    }
}
