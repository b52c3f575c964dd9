/*
 * Hosts a three-tab home screen in which a radio group drives a ViewPager2 that cannot be swiped,
 * and each side re-checks the other when it changes. The checked radio id is also stored in the
 * CtaViewModel LiveData, and initView observes it to re-check the same tab. Device sync is gated
 * by the view model's dialog timing and goes through a Bluetooth flow: the sync action runs at
 * once when granted, or is saved in pendingAction until the system enable request returns
 * RESULT_OK. onCreated must bind the view and register the launcher before initView runs.
 */
package cn.dradaria.externdevice.start

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.isLandscape
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.service.SyncDeviceService
import cn.dradaria.device.ui4.DeviceContainerFragment
import cn.dradaria.device.ui4.viewmodel.CtaViewModel
import cn.dradaria.device.utils.openBluetoothWithCallbacks
import cn.dradaria.device.utils.setTopDrawable
import cn.dradaria.externdevice.util.PermissionHelper
import cn.dradaria.game.GameLibraryFragmentContainer
import cn.dradaria.my.MyFragmentV4
import cn.dradaria.neostore.ContextHolder
import app.permission.PushFacade
import kotlinx.coroutines.launch
import cn.dradaria.externdevice.start.databinding.ActivityStartHome4Binding

open class Home3Activity : CtaAndPermissionActivity() {
    private val layoutId = R.layout.activity_start_home4

    private val viewModel: CtaViewModel by viewModels()

    /**
     * Null until onCreated registers it, so a request made before then is skipped by the safe
     * call.
     */
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Holds the last block given to requestBluetoothEnable; it is kept after running and replaced
     * by the next request.
     */
    private var pendingAction: (() -> Unit)? = null

    private lateinit var binding: ActivityStartHome4Binding

    override fun getLayoutResId() = layoutId

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        NeoLog.info(getLogTag(), "requestCode:$requestCode data : ${data?.extras}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Turned on for this activity's lifetime and turned off again in onDestroy.
        PushFacade.isEnabled = true
        PushFacade.onStart(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        PushFacade.isEnabled = false
        super.onDestroy()
    }

    override fun onCreated() {
        // Binds to the content root the base class already inflated rather than inflating a second
        // copy.
        binding = ActivityStartHome4Binding.bind(getContentRoot()!!)
        // Registered during creation, as the Activity Result API requires registration before the
        // activity is started.
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onBluetoothResult(result)
            }
        super.onCreated()
        initView()

    }

    override fun onGameKeyChange() {
        super.onGameKeyChange()
    }

    /**
     * Three fixed pages whose positions match the radio ids mapped in onTabGroupChecked and
     * onPageSelected.
     */
    inner class FragmentAdapter : FragmentStateAdapter(this@Home3Activity) {
        override fun createFragment(position: Int): Fragment {
            return createTabFragment(position)
        }

        override fun getItemCount() = 3
    }

    /**
     * Positions outside 0..2 fall back to an empty Fragment; with an item count of 3 this branch
     * is not reached.
     */
    private fun createTabFragment(position: Int): Fragment {
        return when (position) {
            0 -> DeviceContainerFragment.create()
            1 -> GameLibraryFragmentContainer.newInstance()
            2 -> MyFragmentV4.newInstance()
            else -> Fragment()
        }
    }

    private fun onTabGroupChecked(checkedId: Int) {
        // Any other id, including rd_device_v4, selects page 0, so rd_my gives page 2.
        val pos = when (checkedId) {
            R.id.rd_game_library_v4 -> 1
            R.id.rd_my -> 2
            else -> 0
        }
        binding.viewPager.setCurrentItem(pos, true)
        // Stored so the observer set up in initView can check this tab again later.
        viewModel.resultLiveData.value = checkedId
    }

    private fun restoreCheckedTab(result: Int?) {
        binding.radioGroup.check(result!!)
    }

