/*
 * Lets the user mark which of two paired controllers is the left one and then shows live feedback
 * from both. On each key or motion event it loads the two stored addresses, resolves each to an
 * input device id and ignores events from any other device. The first accepted input makes its
 * sender the left controller; if that was the stored right one, the addresses are swapped and
 * saved again. Button presses then show indicator images, and stick movement drives two stick
 * images. The start button or a disconnect calls finishCalibration; the connection listener is
 * added in onCreated and removed in onDestroy.
 */
package cn.dradaria.device.ui4.calibration

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import cn.dradaria.baseres.base.BaseActivity
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.isRtl
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.ble.conn.ConnectionStateListener
import cn.dradaria.device.bluetooth.handle.getDeviceIdByAddress
import cn.dradaria.device.bluetooth.handle.getLeftAddress
import cn.dradaria.device.bluetooth.handle.getRightAddress
import cn.dradaria.device.bluetooth.handle.saveAddress
import cn.dradaria.device.bluetooth.handle.setGamepadEnabled
import cn.dradaria.device.bluetooth.handle.HandleManagerV3
import cn.dradaria.device.databinding.ActivityCalibrationBinding
import cn.dradaria.device.ui2.handle.DoubleHandleActivityV4
import cn.dradaria.device.ui2.land.LandDoubleHandleActivityV2
import cn.dradaria.neostore.view.ToastUtil

open class CalibrationActivityV4 : BaseActivity(), View.OnClickListener {

    /**
     * Layout resource handed to the base class through getLayoutResId.
     */
    private val layoutResId3: Int = R.layout.activity_calibration
    /**
     * Returned unchanged by isFullScreen.
     */
    private val hasActionBar: Boolean = true

    private lateinit var binding: ActivityCalibrationBinding
    /**
     * Launch source read from the intent, a new intent or restored state; only the exact value
     * IS_FROM_GAME_MAP makes finishCalibration close without opening another screen.
     */
    private var gameMapSource: String? = null
    /**
     * Carried through the intent, onNewIntent and saved state alongside the other launch extras.
     */
    private var gamePackageName: String? = null
    /**
     * Chooses the screen finishCalibration opens: DoubleHandleActivityV4 when true,
     * LandDoubleHandleActivityV2 when false.
     */
    private var fromPortrait: Boolean = false
    /**
     * An empty string means the address has not been loaded yet; loadAddresses fills only empty
     * slots, and updateCalibration may swap the two in memory and in storage.
     */
    private var leftAddress: String = ""
    private var rightAddress: String = ""
    /**
     * -1 means no side assigned yet; the input handlers compare event device ids against these
     * fields, not against the ids they look up per event.
     */
    private var leftDeviceId: Int = -1
    private var rightDeviceId: Int = -1
    /**
     * Stays true until the first accepted input sets the orientation, so later inputs cannot swap
     * the sides back; resetCalibration sets it to true again.
     */
    private var isFirstPair: Boolean = true
    /**
     * Limits the success toast to once per activity instance; resetCalibration does not set it
     * back, so a second calibration shows no toast.
     */
    private var showSuccessHint: Boolean = true

    /**
     * Only onDisconnected does anything, and it ends calibration for a disconnect of any address,
     * not only the two shown here.
     */
    private val handleStateListener = object : ConnectionStateListener {
        override fun onConnected(address: String) {
        }

        override fun onDisconnected(address: String) {
            finishCalibration()
        }

        override fun onMtuChanged2(address: String) {
        }

        override fun onDataReceived(address: String) {
        }

        override fun onServiceChanged(address: String) {
        }

        override fun onPairingRequest(address: String) {
        }

        override fun onReadFailed(address: String) {
        }
    }

