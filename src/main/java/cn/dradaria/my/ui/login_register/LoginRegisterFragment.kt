/*
 * Drives a sign-in screen that uses a phone number and an SMS code: the user enters a number, asks
 * for a code, and submits both with the agreement checkbox ticked. Button clicks are checked here
 * and passed to the presenter, which reports back through the LoginRegisterView callbacks that
 * update the code button, show toasts or close the host. A broadcast receiver, registered from
 * attach to detach, fills in an incoming six-digit code. A 60-second countdown locks the code
 * button after a code is sent.
 */
package cn.dradaria.my.ui.login_register

import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.telephony.SmsMessage
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.widget.ImageViewCompat
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.dpToPxFloat
import cn.dradaria.baseres.utils.getColorFromResource
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.my.R
import cn.dradaria.my.account.AccountHelper
import cn.dradaria.my.databinding.FragmentLoginBinding
import cn.dradaria.my.openAccountProtocol
import cn.dradaria.my.openPrivacyPolicy
import cn.dradaria.neostore.network.NetworkUtils

class LoginRegisterFragment : BasePresenterFragment<LoginRegisterPresenter>(), LoginRegisterView, View.OnClickListener {

    /**
     * Starts as a presenter bound to this fragment as its view. setPresenter can replace or clear
     * it, and every presenter call is skipped while it is null.
     */
    private var presenterField : LoginRegisterPresenter? = LoginRegisterPresenter2(this)

    /**
     * Set in createContentView. Every view access, including those from the timer and the SMS
     * receiver, assumes the layout has already been inflated.
     */
    private lateinit var binding: FragmentLoginBinding
    private val smsReceiver : SmsReceiver by lazy { SmsReceiver() }
    /**
     * Runs 60 000 ms in total with 1 000 ms ticks, so the code button counts down from about 60
     * seconds. It is created on first use and cancelled in onDetach.
     */
    private val countDownTimer : CodeCountDownTimer by lazy { CodeCountDownTimer(60 * 1000, 1000) }

