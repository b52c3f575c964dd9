/*
 * Hosts CategoryDetailFragment: on creation it passes the launching intent's extras to the
 * fragment as arguments, then adds it with addFragmentDefault.
 */
package cn.dradaria.device.ui.wiki.categorydetail

import androidx.activity.viewModels
import cn.dradaria.baseres.basenew.BaseActivity
import cn.dradaria.baseres.utils.addFragmentDefault
import device.wiki.WikiViewModel

class CategoryDetailActivity : BaseActivity() {
    private val categoryDetailFragment by lazy {
        CategoryDetailFragment()
    }

    private val wikiViewModel by viewModels<WikiViewModel>()

    override fun onCreated() {
        // The extras are assigned before the add, so the fragment has them when it is created.
        categoryDetailFragment.arguments = intent.extras
        addFragmentDefault(categoryDetailFragment)
    }
}
