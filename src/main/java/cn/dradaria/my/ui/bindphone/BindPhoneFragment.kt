/*
 * Lets the user bind a phone number using an SMS verification code. A tap on the code button
 * checks the phone number and asks the presenter to send a code. The presenter reports back
 * through onSendSmsCodeSuccess, which starts a 60-second countdown on the button, or through
 * onSendSmsCodeFailed, which restores the button. An SMS receiver is registered in onAttach and
 * removed in onDetach, and it fills the code field from incoming messages. A tap on the bind
 * button checks the phone, the code and the network before bindPhone passes both values to the
 * presenter.
 */
package cn.dradaria.my.ui.bindphone

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.telephony.SmsMessage
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.my.R
import cn.dradaria.my.account.AccountHelper
import cn.dradaria.my.databinding.FragmentBindPhoneBinding
import cn.dradaria.my.openAccountProtocol
import cn.dradaria.my.openPrivacyPolicy
import cn.dradaria.neostore.network.NetworkUtils

class BindPhoneFragment : BasePresenterFragment<BindPhonePresenter>(), BindPhoneView,
    View.OnClickListener {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentBindPhoneBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Assigned in createContentView and then used by the click handlers, the countdown timer and
     * the SMS receiver.
     */
    private lateinit var binding: FragmentBindPhoneBinding


    companion object {
        fun newInstance(): BindPhoneFragment {
            return BindPhoneFragment()
        }
    }

    /**
     * Created at construction with this fragment as its view. After setPresenter(null), every
     * getPresenter()?.call is skipped.
     */
    private var presenterField: BindPhonePresenter? = BindPhonePresenter2(this)

    /**
     * Lazy, so onAttach registers the same instance that onDetach later unregisters.
     */
    private val smsReceiver: SmsReceiver by lazy {
        SmsReceiver()
    }

    /**
     * A 60000 ms total with 1000 ms ticks, so the button label counts down by one each second from
     * about 60. A single instance is reused for every send.
     */
    private val countDownTimer: CodeCountDownTimer by lazy {
        CodeCountDownTimer(60000, 1000)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionBar.setTitleAndActions(
            "Orvane账号",
            false,
            false,
            { onBackPressedHost() }
        )
        initAgreementLinks()
    }

    override fun getPresenter(): BindPhonePresenter? {
        return presenterField
    }

    override fun setPresenter(bindPhonePresenter: BindPhonePresenter?) {
        presenterField = bindPhonePresenter
    }

    private fun initAgreementLinks() {
        binding.btnVerification.setOnClickListener(this)
        binding.btnBind.setOnClickListener(this)
        // The text is built in the order part1, part2, part4, part3, and the span offsets below
        // depend on that order.
        val part1 = getStringValue(R.string.login_hint_part1)
        val part2 = getStringValue(R.string.account_protocol_title)
        val part3 = getStringValue(R.string.private_policy_tile)
        val part4 = getStringValue(R.string.login_hint_part2)
        // 第一部分不设置点击监听事件，
        val spannableString = SpannableString(part1 + part2 + part4 + part3)

        // 第二部分设置点击监听事件
        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                Log.i(logTag, "onClick Orvane")
                activity?.let { it.openAccountProtocol() }
            }
        }
        // 第三部分设置点击监听事件
        val clickableSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                Log.i(logTag, "onClick private")
                activity?.let { it.openPrivacyPolicy() }
            }
        }

        // Covers exactly part2. For example, if part1 has 5 characters and part2 has 6, the span
        // runs from index 5 to 11.
        spannableString.setSpan(
            clickableSpan1,
            part1.length,
            part1.length + part2.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // Starts after part1, part2 and part4 and runs to the end, so it covers part3. With
        // lengths 5, 6 and 1 it starts at index 12.
        spannableString.setSpan(
            clickableSpan2,
            part1.length + part2.length + part4.length,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        binding.tvPolicyHint.text = spannableString
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        binding.tvPolicyHint.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The button is still disabled from requestVerificationCode. The timer keeps it disabled until
     * onFinish enables it again.
     */
    override fun onSendSmsCodeSuccess() {
        countDownTimer.start()
        showToast(getStringValue(R.string.get_code_success))
    }

    /**
     * Re-enables the button so the user can retry. The toast text comes from
     * AccountHelper.getErrorMessage, which receives the error code and R.string.send_ems_failed.
     */
    override fun onSendSmsCodeFailed(errorCode: Int) {
        binding.btnVerification.setText(R.string.get_code)
        binding.btnVerification.isEnabled = true
        showToast(
            getStringValue(
                AccountHelper.getErrorMessage(
                    errorCode,
                    R.string.send_ems_failed
                )
            )
        )
    }

    /**
     * Listens for the system SMS_RECEIVED broadcast. On API 26 and above the flag overload is
     * used, and RECEIVER_EXPORTED lets broadcasts from outside the app reach the receiver.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 导出接收器以接收系统短信广播
            context.registerReceiver(smsReceiver, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(smsReceiver, intentFilter)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The empty check runs before the format check, so an empty field shows the
            // phone_empty message rather than the format error.
            R.id.btn_verification -> {
                val phone = binding.etPhone.text.toString().trim()
                if (phone.isEmpty()) {
                    showToast(getStringValue(R.string.phone_empty))
                } else if (!AccountHelper.isPhoneNumber(phone)) {
                    showToast(getStringValue(R.string.section_register_by_mobile_number_error))
                } else {
                    requestVerificationCode()
                }
            }

            // The checks run in order: phone empty, phone format, code empty, network. Only the
            // first failure is shown, and only when all pass does bindPhone run.
            R.id.btn_bind -> {
                val phone = binding.etPhone.text.toString().trim()
                val code = binding.etVerificationCode.text.toString().trim()
                if (TextUtils.isEmpty(phone)) {
                    showToast(getStringValue(R.string.phone_empty))
                } else if (!AccountHelper.isPhoneNumber(phone)) {
                    showToast(getStringValue(R.string.section_register_by_mobile_number_error))
                } else if (code.isEmpty()) {
                    showToast(getStringValue(R.string.code_empty))
                } else if (!NetworkUtils.isNetworkAvailable(context)) {
                    showToast(getStringValue(R.string.value_error_network))
                } else {
                    bindPhone()
                }
            }
        }
    }

    /**
     * Undoes the onAttach registration and stops the timer, so no further ticks reach the views.
     */
    override fun onDetach() {
        super.onDetach()
        context?.unregisterReceiver(smsReceiver)
        countDownTimer.cancel()
    }

    /**
     * 请求验证码
     */
    private fun requestVerificationCode() {
        // Disabling the button before the request blocks repeated sends until the success or
        // failure callback runs.
        binding.btnVerification.setText(R.string.getting_code)
        binding.btnVerification.isEnabled = false
        val phone = binding.etPhone.text.toString().trim()
        getPresenter()?.sendVerifyCode(phone)
    }

    /**
     * 绑定手机号
     */
    private fun bindPhone() {
        val authCode = binding.etVerificationCode.text.toString().trim()
        // This check of the code's validity comes after the onClick check that it is not empty.
        if (AccountHelper.isAuthCodeValid(authCode)) {
            val phone = binding.etPhone.text.toString().trim()
            getPresenter()?.bindPhone(phone, authCode)
        } else {
            showToast(getStringValue(R.string.section_register_by_mobile_active_cod_confirm_error))
        }
    }


    /**
     * Declared inner so it can reach binding and pass the fragment back as the click listener.
     */
    inner class CodeCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            binding.btnVerification.text = getStringValue(R.string.time_kicker).plus(
                "(${(millisUntilFinished / 1000)})"
            )
            binding.btnVerification.isEnabled = false
            // Besides being disabled, the button loses its listener for the whole countdown, and
            // onFinish restores this fragment as the listener.
            binding.btnVerification.setOnClickListener(null)
        }

        override fun onFinish() {
            binding.btnVerification.setText(R.string.get_code)
            binding.btnVerification.isEnabled = true
            binding.btnVerification.setOnClickListener(this@BindPhoneFragment)
            NeoLog.info(logTag, "LoginRegisterFragment, time counter finish")
        }
    }

    //接收短信广播
    inner class SmsReceiver : BroadcastReceiver() {
        /**
         * Reads the raw PDUs from the "pdus" extra and builds one SmsMessage per entry. For each
         * message that has a non-empty sender, it extracts a six-digit code and writes it into the
         * code field only when the body contains a fixed marker string.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val bundle = intent.extras
            val pduArray = bundle!!["pdus"] as Array<Any>
            for (i in pduArray.indices) {
                val message = SmsMessage.createFromPdu(pduArray[i] as ByteArray)
                //每一条短信体
                val messageBody = message.messageBody
                val phoneNumber = message.originatingAddress
                Log.i(logTag, "LoginRegisterFragment receive message from : $phoneNumber")
                if (!TextUtils.isEmpty(phoneNumber)) {
                    // A null result becomes an empty string, so the isEmpty check below skips
                    // messages that have no code.
                    val code = AccountHelper.extractSixDigitCode(messageBody!!) ?: ""
                    if (!TextUtils.isEmpty(code)) {
                        if (messageBody.contains("nubia")) {
                            binding.etVerificationCode.setText(code)
                        }
                    }
                }
            }
        }
    }
}