    /**
     * Called with the event's device id and the ids just looked up for the stored left and right
     * addresses. Example: left resolves to 7 and right to 9, and the first input comes from 9;
     * then this.leftDeviceId becomes 9, this.rightDeviceId becomes 7, and the two addresses are
     * swapped and saved.
     */
    @SuppressLint("ApplySharedPref")
    private fun updateCalibration(deviceId: Int, leftDeviceId: Int, rightDeviceId: Int) {
        // When either controller has no id, only the sender is recorded as left and the layout
        // stays unchanged; a later event with both ids known still goes through the first-pair
        // logic.
        if (leftDeviceId == -1 || rightDeviceId == -1) {
            NeoLog.e(
                logTag,
                "initLR leftDeviceId[$leftDeviceId],rightDeviceId[$rightDeviceId]"
            )
            this.leftDeviceId = deviceId
            return
        }
        binding.handleLeftRightConfirmBg.background =
            getDrawable(R.drawable.handle_left_right_confirm_bg)
        // Sides are set only by the first accepted input after launch or reset; later calls only
        // refresh the confirmed layout.
        if (isFirstPair) {
            isFirstPair = false
            if (deviceId == leftDeviceId) {
                this.leftDeviceId = leftDeviceId
                this.rightDeviceId = rightDeviceId
            } else {
                // The controller that sent the first input becomes the left one
                this.leftDeviceId = rightDeviceId
                this.rightDeviceId = leftDeviceId
                val tempAdr = leftAddress
                leftAddress = rightAddress
                rightAddress = tempAdr
                // Saving the swap makes later getLeftAddress and getRightAddress calls agree with
                // the new order; true is passed for the left address and false for the right one.
                saveAddress(leftAddress, true)
                saveAddress(rightAddress, false)
            }
        }
        // Switches to the confirmed state; resetCalibration undoes each of these changes.
        binding.handleRockerImg.visibility = View.VISIBLE
        binding.handleRockerImgRight.visibility = View.VISIBLE
        binding.handleResetCalibrationBtn.visibility = View.VISIBLE
        binding.handleResetCalibrationBtn.isSelected = true
        binding.handleStartExperiencingBtn.visibility = View.VISIBLE
        binding.leftArrowImg.visibility = View.GONE
        binding.settingSuccessIcon.visibility = View.VISIBLE
        binding.handleLeftRightDescribe.text = getString(R.string.handle_left_right_describe_2)

        if (showSuccessHint) {
            showSuccessHint = false
            ToastUtil.showToast(getString(R.string.calibration_success_hint), Toast.LENGTH_SHORT)
        }
    }

    override fun getLayoutResId(): Int {
        return this@CalibrationActivityV4.layoutResId3
    }

    override fun isFullScreen(): Boolean {
        return this@CalibrationActivityV4.hasActionBar
    }

    /**
     * Reached from the start button and from any disconnect. The handle manager is refreshed on
     * every path, and the next screen is opened only when the activity is still active and was not
     * launched from the game map view.
     */
    private fun finishCalibration() {
        NeoLog.d(
            logTag,
            "onCalibrationFinish  left = " + this@CalibrationActivityV4.leftAddress +
                "  right = " + this@CalibrationActivityV4.rightAddress +
                " isGameMap " + this@CalibrationActivityV4.gameMapSource
        )
        getHandleManager().refreshClientSides()

        // The constant is the receiver of equals, so a null gameMapSource counts as not from the
        // game map, and the next screen opens.
        if (!this@CalibrationActivityV4.isFinishing && IS_FROM_GAME_MAP.equals(
                this@CalibrationActivityV4.gameMapSource
            ).not()
        ) {
            val goIntent = if (this@CalibrationActivityV4.fromPortrait) {
                Intent(this@CalibrationActivityV4, DoubleHandleActivityV4::class.java)
            } else {
                Intent(this@CalibrationActivityV4, LandDoubleHandleActivityV2::class.java)
            }
            // Tells the next screen it was opened from this one.
            goIntent.putExtra("isCalibrationActivity", true)
            this@CalibrationActivityV4.startActivity(goIntent)
        }
        // Skips finish when the activity is already closing, for example when a disconnect arrives
        // after the start button was tapped.
        if (!this@CalibrationActivityV4.isFinishing) {
            this@CalibrationActivityV4.finish()
        }
    }

    /**
     * Restores the unassigned layout and clears both ids so the next input picks the left side
     * again. The address swap already saved by updateCalibration stays in place, and the swapped
     * order becomes the starting point.
     */
    private fun resetCalibration() {
        binding.handleLeftRightConfirmBg.background =
            getDrawable(R.drawable.handle_left_right_confirm_bg_default)
        binding.settingSuccessIcon.visibility = View.GONE
        binding.leftArrowImg.visibility = View.VISIBLE
        binding.handleRockerImg.visibility = View.GONE
        binding.handleRockerImgRight.visibility = View.GONE
        binding.handleResetCalibrationBtn.visibility = View.INVISIBLE
        binding.handleStartExperiencingBtn.visibility = View.INVISIBLE
        binding.handleLeftRightDescribe.text = getString(R.string.handle_left_right_describe_1)
        leftDeviceId = -1
        rightDeviceId = -1
        isFirstPair = true
    }

