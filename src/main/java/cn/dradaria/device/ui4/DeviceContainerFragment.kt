/*
 * Shows a tabbed device screen whose pages, titles and mirror-cast state come from a
 * fragment-scoped view model, plus an activity-scoped view model that reports whether a dialog is
 * showing. Views are inflated in createContentView and wired in onViewCreated, so the lateinit
 * binding exists before bindViews uses it. Page changes update two flags in the container view
 * model, and header buttons open other screens. Once the shared dialog flag turns false, the
 * fragment asks its view model to request mirror cast.
 */
package cn.dradaria.device.ui4

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import cn.dradaria.baseres.R
import cn.dradaria.baseres.basenew.BaseFragment
import cn.dradaria.baseres.utils.DarkModeUtil
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.startActivityIfResolvable
import cn.dradaria.device.databinding.DeviceContainerFragmentBinding
import cn.dradaria.device.ui2.view.ContainerPagerAdapter
import cn.dradaria.device.ui4.viewmodel.CtaViewModel
import cn.dradaria.device.ui4.viewmodel.DeviceFragmentContainerViewModel
import cn.dradaria.device.utils.openDeviceCategory
import cn.dradaria.game.GameManageActivity
import cn.dradaria.neostore.ContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A host fragment whose pages come from DeviceFragmentContainerViewModel.
 */
class DeviceContainerFragment : BaseFragment() {
    private lateinit var binding: DeviceContainerFragmentBinding
    private val containerViewModel by viewModels<DeviceFragmentContainerViewModel>()
    private val sharedViewModel: CtaViewModel by activityViewModels()
    var adapter: ContainerPagerAdapter? = null

    companion object {
        fun create(): DeviceContainerFragment {
            return DeviceContainerFragment()
        }
    }

    private fun bindViews() {
        // Does nothing while the view model has not yet supplied a mirror-cast device.
        binding.imageThird.setOnClickListener {
            val context = it.context
            val mirrorCastDevice = containerViewModel.mirrorCastDevice.value
            if (mirrorCastDevice != null) {
                context.startActivityIfResolvable(mirrorCastDevice.intent)
            }

        }
        binding.imageFirst.setOnClickListener {
            openDeviceCategory(requireActivity(), false)
        }

        binding.titleText.setOnClickListener {
            val view = it.context
            val intent = Intent(view, GameManageActivity::class.java)
            it.context.startActivityIfResolvable(intent)
        }

        // Uses childFragmentManager so the page fragments are owned by this fragment rather than
        // the activity.
        adapter = ContainerPagerAdapter(childFragmentManager, containerViewModel.titles).apply {
            setFragments(containerViewModel.fragments)
        }
        binding.viewPager.pageMargin = ContextHolder.getContextResources().getDimensionPixelSize(R.dimen.common_page_margin_start)
        binding.viewPager.adapter = adapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Position 0 sets mirrorCastEnabled true and selected false, position 1 does the
            // reverse, and any other position clears both.
            override fun onPageSelected(position: Int) {
                containerViewModel.mirrorCastEnabled.value = position == 0
                containerViewModel.selected.value = position == 1
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        DarkModeUtil.setForceDarkAllowed(binding.tabStrip, false)
        binding.tabStrip.setTabContainerGravity(Gravity.START)
        // Runs after the adapter is attached so the tab strip can read the page titles.
        binding.tabStrip.setViewPager(binding.viewPager)
        // Sets the state for the first page directly, because the listener only reports later
        // selections.
        containerViewModel.mirrorCastEnabled.value = true
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DeviceContainerFragmentBinding.inflate(inflater, container, false)
        // Binds to the view's lifecycle so LiveData expressions in the layout stop updating once
        // the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = containerViewModel
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observes with the fragment's own lifecycle, so this runs once per fragment instance and
        // may fire while no view exists. That is fine because requestMirrorCast only touches the
        // view model.
        sharedViewModel.showDialog.observe(this) { showCTA ->
            NeoLog.info(logTag, "onCTAAgreen showCTA1=$showCTA ${Thread.currentThread().name}")
            lifecycleScope.launch {
                // A true value means the dialog is still pending, so mirror cast is requested only
                // after it is dismissed or agreed.
                if (!showCTA) {
                    withContext(Dispatchers.Main) {
                        NeoLog.info(logTag, "onCTAAgreen showCTA2=$showCTA ${Thread.currentThread().name}")
                        containerViewModel.requestMirrorCast()
                    }

                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        // Applies the bindings immediately instead of waiting for the next frame.
        binding.executePendingBindings()
    }
}
