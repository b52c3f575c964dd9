/*
 * Shows a paged lighting settings screen for one device menu. It reads the device name and menu id
 * from the launching intent and shows a loading dialog while HttpApi fetches that menu's data. The
 * callback stores the data, hides the dialog and rebuilds the pages. Which pages appear depends on
 * the strip, button and home light flags. A single shared fragment list backs both the ViewPager2
 * adapter and the title click, which opens the reset popup of whichever page is showing. The
 * binding is set in initViews and must exist before initData or setupListeners run.
 */
package com.zenverex.gtouch.sdk.dev

import android.content.res.Configuration
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.R
import com.zenverex.gtouch.sdk.base.BaseDeviceStatusListenerActivity
import com.zenverex.gtouch.sdk.databinding.ActivityLightingSettingsV2Binding
import com.zenverex.gtouch.sdk.dev.fragement.BtnHomeLightingFragment
import com.zenverex.gtouch.sdk.dev.fragement.BtnLightingFragment
import com.zenverex.gtouch.sdk.dev.fragement.LeftRightStripLightingFragment
import com.zenverex.gtouch.sdk.dev.fragement.StripLightingFragment
import com.zenverex.gtouch.sdk.dev.vm.LightingSettingsV2ViewModel
import com.zenverex.gtouch.sdk.dialog.GlobalDialog
import com.zenverex.gtouch.sdk.entity.DeviceSettingChildMenuEntity
import com.zenverex.gtouch.sdk.http.HttpApi
import com.zenverex.gtouch.sdk.view.tablayout.TabLayoutUtils
import com.zenverex.gtouch.sdk.view.titlebar.TitleBar
import com.zenverex.gtouch.sdk.view.titlebar.TitleBarListener

class LightingSettingsV2Activity : BaseDeviceStatusListenerActivity() {
    private val logTag = "LightingSettingsV2Aty"
    private lateinit var binding: ActivityLightingSettingsV2Binding
    private val viewModel by viewModels<LightingSettingsV2ViewModel>()

    /**
     * Page list; index i is pager position i, and the adapter reads this same list by reference.
     */
    private val fragments = mutableListOf<Fragment>()
    private var firstFragment: Fragment? = null
    private var btnLightingFragment: BtnLightingFragment? = null
    private var btnHomeLightingFragment: BtnHomeLightingFragment? = null

    /**
     * 设备全名
     */
    private var deviceFullname: String = ""

    /**
     * 菜单id
     */
    private var menuId = 0

    /**
     * Empty placeholder until the network callback replaces it.
     */
    private var menuData: DeviceSettingChildMenuEntity.Data = DeviceSettingChildMenuEntity.Data()

    override fun initViews() {
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_lighting_settings_v2
        )
        onWindowModeChanged(R.id.title_bar)
        binding.tabViewModel = viewModel
        binding.lifecycleOwner = this

    }

    override fun initData() {
        binding.titleBar.setListener(object : TitleBarListener {
            override fun onBackClick(titleBar: TitleBar?) {
                finish()
            }
        })

        binding.titleView.setOnClickListener {
            // The pager's current position indexes straight into fragments, so the list and the
            // adapter must stay in step.
            val fragment = fragments.get(binding.viewPager.currentItem)
            // There is no else branch, so any other fragment type ignores the click.
            when (fragment) {
                is StripLightingFragment -> fragment.showResetPopup()
                is LeftRightStripLightingFragment -> fragment.showResetPopup()
                is BtnLightingFragment -> fragment.showResetPopup()
                is BtnHomeLightingFragment -> fragment.showResetPopup()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Detaching the adapter here matters because setupFragments only installs a new adapter
        // when none is attached.
        binding.viewPager.adapter = null
        super.onConfigurationChanged(newConfig)
    }

    override fun setupListeners() {
        GlobalDialog.showLoading(this)
        // When the extra is missing, toString on the null String? gives the literal text "null",
        // not an empty string.
        deviceFullname = intent.getStringExtra("device_fullname").toString()
        // Falls back to 0 when the intent carries no menu id.
        menuId = intent.getIntExtra("menu_id", 0)
        HttpApi.getDeviceMenuInfo(
            context = this@LightingSettingsV2Activity,
            deviceFullName = deviceFullname,
            menuId = menuId
        ) { data ->
            LogUtils.verbose(logTag, data.toStringLightingCfg())
            menuData = data
            // Clearing the adapter makes setupFragments build a fresh one for the new page set.
            binding.viewPager.setAdapter(null)
            // Closes the dialog opened before the request.
            GlobalDialog.hideLoading()
            setupFragments()
        }
    }

    private fun setupFragments() {
        // The list is reused, so old pages are dropped before the flags are evaluated again.
        fragments.clear()
        // Branch order decides priority: with strip, button and home flags all true, the pages are
        // strip plus button, and home never shows.
        if (menuData.getLampStripLight() && menuData.getButtonLights()) {
            binding.saveText.setText(getString(R.string.lighting_btn))
            // 同时具备灯带灯光和按键灯光
            firstFragment = createLeftRightStripFragment()
            fragments.add(0, firstFragment!!)
            btnLightingFragment = BtnLightingFragment()
            fragments.add(1, btnLightingFragment!!)
        } else if (menuData.getLampStripLight() && menuData.getHomeLight()) {
            binding.saveText.setText(getString(R.string.gtouch_string_home_lighting_home))
            // 同时具备灯带灯光和Home键灯光
            firstFragment = createLeftRightStripFragment()
            fragments.add(0, firstFragment!!)
            btnHomeLightingFragment = BtnHomeLightingFragment()
            fragments.add(1, btnHomeLightingFragment!!)
        } else if (menuData.getLampStripLight()) {
            LogUtils.d(logTag, "initData: 只有灯带灯光")
            // Only one page, so the tab row is hidden.
            binding.tabLayout.visibility = View.GONE
            // 只有灯带灯光
            firstFragment = createLeftRightStripFragment()
            fragments.add(0, firstFragment!!)
        } else if (menuData.getButtonLights()) {
            // 只有按键灯光
            LogUtils.d(logTag, "initData: 只有按键灯光")
            binding.tabLayout.visibility = View.GONE
            btnLightingFragment = BtnLightingFragment()
            fragments.add(0, btnLightingFragment!!)
        } else {
            // finish() does not return, so the code below still runs with an empty list and a
            // zero-item adapter.
            finish()
        }

        val viewPager = binding.viewPager
        // An adapter created earlier is kept; because it reads fragments by reference, it already
        // sees the rebuilt list.
        if (null == viewPager.adapter) {
            viewPager.apply {
                adapter = object :
                    FragmentStateAdapter(this@LightingSettingsV2Activity) {
                    override fun createFragment(position: Int): Fragment {
                        // Hands back the instance stored in the list rather than creating a new
                        // one.
                        return fragments[position]
                    }

                    override fun getItemCount(): Int {
                        return fragments.size
                    }
                }
            }
        }
        // 将TabLayout与ViewPager2进行关联
        TabLayoutUtils.bindViewPager(viewPager, binding.tabLayout)
    }

    /**
     * 创建左右灯带Fragment
     */
    private fun createLeftRightStripFragment(): Fragment {
        return LeftRightStripLightingFragment()
    }
}
