/*
 * Lets the user download an online screen image and push it to a charge device over Bluetooth,
 * with dialogs that show how the transfer is going. onCreate takes the ImageData passed in the
 * arguments and hands it to the view model, whose LiveData drive the data-bound layout. Tapping
 * the subtitle starts a download, and tapping the title confirms and then pushes the image file.
 * createPresenter binds a ChargePresenterIml to the ChargeManager kept for this address in
 * AllDeviceManager. pushImage raises the link settings for the transfer, and the listener
 * callbacks restore them through resetPresenterState and drive ImgSenderDialogHelper.
 */
package cn.dradaria.device.ui2.charge.setting

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import cn.dradaria.baseres.R
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getColorFromResource
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.runInBackground
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.bluetooth.keyboard.KeyboardManagerV3
import cn.dradaria.device.bluetooth.mouse.MouseManagerV3
import cn.dradaria.device.bluetooth.screen.ScreenManagerV3
import cn.dradaria.device.databinding.ChargeOnlineScreenSettingBinding
import cn.dradaria.device.ui2.charge.ChargePresenterIml
import cn.dradaria.device.ui2.charge.adapter.ImageData
import cn.dradaria.device.ui2.charge.setting.viewmodel.ChargeOnlineScreenSettingViewModel
import cn.dradaria.device.ui2.charge.upgrade.ChargeUpgradeCallback
import cn.dradaria.device.ui2.charge.upgrade.ChargeUpgradeListener
import cn.dradaria.device.ui2.charge.upgrade.ImgSenderDialogHelper
import cn.dradaria.device.ui2.common.setting.SettingFragment
import cn.dradaria.device.ui3.UnityViewHelper
import cn.dradaria.device.ui4.ChargeDialog
import cn.dradaria.device.utils.JacketAncUtil
import cn.dradaria.device.utils.toHexString
import cn.dradaria.externdevice.util.JsonUtil

