/*
 * Shows a horizontal pager of child fragments with a tab strip, and exposes two search launchers
 * to the data-bound layout. The view model supplies the page titles and fragments and receives the
 * selected page index. createContentView must assign the binding before it calls setupViewPager,
 * which reads the binding throughout.
 */
package cn.dradaria.game

import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import cn.dradaria.baseres.R
import cn.dradaria.baseres.basenew.BaseFragment
import cn.dradaria.baseres.utils.DarkModeUtil
import cn.dradaria.baseres.utils.startActivityIfResolvable as startActivityExt
import cn.dradaria.device.databinding.GameLibraryContainerBinding
import cn.dradaria.device.ui2.view.ContainerPagerAdapter
import cn.dradaria.game.viewmodel.GameLibraryFragmentViewModel
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.ui.search.SearchActivity
import cn.dradaria.neostore.ui.search.SearchPcGameActivity

class GameLibraryFragmentContainer : BaseFragment() {
    private lateinit var binding: GameLibraryContainerBinding
    var adapter: ContainerPagerAdapter? = null

    companion object {
        fun newInstance() = GameLibraryFragmentContainer()
    }

    private val viewModel: GameLibraryFragmentViewModel by viewModels()
    /**
     * The adapter uses childFragmentManager, so the pages are nested under this fragment and
     * follow its lifecycle.
     */
    private fun setupViewPager() {
        adapter = ContainerPagerAdapter(
            childFragmentManager, viewModel.titles
        ).apply {
            setFragments(viewModel.fragments)
        }

        binding.viewPager.adapter = adapter
        binding.viewPager.pageMargin = ContextHolder.contextResources.getDimensionPixelSize(R.dimen.common_page_margin_start)
        DarkModeUtil.setForceDarkAllowed(binding.tabStrip, false)
        // Only onPageSelected does any work; the other callbacks are empty because the interface
        // requires all three.
        binding.viewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Keep the selected tab in the view model
                viewModel.tabIndex.value = position
            }
        })
        binding.tabStrip.setTabContainerGravity(Gravity.START)
        // Linking the strip to the pager after the adapter is set lets the strip build its tabs
        // from that adapter's titles.
        binding.tabStrip.setViewPager(binding.viewPager)
        // Applies pending binding values now rather than on the next frame.
        binding.executePendingBindings()
    }

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): View? {
        binding = GameLibraryContainerBinding.inflate(inflater, parent, false)
        binding.viewModel = viewModel
        binding.presenter = SearchActions()
        // The binding observes view model data against the view's lifecycle, not the fragment's,
        // so updates stop once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        setupViewPager()
        return binding.root
    }

    /**
     * The layout calls these methods through the presenter variable. Each launches from the
     * application context, and the !! throws if that context is null.
     */
    inner class SearchActions {
        fun openSearch() {
            val context = ContextHolder.appContext
            val intent = Intent(context, SearchActivity::class.java)
            context!!.startActivityExt(intent)
        }

        fun openPcGameSearch() {
            val context = ContextHolder.appContext
            val intent = Intent(context, SearchPcGameActivity::class.java)
            context!!.startActivityExt(intent)
        }
    }
}