    /**
     * Clicks from other views, or from a null view, are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.handle_reset_calibration_btn -> {
                resetCalibration()
            }

            R.id.handle_start_experiencing_btn -> {
                finishCalibration()
            }
        }
    }

    /**
     * Both action buttons stay hidden, still taking their space, until updateCalibration shows
     * them.
     */
    private fun initView() {
        binding.handleResetCalibrationBtn.setOnClickListener(this)
        binding.handleResetCalibrationBtn.visibility = View.INVISIBLE
        binding.handleRockerImg.resetSize()
        binding.handleStartExperiencingBtn.setOnClickListener(this)
        binding.handleStartExperiencingBtn.visibility = View.INVISIBLE
        binding.handleRockerImgRight.resetSize()
        binding.handleLeftRightConfirm.setTextColor(getColor(cn.dradaria.baseres.R.color.color_black_100))
    }

    /**
     * Looked up again on every call instead of being cached in a field.
     */
    private fun getHandleManager(): HandleManagerV3 {
        return AllDeviceManager.obtainHandleManager()
    }

    /**
     * Fills only empty slots, so a swap already made in memory is never overwritten by stored
     * values. It runs on every input event, which also picks up addresses saved after the screen
     * opened.
     */
    private fun loadAddresses() {
        if (leftAddress.isEmpty()) {
            leftAddress = getLeftAddress()
        }
        if (rightAddress.isEmpty()) {
            rightAddress = getRightAddress()
        }
    }

    /**
     * The binding must exist before initView and before any input handler runs. getContentRoot()
     * must not be null, or the !! throws here.
     */
    override fun onCreated() {
        binding = ActivityCalibrationBinding.bind(getContentRoot()!!)
        gameMapSource = intent.getStringExtra(IS_FROM_GAME_MAP_ACTION)
        gamePackageName = intent.getStringExtra(GAME_PACKAGE_NAME)
        fromPortrait = intent.getBooleanExtra("from_portrait", fromPortrait)
        loadAddresses()
        getHandleManager().addStateListener(handleStateListener)
        NeoLog.i(logTag, "oneAddress [$leftAddress]  twoAddress [$rightAddress]")
        initView()
    }