    private fun initViews() {
        binding.actionBar.setTitleAndBack(getStringValue(R.string.nubia_account)) { onBackPressedHost() }

        binding.btnVerification.setOnClickListener(this)
        binding.btnLogin.setOnClickListener(this)
        binding.btnLogin.allowForceDark(false)
        binding.tvLoginHint.setOnClickListener(this)
        ImageViewCompat.setImageTintList(binding.icPhone,
                ColorStateList.valueOf(getColorFromResource(cn.dradaria.baseres.R.color.color_black_60)))
        ImageViewCompat.setImageTintList(binding.icVerificationCode,
                ColorStateList.valueOf(getColorFromResource(cn.dradaria.baseres.R.color.color_black_60)))

        val part1String = getStringValue(R.string.login_hint_part1)
        val part2String = getStringValue(cn.dradaria.baseres.R.string.nubia_protocol_title)
        val part3String = getStringValue(R.string.private_policy_tile)
        val part4String = getStringValue(R.string.login_hint_part2)

        // The parts are joined with part4 before part3. That puts part4 between the two linked
        // ranges and makes part3 the end of the text, and the span offsets below depend on this
        // order.
        val fullString = part1String + part2String + part4String + part3String

        val spannableString = SpannableString(fullString)

        val clickSpanNubiaProtocol = object : ClickableSpan() {
            override fun onClick(widget: View) {
                Log.i(logTag, "onClick nubia")
                widget.clearFocus()
                activity?.run { this.openAccountProtocol() }
            }
        }
        val clickSpanPrivatePolicy = object : ClickableSpan() {
            override fun onClick(widget: View) {
                widget.clearFocus()
                activity?.run { this.openPrivacyPolicy() }
            }
        }
        // Offsets come from string lengths. With parts of lengths 5, 4, 3 and 6, the first link
        // covers 5 to 9 and the second covers 12 to 18, and each colour span reuses the range of
        // its link.
        spannableString.setSpan(clickSpanNubiaProtocol, part1String.length, (part1String + part2String).length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(getColorFromResource(cn.dradaria.baseres.R.color.color_black_100)),
                part1String.length, (part1String + part2String).length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(clickSpanPrivatePolicy, (part1String + part2String + part4String).length, fullString.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(getColorFromResource(cn.dradaria.baseres.R.color.color_black_100)),
                (part1String + part2String + part4String).length, fullString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.tvLoginHint.text = spannableString
        // Without LinkMovementMethod the ClickableSpans are drawn but never receive taps.
        binding.tvLoginHint.movementMethod = LinkMovementMethod.getInstance()
    }

    companion object Factory {
        fun create(): LoginRegisterFragment {
            return LoginRegisterFragment()
        }
    }

    /**
     * Listens for incoming SMS for the whole time the fragment is attached, not only while its
     * view exists. On API 26 and above the receiver is registered as exported so that system
     * broadcasts reach it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val filter = IntentFilter()
        filter.addAction("android.provider.Telephony.SMS_RECEIVED")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(smsReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(smsReceiver, filter)
        }
    }

    /**
     * Must stay paired with onAttach. Unregistering on the same context and cancelling the timer
     * stops callbacks into a fragment that is no longer attached.
     */
    override fun onDetach() {
        super.onDetach()
        context?.unregisterReceiver(smsReceiver)
        countDownTimer.cancel()
    }

    override fun getPresenter(): LoginRegisterPresenter? {
        return presenterField
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentLoginBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        binding.executePendingBindings()
    }

    override fun setPresenter(presenter: LoginRegisterPresenter?) {
        presenterField = presenter
    }

    /**
     * The presenter's integer is mapped to a string resource by AccountHelper.getErrorMessage,
     * with check_sms_failed passed as the alternative.
     */
    override fun onLoginFailed(msg: Int) {
        getStringValue(AccountHelper.getErrorMessage(msg, R.string.check_sms_failed)).showToast()
    }

    /**
     * The button stays disabled from sendCode onward. The timer now takes over its label and
     * re-enables it when it finishes.
     */
    override fun onFetchSmsCodeSuccess() {
        countDownTimer.start()
        getStringValue(R.string.get_code_success).showToast()
    }

    /**
     * Undoes what sendCode did, so the user can request another code straight away.
     */
    override fun onFetchSmsCodeFailed(msg: Int) {
        binding.btnVerification.setText(R.string.get_code)
        binding.btnVerification.isEnabled = true
        getStringValue(AccountHelper.getErrorMessage(msg, R.string.send_ems_failed)).showToast()
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.tv_policy_hint -> {
                binding.cbPolicyHint.toggle()
            }
            // An empty number is reported separately from a badly formed one. Only a number that
            // passes both checks triggers a request.
            R.id.btn_verification -> {
                val phone = binding.etPhone.text.toString().trim()
                when {
                    phone.isEmpty() -> {
                        getStringValue(R.string.phone_empty).showToast()
                    }
                    !AccountHelper.isPhoneNumber(phone) -> {
                        getStringValue(R.string.section_register_by_mobile_number_error).showToast()
                    }
                    else -> {
                        sendCode()
                    }
                }
            }
            R.id.btn_login -> {
                val phone = binding.etPhone.text.toString().trim()
                val verificationCode = binding.etVerificationCode.text.toString().trim()
                // The agreement checkbox is checked before any input. If it is unchecked, its row
                // shakes left 10 dp, right 10 dp and back over 500 ms, and handling stops here.
                if(!binding.cbPolicyHint.isChecked) {
                    val failedAnimator =
                            ObjectAnimator.ofFloat(binding.clPolicyHint, "translationX", 0f,
                                    -dpToPxFloat(10f, requireContext()), dpToPxFloat(10f, requireContext()), 0f)
                                    .setDuration(500)
                    failedAnimator.interpolator = LinearInterpolator()
                    failedAnimator.start()
                    getStringValue(R.string.need_read_policy).showToast()
                    return
                }
                when {
                    TextUtils.isEmpty(phone) -> {
                        getStringValue(R.string.phone_empty).showToast()
                        return
                    }
                    !AccountHelper.isPhoneNumber(phone) -> {
                        getStringValue(R.string.section_register_by_mobile_number_error).showToast()
                        return
                    }
                    verificationCode.isEmpty() -> {
                        getStringValue(R.string.code_empty).showToast()
                        return

                    }
                    !NetworkUtils.isNetworkAvailable(context) -> {
                        getStringValue(R.string.value_error_network).showToast()
                        return
                    }
                    else -> {
                        submitLogin()
                    }
                }
            }
        }
    }

    override fun onLoginSuccess() {
        closeHostActivity()
    }

    /**
     * Disables the button and shows a pending label before the request, so repeated taps cannot
     * send a second request. One of the fetch callbacks must later restore the button or hand it
     * to the timer.
     */
    private fun sendCode() {
        val telephone = binding.etPhone.text.toString().trim()
        binding.btnVerification.setText(R.string.getting_code)
        binding.btnVerification.isEnabled = false
        getPresenter()?.sendVerifyCode(telephone)
    }

    private fun submitLogin() {
        val phone = binding.etPhone.text.toString().trim()
        val verificationCode = binding.etVerificationCode.text.toString().trim()
        // On top of the non-empty check in onClick, the code must also pass
        // AccountHelper.isAuthCodeValid before the presenter is called.
        if (AccountHelper.isAuthCodeValid(verificationCode)) {
            getPresenter()?.login(phone, verificationCode)
        } else {
            getStringValue(R.string.section_register_by_mobile_active_cod_confirm_error).showToast()
        }
    }

    /**
     * Scans each PDU of an incoming SMS broadcast on its own. It writes a code into the
     * verification field only when three things hold: the sender address is non-empty, a six-digit
     * code can be extracted, and the body contains a fixed keyword. Messages that fail any test
     * are ignored.
     */
    inner class SmsReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val bundle = intent.extras
            val pdus = bundle!!.get("pdus") as Array<*>?
            for (pdu in pdus!!) {
                val message = SmsMessage.createFromPdu(pdu as ByteArray)
                val messageBody = message.messageBody
                val originatingAddress = message.originatingAddress
                Log.i(logTag, "LoginRegisterFragment receive message from : $originatingAddress")
                if(!TextUtils.isEmpty(originatingAddress)) {
                    // A null result from the extractor becomes an empty string, which the next
                    // check treats as no code.
                    val pinResult = AccountHelper.extractSixDigitCode(messageBody!!) ?: ""
                    if (!TextUtils.isEmpty(pinResult)) {
                        if(messageBody.contains("nubia")) {
                            binding.etVerificationCode.setText(pinResult)
                        }
                    }
                }
            }
        }
    }

    /**
     * Drives the code button's label and enabled state while the user waits after a successful
     * send.
     */
    inner class CodeCountDownTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // Shows whole seconds left by integer division. For example, 42 500 ms remaining
            // displays (42).
            binding.btnVerification.text = getStringValue(R.string.time_kicker) + "(" + millisUntilFinished / 1000 + ")"
            binding.btnVerification.isEnabled = false
            // The click listener is removed on each tick and restored only in onFinish, so the
            // button stays inert for the full countdown.
            binding.btnVerification.setOnClickListener(null)
        }

        override fun onFinish() {
            binding.btnVerification.setText(R.string.get_code)
            binding.btnVerification.isEnabled = true
            // Reattaches the fragment itself as the listener, and onClick routes the tap by view
            // id.
            binding.btnVerification.setOnClickListener(this@LoginRegisterFragment)
            NeoLog.verbose(logTag, "LoginRegisterFragment, time counter finish")
        }

    }
}
