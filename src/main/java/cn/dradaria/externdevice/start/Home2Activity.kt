/*
 * Builds a home screen with bottom navigation, whose tabs and ViewPager pages come from two
 * parallel lists, with a game page in the middle only when the game flag is on. The bottom bar and
 * the pager are linked by index: tapping a nav item moves the pager, and each page selection
 * updates currentIndex and reapplies the status bar style. The starting tab comes from the
 * "bottomItem" intent extra, and currentIndex is saved and restored when the activity is
 * recreated. Push is switched on for the activity's lifetime, and permission and game-key events
 * are passed on to the hosted fragments.
 */
package cn.dradaria.externdevice.start

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.dradaria.baseres.base.BaseView
import cn.dradaria.baseres.utils.Logger
import cn.dradaria.device.ui2.devicelist.DeviceListFragmentV2
import cn.dradaria.externdevice.util.ExternDeviceUtils
import cn.dradaria.my.MyFragmentV2
import cn.dradaria.neostore.ui.main.GameFragment
import cn.dradaria.neostore.utils.StatusBarUtils
import cn.dradaria.neostore.view.BottomNavigationView
import cn.dradaria.push.PushManager
import cn.dradaria.externdevice.start.databinding.ActivityStartHome2Binding

class Home2Activity : CtaAndPermissionActivity() {
    private lateinit var binding: ActivityStartHome2Binding

    private val layoutRes: Int = R.layout.activity_start_home2

    /**
     * Must stay index-aligned with fragments: with the game flag on the order is device 0, game 1,
     * mine 2, and with it off it is device 0, mine 1.
     */
    private val navItems: ArrayList<BottomNavigationView.NavItem> = ArrayList<BottomNavigationView.NavItem>().apply {
        val deviceItem = BottomNavigationView.NavItem(R.drawable.nav_device_v2, R.string.devcie,R.color.nav_text_color)
        val mineItem = BottomNavigationView.NavItem(R.drawable.nav_my_v2, R.string.gui_mine,R.color.nav_text_color)
        add(deviceItem)
        if (ExternDeviceUtils.isGameEnabled()) {
            add(BottomNavigationView.NavItem(R.drawable.nav_game_v2, R.string.game,R.color.nav_text_color))
        }
        add(mineItem)
    }

    /**
     * Built once at construction, so a later change of the game flag does not add or remove pages.
     */
    private val fragments: ArrayList<Fragment> = ArrayList<Fragment>().apply {
        add(DeviceListFragmentV2.newInstance())
        if (ExternDeviceUtils.isGameEnabled()) {
            add(GameFragment.newInstance())
        }
        add(MyFragmentV2.newInstance())
    }

    /**
     * Changed only by onPageSelected and onRestoreInstanceState, and it is the value written into
     * the saved state.
     */
    private var currentIndex: Int = if (ExternDeviceUtils.isGameEnabled()) 1 else 0

    private fun onItemChecked(index: Int) {
        Logger.d(getLogTag(), "onItemChecked position %s $index")
        binding.viewPager.currentItem = index
    }

    /**
     * Every path turns translucency off; with the game flag on, indexes 0 and 2 also turn light
     * mode off, while index 1 leaves light mode as it was.
     */
    private fun applyBarStyle(index: Int) {
        if (!ExternDeviceUtils.isGameEnabled()) {
            StatusBarUtils.setLightMode(this, false)
            StatusBarUtils.setTranslucent(this,false)
            return
        }

        StatusBarUtils.setTranslucent(this,false)
        if (index==0) {
            StatusBarUtils.setLightMode(this, false)
        } else if (index==2) {
            StatusBarUtils.setLightMode(this,false)
        }

    }

    // The first tab is the default whether or not the game tab is shown
    private fun defaultIndex(): Int {
        return if (ExternDeviceUtils.isGameEnabled()) 0 else 0
    }

    private val mAdapter by lazy {
        HomePagerAdapter(supportFragmentManager, fragments)
    }

    private fun getPagerAdapter() : HomePagerAdapter {
        return mAdapter
    }

    private fun setupViewPager() {
        binding.viewPager.apply {
            // With at most three pages, a limit of three keeps every page alive instead of
            // recreating it when the user swipes away.
            offscreenPageLimit = 3
            adapter = getPagerAdapter()
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    currentIndex = position
                    applyBarStyle(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }

        // Reads the same extra and default as onCreated, so the highlighted nav item matches the
        // page the pager opens on; the callback receives the tapped item's index.
        binding.bottomNav.setItems(navItems, intent.getIntExtra("bottomItem", defaultIndex())) {
            onItemChecked(it)
        }
    }

    override fun getLayoutId(): Int = layoutRes

    override fun onPermissionGranted() {
        // Only fragments that implement BaseView are notified; the others are skipped.
        fragments.forEach {
            if (it is BaseView) {
                it.onPermissionGranted()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.i(getLogTag(),"requestCode:$requestCode data : "+data?.extras.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Push is enabled before super.onCreate and disabled in onDestroy, so it stays on for the
        // whole activity lifetime.
        PushManager.setPushEnabled(true)
        super.onCreate(savedInstanceState)
    }

    override fun onCreated() {
        // cView must already be set at this point; the !! throws if it is null.
        binding = ActivityStartHome2Binding.bind(cView!!)
        super.onCreated()
        val itemIndex = defaultIndex()
        val index = intent.getIntExtra("bottomItem", itemIndex)
        setupViewPager()
        // Runs after setupViewPager so that the adapter exists; the bar style is also applied
        // directly for the starting index.
        binding.viewPager.setCurrentItem(index, true)
        applyBarStyle(index)
    }

    override fun onDestroy() {
        PushManager.setPushEnabled(false)
        super.onDestroy()
    }

    override fun onGameKeyChange() {
        super.onGameKeyChange()
        fragments.forEach {
            if(it is DeviceListFragmentV2) {
                it.handleGameKeyChange()
            }
        }
        // The page list itself is unchanged; this only asks the pager to refresh from the adapter.
        getPagerAdapter().notifyDataSetChanged()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Bundle.getInt returns 0 if the key is absent; the style is reapplied after super has
        // restored the views.
        currentIndex = savedInstanceState.getInt("CurrIndex")
        super.onRestoreInstanceState(savedInstanceState)
        applyBarStyle(currentIndex)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This key must match the one read in onRestoreInstanceState.
        outState.putInt("CurrIndex",currentIndex)
    }
}
