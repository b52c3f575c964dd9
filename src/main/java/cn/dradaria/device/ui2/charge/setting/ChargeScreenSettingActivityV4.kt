/*
 * Hosts the charge screen settings pages in a ViewPager with a tab strip. onCreated binds the
 * content root and then calls initView. The first access to the view model passes the intent
 * extras to it, and this happens before the pages and tab titles are read.
 */
package cn.dradaria.device.ui2.charge.setting

import android.view.Gravity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import cn.dradaria.baseres.basenew.BaseActivity
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.databinding.ActivityChargeScreenBinding
import cn.dradaria.device.ui2.charge.setting.viewmodel.ChargeSettingViewModel
import cn.dradaria.device.ui2.view.ContainerPagerAdapter
import cn.dradaria.device.ui3.UnityViewHelper

open class ChargeScreenSettingActivityV4 : BaseActivity() {


    private lateinit var binding: ActivityChargeScreenBinding

    /**
     * The apply runs once for each activity instance, even when the provider returns a retained
     * model.
     */
    val viewModel by lazy {
        ViewModelProvider(this)[ChargeSettingViewModel::class.java].apply {
            setFragmentArguments(this@ChargeScreenSettingActivityV4.intent?.extras)
        }
    }

    var adapter: ContainerPagerAdapter? = null

    override fun getLayoutResId(): Int = R.layout.activity_charge_screen_v4

    fun initView() {
        // mode3dBinding and tabStrip are nullable, and each step that uses them is skipped when
        // they are absent.
        binding.mode3dBinding?.let {
            val shimmerImage = it.root
            UnityViewHelper(shimmerImage, Device.CHARGE, "")
        }

        binding.actionBar.setTitleAndBack(getStringValue(R.string.screen_setting)) {
            onBackPressed()
        }

        adapter = ContainerPagerAdapter(supportFragmentManager, viewModel.tabTitles).apply {
            setFragments(viewModel.pages)
        }
        binding.viewPager.adapter = adapter
        binding.tabStrip?.allowForceDark(false)
        binding.tabStrip?.setTabContainerGravity(Gravity.CENTER_HORIZONTAL)
        binding.tabStrip?.setViewPager(binding.viewPager)
        // The tab strip is shown only when there is more than one title.
        binding.tabStrip?.isVisible = viewModel.tabTitles.size > 1
    }

    override fun onCreated() {
        // Throws if the content root is null; binding must be assigned before initView uses it.
        binding = ActivityChargeScreenBinding.bind(getContentRoot()!!)
        initView()
    }

}
