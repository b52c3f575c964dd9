/*
 * Presents PC game requirements in a dialog pinned to the bottom of the screen, reading its data
 * from a PCGameDetailsViewModel shared with the host activity. onCreateView inflates the
 * data-bound layout, onStart restyles the window, and onViewCreated starts the observers. The
 * minimum and recommended texts are only logged, while each non-empty requirementList emission
 * sets up the pager and tab strip. The pager's page is a GameRequirementDetailFragment built from
 * the requirement values current when the adapter creates it, so the page holds copies of the
 * strings rather than observing them.
 */
package cn.dradaria.game

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager

import cn.dradaria.baseres.utils.DarkModeUtil
import cn.dradaria.device.R
import cn.dradaria.device.databinding.GameRequirementDialogBinding
import cn.dradaria.device.ui2.view.ContainerPagerAdapter
import cn.dradaria.device.viewmodel.VMScopeInjector
import cn.dradaria.game.viewmodel.PCGameDetailsViewModel
import cn.dradaria.neostore.utils.NeoLog as AppLog

class GameRequirementDialog : DialogFragment() {

    lateinit var binding: GameRequirementDialogBinding
    val viewModel: PCGameDetailsViewModel by activityViewModels()
    var adapter: ContainerPagerAdapter? = null
    /**
     * Adding hashCode keeps the log lines of separate dialog instances apart.
     */
    var logTag: String = "GameRequirementDialog ${hashCode()}"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, ahead of the framework's own create steps.
        VMScopeInjector.injectViewModels(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.game_requirement_dialog,
            container,
            false,
        )

        // The dialog itself, not its view lifecycle, drives LiveData updates in the binding.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start and changes nothing when there is no dialog or window; the
        // transparent background lets the layout's own shape show, and the width is the full
        // screen width in pixels.
        dialog?.window?.let { window ->
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setWindowAnimations(R.style.bottomDialog)
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            params.width = resources.displayMetrics.widthPixels
            window.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeData()

        binding.executePendingBindings()
    }

    private fun createPage(): Fragment {
        // orEmpty turns a null or not-yet-loaded value into an empty string, so the page receives
        // "" instead of null.
        return GameRequirementDetailFragment.newInstance(
            viewModel.minRequirements.value.orEmpty(),
            viewModel.recRequirements.value.orEmpty(),
        )
    }

    private fun observeData() {
        // Style 0 is the normal typeface style, applied with the strip's current font family.
        binding.tabStrip.setTypeface(null, 0)
        viewModel.minRequirements.observe(
            this,
            ::logMinimum,
        )
        viewModel.recRequirements.observe(this, ::logRecommended)

        viewModel.requirementList.observe(this) { types ->
            setupPages(types)
        }
    }

    private fun setupPages(systemTypes: ArrayList<String>) {
        // An empty list leaves the pager without an adapter, so no page or tab is shown.
        if (systemTypes.isEmpty()) {
            return
        }

        binding.apply {
            adapter = ContainerPagerAdapter(childFragmentManager, systemTypes)
            val list = ArrayList<ContainerPagerAdapter.TabFragmentFactory>()

            // Only one page factory is supplied, whatever the number of system types, and it
            // defers building the page until the adapter asks for it.
            list.add(
                ContainerPagerAdapter.TabFragmentFactory { createPage() },
            )
            adapter?.setFragments(list)
            viewPager.adapter = adapter
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                }

                override fun onPageSelected(position: Int) {
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })

            DarkModeUtil.setForceDarkAllowed(tabStrip, false)
            tabStrip.setTabContainerGravity(Gravity.START)
            tabStrip.setViewPager(viewPager)
        }
    }

    /**
     * Only logs the value; the texts that are shown reach the page through createPage, not through
     * these observers.
     */
    private fun logMinimum(pcRequirementMinimum: String?) {
        AppLog.infoWithTag(logTag, "pcRequirementMinimum $pcRequirementMinimum")
    }

    private fun logRecommended(pcRequirementRecommended: String?) {
        AppLog.infoWithTag(logTag, "pcRequirementRecommended $pcRequirementRecommended")
    }
}
