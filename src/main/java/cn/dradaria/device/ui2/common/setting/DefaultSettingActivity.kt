/*
 * Hosts one SettingFragment supplied by a subclass, giving it the activity's intent extras as
 * arguments.
 */
package cn.dradaria.device.ui2.common.setting

import cn.dradaria.baseres.base.BaseActivity
import cn.dradaria.baseres.utils.addFragmentDefault
import cn.dradaria.device.ui2.common.BaseDataHolder

open class DefaultSettingActivity<T : BaseDataHolder> :BaseActivity() {
    protected open val fragment: SettingFragment<T>? = null

    override fun onCreated() {
        fragment?.arguments = intent.extras
        // A subclass must override fragment with a non-null value, or this throws.
        addFragmentDefault(fragment!!)

    }


}
