/*
 * Shows the device wiki screen by handing the launching intent's extras, which carry the id and
 * title, to DeviceInfoFragment as its arguments.
 */
package cn.dradaria.device.ui.wiki.deviceinfo

import androidx.activity.viewModels
import cn.dradaria.baseres.basenew.BaseActivity
import cn.dradaria.baseres.utils.addFragmentDefault
import device.wiki.WikiViewModel

class DeviceInfoActivity: BaseActivity() {

    private val viewModel:WikiViewModel by viewModels()

    private val fragment by lazy { DeviceInfoFragment() }

    override fun onCreated() {
        fragment.arguments = intent.extras
        addFragmentDefault(fragment)
    }

}