    /**
     * Removes the listener registered in onCreated, so a later disconnect cannot call
     * finishCalibration on a destroyed screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        getHandleManager().removeStateListener(handleStateListener)
    }

    override fun onGameKeyChange() {
        super.onGameKeyChange()
    }

    /**
     * Device ids are looked up from the addresses on every event rather than cached. Events from
     * devices that match neither controller are consumed and never reach super.
     */
    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        val deviceId: Int = event.deviceId
        NeoLog.d(logTag, " onGenericMotionEvent  deviceId = $deviceId")
        loadAddresses()
        NeoLog.i(
            logTag,
            "leftAddress: $leftAddress rightAddress:$rightAddress"
        )
        val leftDeviceId =
            getDeviceIdByAddress(this@CalibrationActivityV4.baseContext, leftAddress)
        val rightDeviceId =
            getDeviceIdByAddress(this@CalibrationActivityV4.baseContext, rightAddress)
        // A missing id only triggers a check request; this event is still handled with the ids as
        // found.
        if (leftDeviceId == -1 || rightDeviceId == -1) {
            NeoLog.e(logTag, "check connect state when device id = -1 ")
            getHandleManager().sendCheckDeviceIdMsg()
        }
        if (deviceId != leftDeviceId && deviceId != rightDeviceId) {
            NeoLog.w(
                logTag,
                "unknown deviceId[$deviceId] , leftAddress[$leftAddress] leftDeviceId[$leftDeviceId] " +
                    "rightAddress[$rightAddress] rightDeviceId[$rightDeviceId] "
            )
            return true
        }
        updateCalibration(deviceId, leftDeviceId, rightDeviceId)
        NeoLog.d(
            logTag,
            "onGenericMotionEvent deviceId[$deviceId] , leftAddress[" + leftAddress + "] " +
                "leftDeviceId[" + leftDeviceId + "] rightAddress[" + rightAddress + "] " +
                "rightDeviceId[" + rightDeviceId + "] "
        )
        // Axes 0 and 1 are the X and Y axes. The right image gets negated values, so x = 0.5 moves
        // the left image by 0.5 and the right image by -0.5. The side is chosen by the assigned
        // fields, which may differ from the stored order after a swap.
        if (event.action == MotionEvent.ACTION_MOVE) {
            val rockX = event.getAxisValue(0)
            val rockY = event.getAxisValue(1)
            if (deviceId == this.leftDeviceId) {
                binding.handleRockerImg.moveRocker(rockX, rockY)
            } else if (deviceId == this.rightDeviceId) {
                binding.handleRockerImgRight.moveRocker(-rockX, -rockY)
            }
            return true
        }
        // Motion actions other than move are passed on after the assignment step above.
        return super.onGenericMotionEvent(event)
    }

    /**
     * Uses the same id lookup, rejection and assignment steps as onGenericMotionEvent. Any key
     * from a device that matches neither controller is consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val deviceId: Int = event.deviceId
        NeoLog.d(logTag, " onKeyDown  deviceId = $deviceId")
        loadAddresses()
        NeoLog.i(
            logTag,
            "leftAddress: $leftAddress rightAddress:$rightAddress"
        )
        val leftDeviceId =
            getDeviceIdByAddress(this@CalibrationActivityV4.baseContext, leftAddress)
        val rightDeviceId =
            getDeviceIdByAddress(this@CalibrationActivityV4.baseContext, rightAddress)
        if (leftDeviceId == -1 || rightDeviceId == -1) {
            getHandleManager().sendCheckDeviceIdMsg()
        }
        if (deviceId != leftDeviceId && deviceId != rightDeviceId) {
            NeoLog.w(
                this.logTag,
                "unknown deviceId[" + deviceId + "] , leftAddress[" + leftAddress + "] " +
                    "leftDeviceId[" + leftDeviceId + "] rightAddress[" + rightAddress + "] " +
                    "rightDeviceId[" + rightDeviceId + "] "
            )
            return true
        }
        updateCalibration(deviceId, leftDeviceId, rightDeviceId)
        NeoLog.d(
            this.logTag,
            "onKeyDown deviceId[" + deviceId + "] , leftAddress[" + leftAddress + "] " +
                "leftDeviceId[" + leftDeviceId + "] rightAddress[" + rightAddress + "] " +
                "rightDeviceId[" + rightDeviceId + "] "
        )
        // Maps buttons to indicator images for the assigned side. A shows the bottom image and Y
        // the top one, and in right-to-left layouts these two trade places. B always shows the
        // right image, X the left one, and START its own image. Other keys go to super.
        when (keyCode) {
            KeyEvent.KEYCODE_BUTTON_A -> {
                if (this@CalibrationActivityV4.isRtl()) {
                    if (deviceId == this.leftDeviceId) {
                        binding.handleDirectionUpImg.visibility = View.VISIBLE
                    } else if (deviceId == this.rightDeviceId) {
                        binding.handleDirectionUpImgRight.visibility = View.VISIBLE
                    }
                } else if (deviceId == this.leftDeviceId) {
                    binding.handleDirectionBottomImg.visibility = View.VISIBLE
                } else if (deviceId == this.rightDeviceId) {
                    binding.handleDirectionBottomImgRight.visibility = View.VISIBLE
                }
            }

            KeyEvent.KEYCODE_BUTTON_B -> {
                if (deviceId == this.leftDeviceId) {
                    binding.handleDirectionRightImg.visibility = View.VISIBLE
                } else if (deviceId == this.rightDeviceId) {
                    binding.handleDirectionRightImgRight.visibility = View.VISIBLE
                }
            }

            KeyEvent.KEYCODE_BUTTON_X -> {
                if (deviceId == this.leftDeviceId) {
                    binding.handleDirectionLeftImg.visibility = View.VISIBLE
                } else if (deviceId == this.rightDeviceId) {
                    binding.handleDirectionLeftImgRight.visibility = View.VISIBLE
                }
            }

            KeyEvent.KEYCODE_BUTTON_Y -> {
                if (this@CalibrationActivityV4.isRtl()) {
                    if (deviceId == this.leftDeviceId) {
                        binding.handleDirectionBottomImg.visibility = View.VISIBLE
                    } else if (deviceId == this.rightDeviceId) {
                        binding.handleDirectionBottomImgRight.visibility = View.VISIBLE
                    }
                } else if (deviceId == this.leftDeviceId) {
                    binding.handleDirectionUpImg.visibility = View.VISIBLE
                } else if (deviceId == this.rightDeviceId) {
                    binding.handleDirectionUpImgRight.visibility = View.VISIBLE
                }
            }

            KeyEvent.KEYCODE_BUTTON_START -> {
                if (deviceId == this.leftDeviceId) {
                    binding.handleDirectionStartImg.visibility = View.VISIBLE
                } else if (deviceId == this.rightDeviceId) {
                    binding.handleDirectionStartImgRight.visibility = View.VISIBLE
                }
            }

            else -> {
                return super.onKeyDown(keyCode, event)
            }
        }
        return true
    }

    /**
     * Hides the same images onKeyDown showed, using the same RTL rule. It skips the address lookup
     * and compares only against the assigned ids, so releases are matched only after a side has
     * been set.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        val deviceId: Int = event.deviceId
        when (keyCode) {
            KeyEvent.KEYCODE_BUTTON_A -> {
                if (this@CalibrationActivityV4.isRtl()) {
                    if (deviceId == leftDeviceId) {
                        binding.handleDirectionUpImg.visibility = View.INVISIBLE
                    } else if (deviceId == rightDeviceId) {
                        binding.handleDirectionUpImgRight.visibility = View.INVISIBLE
                    }
                } else if (deviceId == leftDeviceId) {
                    binding.handleDirectionBottomImg.visibility = View.INVISIBLE
                } else if (deviceId == rightDeviceId) {
                    binding.handleDirectionBottomImgRight.visibility = View.INVISIBLE
                }
            }

            KeyEvent.KEYCODE_BUTTON_B -> {
                if (deviceId == leftDeviceId) {
                    binding.handleDirectionRightImg.visibility = View.INVISIBLE
                } else if (deviceId == rightDeviceId) {
                    binding.handleDirectionRightImgRight.visibility = View.INVISIBLE
                }
            }

            KeyEvent.KEYCODE_BUTTON_X -> {
                if (deviceId == leftDeviceId) {
                    binding.handleDirectionLeftImg.visibility = View.INVISIBLE
                } else if (deviceId == rightDeviceId) {
                    binding.handleDirectionLeftImgRight.visibility = View.INVISIBLE
                }
            }

            KeyEvent.KEYCODE_BUTTON_Y -> {
                if (this@CalibrationActivityV4.isRtl()) {
                    if (deviceId == leftDeviceId) {
                        binding.handleDirectionBottomImg.visibility = View.INVISIBLE
                    } else if (deviceId == rightDeviceId) {
                        binding.handleDirectionBottomImgRight.visibility = View.INVISIBLE
                    }
                } else if (deviceId == leftDeviceId) {
                    binding.handleDirectionUpImg.visibility = View.INVISIBLE
                } else if (deviceId == rightDeviceId) {
                    binding.handleDirectionUpImgRight.visibility = View.INVISIBLE
                }
            }

            KeyEvent.KEYCODE_BUTTON_START -> {
                if (deviceId == leftDeviceId) {
                    binding.handleDirectionStartImg.visibility = View.INVISIBLE
                } else if (deviceId == rightDeviceId) {
                    binding.handleDirectionStartImgRight.visibility = View.INVISIBLE
                }
            }

            else -> {
                return super.onKeyUp(keyCode, event)
            }
        }
        return true
    }

    /**
     * Updates only the launch extras, and the calibration progress on screen is kept. When
     * from_portrait is missing, the current value stays.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        gameMapSource = intent.getStringExtra(IS_FROM_GAME_MAP_ACTION)
        gamePackageName = intent.getStringExtra(GAME_PACKAGE_NAME)
        fromPortrait =
            intent.getBooleanExtra("from_portrait", fromPortrait)
    }

    /**
     * When the key is missing, getBoolean gives false, which selects the landscape screen.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        gameMapSource = savedInstanceState.getString(IS_FROM_GAME_MAP_ACTION)
        gamePackageName = savedInstanceState.getString(GAME_PACKAGE_NAME)
        fromPortrait = savedInstanceState.getBoolean("from_portrait")
    }

    /**
     * Runs on every resume, so the false setting is applied again each time this screen comes to
     * the front.
     */
    override fun onResume() {
        super.onResume()
        setGamepadEnabled(this@CalibrationActivityV4, false)
    }

    /**
     * Saves only the launch extras; the side assignment and the addresses are not saved here.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(IS_FROM_GAME_MAP_ACTION, gameMapSource)
        outState.putString(GAME_PACKAGE_NAME, gamePackageName)
        outState.putBoolean("from_portrait", fromPortrait)
    }

    /**
     * IS_FROM_GAME_MAP_ACTION and GAME_PACKAGE_NAME are used as keys both for intent extras and
     * for saved state. IS_FROM_GAME_MAP is the value that marks a launch from the game map view.
     */
    companion object {
        const val GAME_PACKAGE_NAME: String = "startGameAppName"
        const val IS_FROM_GAME_MAP: String = "yes"
        const val IS_FROM_GAME_MAP_ACTION: String = "isFromGamepadMapView"
        const val TAG: String = "CalibrationActivity"
    }
}