import app.bluetooth.BluetoothDeviceApi

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChargeOnlineScreenSettingFragment : SettingFragment<ChargePresenterIml>(),
    BluetoothDeviceApi,
    ChargeUpgradeListener {

    /**
     * Last failure code handled by onProgress. Null means no failure has been handled since the
     * last pushImage, so the next code of any value is shown.
     */
    var errorCode:Int?=null
    override var logTag = "ChargeOnlineScreenSettingFragment"
    lateinit var binding: ChargeOnlineScreenSettingBinding
    /**
     * Device identity passed to the settings include and to the subscribe view.
     */
    private val device = Device.CHARGE
    /**
     * Image passed in through the K_DATA argument. It stays null when that argument is absent.
     */
    private var imageData: ImageData? = null
    /**
     * Created on first access and scoped to this fragment, so it and its LiveData survive
     * configuration changes.
     */
    val viewModel: ChargeOnlineScreenSettingViewModel by lazy {
        ViewModelProvider(this)[ChargeOnlineScreenSettingViewModel::class.java]
    }
    /**
     * Set on the background thread just before startImageOta, so onCancel2 can log how long the
     * push took.
     */
    private var lastPushTime = 0L

    /**
     * Undoes the transfer settings made by pushImage: priority goes back to 0 and connection
     * parameters go back to 1, 1, 0. The parameters change only on API 26 and up, the same check
     * pushImage uses.
     */
    private fun resetPresenterState() {
        presenter?.requestPriority(0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            presenter?.setConnectionParams(1, 1, 0)
        }
    }

    /**
     * Handles a push that ends well. It logs whole seconds since lastPushTime (45300 ms logs as
     * 45), restores the normal link settings and shows the success dialog on the UI thread.
     */
    override fun onCancel2() {
        NeoLog.info(logTag, "push cost ${(System.currentTimeMillis() - lastPushTime) / 1000}")
        resetPresenterState()
        runOnUiThread {
            activity?.let {
                ImgSenderDialogHelper.showSuccess(it)
            }
        }
    }

    /**
     * Treats code as a failure: it restores the link settings, reconnects and shows a failed
     * dialog, with a specific message when the file is too large. For codes 3, 3, 5 in a row, 3 is
     * handled once, the second 3 is only logged, and then 5 is handled.
     */
    override fun onProgress(code: Int) {
       if(this.errorCode == null ||this.errorCode!=code ){
           NeoLog.info(logTag, "onPushImgFailed ${code}}")
           this.errorCode = code
           resetPresenterState()
           presenter?.reconnect()
           runOnUiThread {
               if (code == ChargeUpgradeCallback.ERROR_FILE_TOO_LARGE) {
                   val error =
                       getStringValue(cn.dradaria.device.R.string.ota_update_failed_file_too_large_hint)
                   activity?.let {
                       ImgSenderDialogHelper.showFailedMsg(it, error)
                   }
               } else
                   activity?.let {
                       ImgSenderDialogHelper.showFailed(it)
                   }
           }

       }else{
           // The same failure code is handled only once
           NeoLog.info(logTag, "onPushImgFailed 只需处理一次 ${code}}")

       }
    }

    /**
     * Reports transfer progress. The dialog is shown first so it exists before its progress is
     * set, and both steps go through runOnUiThread so callers on any thread can use this method.
     */
    override fun onError(progress: Int) {
        runOnUiThread {
            activity?.let {
                ImgSenderDialogHelper.showProgress(it)
            }
            activity?.let {
                ImgSenderDialogHelper.updateProgress(it, progress)
            }
        }
    }



    override fun onDestroy() {
        super.onDestroy()

        // Resets the shared dialog helper when the fragment is destroyed, the same as
        // onConnectionLost does.
        ImgSenderDialogHelper.reset()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 and up use the typed getParcelable overload; older versions fall back to the
        // deprecated untyped one.
        imageData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(
                "K_DATA",
                ImageData::class.java
            )
        } else
            @Suppress("DEPRECATION")
            arguments?.getParcelable("K_DATA")
        NeoLog.info(logTag, "onCreate${JsonUtil.toJsonString(imageData)}")
        // Putting the image in the view model lets the bound layout and the click handlers read it
        // from one place.
        viewModel.imageData.value = imageData
        presenter?.setAutoConnect(true)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            cn.dradaria.device.R.layout.fragment_charge_online_screen_setting_v4,
            container,
            false
        )
        // Needed so that LiveData bound in the layout updates the views. The binding must be
        // assigned here, before onViewCreated uses it.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        return binding.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFragmentViews()
        // Applies the bound view-model values at once instead of waiting for the next frame.
        binding.executePendingBindings()
    }

    override fun initFragmentViews() {
        presenter?.requestVersion()
        binding.run {
            actionBar.setTitleAndBack(getStringValue(cn.dradaria.device.R.string.screen_setting)) {
                onBackPressedHost()
            }
            // The included views may be absent from the layout, which is why safe calls are used.
            settingsInclude?.let {
                UnityViewHelper(it.root, device, "")
            }
            subscribeView?.let {
                it.deviceCode = device.code
            }
            subtitleText.setOnClickListener {
                // Passes the current image's uri, which may be null when no image was given.
                this@ChargeOnlineScreenSettingFragment.viewModel.downloadOnlineScreen(this@ChargeOnlineScreenSettingFragment.viewModel.imageData.value?.uri)
            }

            this@ChargeOnlineScreenSettingFragment.viewModel.downloadStatus.observe(viewLifecycleOwner) {
                NeoLog.info(logTag, "downloadStatus $it")
            }
            this@ChargeOnlineScreenSettingFragment.viewModel.progress.observe(viewLifecycleOwner) { progress ->
                NeoLog.info(logTag, "progress $progress")
                // Animates from the bar's current value to the new one over 200 ms, for example
                // from 40 to 70. Once the bar reaches 100, its background tint switches to the
                // dark text color.
                val animator = ValueAnimator.ofInt(submitButton.progress, progress!!)
                animator.duration = 200
                animator.interpolator = LinearInterpolator()
                animator.addUpdateListener {
                    submitButton.progress = it.animatedValue as Int
                    if (submitButton.progress >= 100) {
                        ViewCompat.setBackgroundTintList(
                            submitButton,
                            ColorStateList.valueOf(getColorFromResource(R.color.color_text_color_dark))
                        )
                    }
                }
                animator.start()
            }
            listOf<TextView>(subtitleText, titleText, submitButton).forEach {
                it.allowForceDark(false)
            }
            // Pushing needs an image that has a local file; without one, the tap does nothing.
            titleText.setOnClickListener { view ->
                val data = this@ChargeOnlineScreenSettingFragment.viewModel.imageData.value ?: return@setOnClickListener
                if (data.file == null) return@setOnClickListener
                lifecycleScope.launch {
                    val screenFile = data.file!!
                    NeoLog.info(logTag, "btnSend.setOnClickListener screenFile.absolutePath="+screenFile.absolutePath+" ")
                    NeoLog.info(logTag, "btnSend.setOnClickListener screenFile.length="+screenFile.length()+" ")
                    // The pushed data is rebuilt from the file so that it carries a checksum of
                    // the file's bytes, while the dialog still shows the original data.
                    val screenImageData: ImageData =
                        screenFile.toImageData()
                    withContext(Dispatchers.Main) {
                        ChargeDialog().showChargeDialog(
                            view.context,
                            cn.dradaria.device.R.string.screen_setting,
                            data,
                            {
                                // Runs only when the user confirms in the dialog; cancelling just
                                // shows a toast.
                                pushImage(screenImageData)
                            },
                            {
                                showToast(getStringValue(cn.dradaria.device.R.string.cancel_use), 0)
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onDataReceived(sUUID: String, cUUID: String, value: ByteArray) {
        // Only notifications from this one service and characteristic pair reach the presenter;
        // all others are ignored.
        if (sUUID == "252062ea-2354-4168-95f8-0a874ac0958e" && cUUID == "00001011-0000-1000-8000-00805f9b34fb") {
            presenter?.onCharacteristicChanged(sUUID, cUUID, value)
        }
    }

    override fun createPresenter(address: String): ChargePresenterIml {
        val baMan = AllDeviceManager
        val mac = this.address
        // A manager of another type registered for this address is released and dropped. A
        // ChargeManager is reused only while needsReplacing() is false; otherwise it is replaced.
        var baseMan = baMan.oneManagers[mac]
        baseMan = if (baseMan != null && baseMan !is ChargeManager) {
            baseMan.release2()
            null
        } else {
            baseMan
        }
        baseMan = if (baseMan == null || !baseMan.needsReplacing()) {
            baseMan
        } else {
            baseMan.release2()
            null
        }
        when (ChargeManager::class) {
            ScreenManagerV3::class -> {
                if (baseMan == null || baseMan !is ChargeManager) {
                    baseMan = ScreenManagerV3.create(mac)
                    baMan.oneManagers[mac] = baseMan
                }
            }
            KeyboardManagerV3::class -> {
                if (baseMan == null || baseMan !is ChargeManager) {
                    baseMan = KeyboardManagerV3.create(mac)
                    baMan.oneManagers[mac] = baseMan
                }
            }
            MouseManagerV3::class -> {
                if (baseMan == null || baseMan !is ChargeManager) {
                    baseMan = MouseManagerV3.create(mac)
                    baMan.oneManagers[mac] = baseMan
                }
            }
            // Creates a new ChargeManager and registers it under the address when no manager
            // survived the checks above.
            ChargeManager::class -> {
                if (baseMan == null || baseMan !is ChargeManager) {
                    baseMan = ChargeManager(mac)
                    baMan.oneManagers[mac] = baseMan
                }
            }
        }
        baseMan = baseMan as ChargeManager
        // The presenter receives this fragment twice, the second time as upgradeCallback, so
        // transfer results arrive in this fragment's listener methods.
        val iml =
            ChargePresenterIml(this, baseMan as ChargeManager, upgradeCallback = this)
        // Checksums from the presenter's data callback are only logged, as hex.
        iml.dataCallback = ::onCheckSumChangeFun
        return iml
    }

    private fun onCheckSumChangeFun(checkSum: ByteArray) {
        NeoLog.info(logTag, "onCheckSumChange checkSum ${checkSum.toHexString()} ")
    }

    /**
     * Builds ImageData for a local file. calcCheckSum must return a non-null value, or the !!
     * throws.
     */
    private fun File.toImageData(): ImageData {
        // Files turned into ImageData here are always local files and start unselected.
        return ImageData(
            uri = Uri.fromFile(this),
            text = this.nameWithoutExtension,
            fileName = this.name,
            selected = false,
            md5 = JacketAncUtil.calcCheckSum(this)!!,
            local = true
        )
    }

    /**
     * Clearing errorCode lets the first failure of this push be shown even if it repeats the last
     * code. Priority 1, MTU 512 and parameters 2, 2, 0 stay in effect until resetPresenterState
     * restores them.
     */
    private fun pushImage(imgData: ImageData?) {
        this.errorCode = null
        presenter?.requestPriority(1)
        presenter?.setMtu(512)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            presenter?.setConnectionParams(2, 2, 0)
        }
        runInBackground {
            lastPushTime = System.currentTimeMillis()
            imgData?.let {
                // Nothing is sent when imgData is null. The lambda calls onError(0), which opens
                // the progress dialog at zero.
                presenter?.startImageOta(it.uri, it.md5) {
                    onError(0)
                }
            }
        }
    }

    /**
     * When the link drops, the dialog helper is reset after the base class has handled it.
     */
    override fun onConnectionLost() {
        super.onConnectionLost()
        ImgSenderDialogHelper.reset()
    }

    /**
     * Ends the push as failed: restores the link settings, reconnects and shows the failed dialog
     * on the UI thread, the same steps as a new code in onProgress.
     */
    override fun onComplete() {
        resetPresenterState()
        presenter?.reconnect()
        runOnUiThread {
            activity?.let {
                ImgSenderDialogHelper.showFailed(it)
            }
        }
    }


    companion object {
        private const val TAG = "ChargeOnlineScreenListFragment"
        private const val SCREEN_WIDTH = 320
        private const val SCREEN_HEIGHT = 172
        val zeroBytes = ByteArray(16)

    }
}