    private fun initView() {
        binding.viewPager.adapter = FragmentAdapter()
        // Mirrors onTabGroupChecked; checking a radio here fires the checked-change listener,
        // which asks the pager for the page it is already on.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.radioGroup.check(
                    when (position) {
                        1 -> R.id.rd_game_library_v4
                        2 -> R.id.rd_my
                        else -> R.id.rd_device_v4
                    }
                )
            }
        })
        // Pages change only through the tabs, never by swiping.
        binding.viewPager.isUserInputEnabled = false
        binding.rdDeviceV4.allowForceDark(false)
        binding.rdGameLibraryV4.allowForceDark(false)
        binding.rdMy.allowForceDark(false)
        // Runs once at the first layout, when the radio group's width is known, and then removes
        // itself.
        val target = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.radioGroup.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val context = binding.radioGroup.context
                if (context.isLandscape()) {
                    // In landscape the tab icons are scaled to the width of the tab bar
                    val newSize = binding.radioGroup.width * 0.43
                    val size = newSize.toInt()
                    val rect = Rect(0, 0, size, size)
                    binding.rdDeviceV4.setTopDrawable(R.drawable.nav_device_v4, rect)
                    binding.rdGameLibraryV4.setTopDrawable(R.drawable.nav_gamelibrary_v4, rect)
                    binding.rdMy.setTopDrawable(R.drawable.nav_my_v4, rect)
                } else {
                    // Portrait keeps each icon at its intrinsic size on top of the text.
                    binding.rdDeviceV4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nav_device_v4, 0, 0)
                    binding.rdGameLibraryV4.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.nav_gamelibrary_v4,
                        0,
                        0
                    )
                    binding.rdMy.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nav_my_v4, 0, 0)
                }
            }
        }
        binding.radioGroup.viewTreeObserver.addOnGlobalLayoutListener(target)
        binding.radioGroup.setOnCheckedChangeListener { _, id ->
            onTabGroupChecked(id)
        }
        // Re-checks the stored tab, and the checked-change listener then moves the pager to match.
        viewModel.resultLiveData.observe(this) {
            restoreCheckedTab(it)
        }
    }

    private fun requestBluetoothEnable(block: () -> Unit) {
        pendingAction = block

        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        activityResultLauncher?.launch(enableBtIntent)
    }

    /**
     * A non-OK result shows one of two toasts, chosen by whether the Bluetooth admin permission is
     * allowed; only RESULT_OK runs the saved action.
     */
    private fun onBluetoothResult(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) {
            val ctx = ContextHolder.getContext()
            if (!PermissionHelper.isBluetoothAdminAllowed(ctx)) {
                getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_permission).showToast()
            } else {
                getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_failed_toast).showToast()
            }
        } else {
            pendingAction?.let {
                it()
            }
        }
    }

    fun syncDevice() {
        // The time is recorded before the Bluetooth flow starts, so a denied or failed flow still
        // counts as shown.
        if (viewModel.shouldShowDialog()) {
            viewModel.setLastShownTime(System.currentTimeMillis())
            checkPermission() {
                startDeviceSync()
            }
        }
    }

    private fun startDeviceSync() {
        SyncDeviceService.syncDevice()
    }

    private fun isSyncEnabled(): Boolean {
        return false
    }

    /**
     * onGranted runs the block directly, while onOpen sends it through requestBluetoothEnable, so
     * it waits for the system enable result.
     */
    private fun checkPermission(block: () -> Unit) {
        openBluetoothWithCallbacks(
            openBluetooth = true,
            openLocation = false,
            onGranted = block,
            onOpen = {
                requestBluetoothEnable(block = block)
            })
    }

    public override fun onAgreeCTA() {
        // Clears the dialog flag from the lifecycle scope, so the coroutine is cancelled if the
        // activity is destroyed first.
        lifecycleScope.launch {
            viewModel.showDialog.value = false
        }
    }
}
