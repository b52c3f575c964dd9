/*
 * Hosts DeviceWikiCategoryFragment: on creation it hands the fragment the launching intent's
 * extras as arguments, then adds it through addFragmentDefault.
 */
package cn.dradaria.device.ui.wiki.category

import androidx.activity.viewModels
import cn.dradaria.baseres.basenew.BaseActivity
import cn.dradaria.baseres.utils.addFragmentDefault
import device.wiki.WikiViewModel

class DeviceWikiCategoryActivity : BaseActivity() {
    private val deviceClassifyFragment by lazy {
        DeviceWikiCategoryFragment()
    }

    private val wikiViewModel by viewModels<WikiViewModel>()

    override fun onCreated() {
        // The arguments are set before the fragment is added, so it can read them when it is
        // created.
        deviceClassifyFragment.arguments = intent.extras
        addFragmentDefault(deviceClassifyFragment)
    }
}
