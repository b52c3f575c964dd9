/*
 * Sets up a screen with a titled back bar above a tabbed pager, with the pages and titles both
 * taken from the activity-scoped TabViewModel. The layout comes from getLayoutResId. onCreated
 * binds to the content root and then calls initView, which needs binding to be set. The pager
 * adapter is also kept in the public adapter field.
 */
package cn.dradaria.neogamecenter.activity

import android.view.View
import androidx.activity.viewModels
import cn.dradaria.baseres.base.BaseActivity
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.device.R
import cn.dradaria.device.databinding.ActivityManageV4Binding
import cn.dradaria.device.ui2.view.ContainerPagerAdapter
import cn.dradaria.neogamecenter.viewmodel.TabViewModel

open class ManageActivity : BaseActivity() {
    private lateinit var binding: ActivityManageV4Binding
    var adapter: ContainerPagerAdapter? = null
    private val layoutResId4 = R.layout.activity_manage_v4
    val viewModel: TabViewModel by viewModels()

    private fun onBackClick() {
        onBackPressed()
    }

    fun initView() {
        binding.actionBar.setTitleAndBack(getStringValue(cn.dradaria.baseres.R.string.download_manager)){
            onBackClick()
        }
        // Titles go in through the constructor and the tab fragments through setFragments, both
        // read from the same view model.
        binding.vpFragment.adapter = ContainerPagerAdapter(supportFragmentManager, viewModel.titles).apply {
            this@ManageActivity.adapter = this
            setFragments(viewModel.tabs)
        }
        binding.tabs.apply {
            allowForceDark(false)
            setTabContainerGravity(1)
            setViewPager(binding.vpFragment)
            // A single title (or none) hides the tab strip, for example one title gives GONE and
            // two give VISIBLE.
            visibility = if (viewModel.titles.size > 1) View.VISIBLE else View.GONE
        }
    }

    override fun getLayoutResId(): Int {
        return layoutResId4
    }

    override fun onCreated() {
        // The !! throws if there is no content root yet, and binding has to be assigned here
        // before initView reads it.
        binding = ActivityManageV4Binding.bind(getContentRoot()!!)
        initView()
    }
}
