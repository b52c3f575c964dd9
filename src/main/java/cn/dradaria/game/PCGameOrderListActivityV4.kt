/*
 * Shows the user's orders as tabbed pages in a ViewPager, with the tab titles and fragments both
 * taken from OrderListViewModel. onCreated binds the content root, then initView sets the title
 * bar, builds the pager adapter and links the tab strip to the pager.
 */
package cn.dradaria.game

import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import cn.dradaria.baseres.basenew.BaseActivity
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.device.databinding.ActivityPcgameOrderlistBinding
import cn.dradaria.device.ui2.view.ContainerPagerAdapter
import cn.dradaria.game.viewmodel.OrderListViewModel

open class PCGameOrderListActivityV4 : BaseActivity() {
    private val viewModelDelegate by viewModels<OrderListViewModel>()
    val viewModel: OrderListViewModel
        get() = viewModelDelegate

    private val layoutId = cn.dradaria.device.R.layout.activity_pcgame_orderlist_v4

    companion object {
        /**
         * The clicked view is ignored; only the activity's back handling runs.
         */
        private fun onBackClick(v: PCGameOrderListActivityV4, view: View) = v.onBackPressed()
    }

    override fun getLayoutResId(): Int = layoutId

    private lateinit var binding: ActivityPcgameOrderlistBinding
    var adapter: ContainerPagerAdapter? = null

    fun initView() {
        binding.actionBar.setTitleAndBack(getString(cn.dradaria.device.R.string.fh_my_order_list)) {
            onBackClick(this, it)
        }

        // Pages are managed by the activity's supportFragmentManager.
        adapter = ContainerPagerAdapter(supportFragmentManager, viewModel.tabTitles)
        adapter?.setFragments(viewModel.tabFragments)

        binding.viewPager.adapter = adapter

        val tabs = binding.tabs
        // Every tab step uses a safe call, so all of them are skipped when binding.tabs is null.
        tabs?.allowForceDark(false)
        tabs?.setTabContainerGravity(Gravity.START)
        tabs?.setViewPager(binding.viewPager)
        // With two titles the strip shows; with one or none it is GONE.
        tabs?.visibility = if (viewModel.tabTitles.size > 1) View.VISIBLE else View.GONE
    }

    override fun onCreated() {
        binding = ActivityPcgameOrderlistBinding.bind(getContentRoot()!!)
        initView()
    }
}
