/*
 * Runs the SMS step of password recovery: the user enters a phone number, requests a code, then
 * confirms it. requestSmsCode asks AccountClient to send a code and, on success, starts a
 * 60-second timer that disables the get-code button. verifySmsCode checks the code with the server
 * and on success opens SmsVerifyActivity with the code and number. A receiver registered in
 * onCreate and released in onDestroy reads incoming SMS and fills the code input when a message
 * holds a six-digit code and a fixed marker word. The field phone carries the SMS code, not the
 * number, between these steps.
 */
package cn.dradaria.neostore.ui.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.model.AccountClient;
import cn.dradaria.neostore.network.NetworkUtils;
import cn.dradaria.neostore.utils.ErrorCodeUtils;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.view.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindPwdBySmsActivity extends BaseAccountActivity implements View.OnClickListener {
    /**
     * Created in onCreate, started only after the server accepts a code request, and cancelled and
     * nulled in onDestroy.
     */
    private CodeCountDownTimer timer;
    private SmsReceiver smsReceiver;
    /**
     * Holds the SMS code, set from the code input in verifySmsCode or from a received message, and
     * sent on as "active_code".
     */
    private String phone;
    private NagivationBarView navigationBar;
    private Button switchEmailButton;
    private Button getCodeButton;
    private Button leftButton;
    private Button confirmButton;
    private EditText phoneInput;
    private EditText smsCodeInput;
    private Intent intent;
    private static final String TAG = FindPwdBySmsActivity.class.getSimpleName();

    /**
     * 重发短信
     *
     */
    private void requestSmsCode() {
        // Disabled before the request so repeated taps cannot send several requests; it is
        // re-enabled below only on failure, and otherwise by the timer's onFinish.
        getCodeButton.setText(R.string.getting_code);
        getCodeButton.setEnabled(false);
        String phoneNumber = getPhoneNumber();
        showProgress(getText(R.string.section_find_password));
        AccountClient
                .getInstance(this)
                .fetchRetrievePasswordSmsCode(
                        phoneNumber,
                        new NetResponseListener<CommonResponse>() {

                            @Override
                            public void onResult(CommonResponse response) {
                                int errorCode = response.getErrorCode();
                                NeoLog.info(TAG,
                                        "FindPwdBySmsActivity fetch sms code error = "
                                                + errorCode);
                                dismissProgress();
                                if (errorCode == 0) {
                                    // The null check covers a response arriving after onDestroy
                                    // has cleared the timer.
                                    if (timer != null) {
                                        timer.start();
                                    }
                                    showToast(getString(R.string.get_code_success));
                                } else {
                                    getCodeButton.setText(R.string.get_code);
                                    getCodeButton.setEnabled(true);
                                    String message = ErrorCodeUtils
                                            .getErrorMessage(errorCode,
                                                    R.string.send_ems_failed);
                                    ToastUtil.show(message,
                                            1);
                                }
                            }
                        });
    }

    /**
     * 验证短信验证码
     *
     */
    private void verifySmsCode() {
        // Reads the typed code into phone, replacing whatever the receiver stored there with the
        // input's current text.
        phone = smsCodeInput.getText().toString().trim();
        // The format is checked locally first; an invalid code only shows a toast and sends
        // nothing.
        if (InputValidator.isValidSmsCode(phone)) {
            showProgress(getText(R.string.section_find_password));
            AccountClient
                    .getInstance(this)
                    .checkRetrievePasswordSmsCode(
                            getPhoneNumber(),
                            phone,
                            new NetResponseListener<CommonResponse>() {

                                @Override
                                public void onResult(CommonResponse response) {
                                    int errorCode = response.getErrorCode();
                                    NeoLog.info(TAG, "FindPwdBySmsActivity check sms code error = "
                                            + errorCode);
                                    dismissProgress();
                                    if (errorCode == 0) {
                                        // This local intent shadows the field; it carries the
                                        // checked code and the prefix-stripped number to the next
                                        // screen.
                                        Intent intent = new Intent(FindPwdBySmsActivity.this,
                                                SmsVerifyActivity.class);
                                        intent.putExtra("active_code", phone);
                                        intent.putExtra("phone_number", getPhoneNumber());
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        String message = ErrorCodeUtils.getErrorMessage(
                                                errorCode, R.string.check_sms_failed);
                                        ToastUtil.show(message,
                                                1);
                                    }
                                }
                            });
        } else {
            showToast(getString(R.string.section_register_by_mobile_active_cod_confirm_error));
        }
    }

    private String getPhoneNumber() {
        // Strips one country prefix: "+86" followed by 11 digits loses 3 characters, "86" followed
        // by 11 digits loses 2; any other input is returned trimmed but otherwise unchanged.
        String phone = phoneInput.getText().toString().trim();
        if (phone.startsWith("+86")) {
            phone = phone.substring(3, phone.length());
        } else if (phone.startsWith("86")) {
            phone = phone.substring(2, phone.length());
        }
        return phone;
    }

    private void initViews() {
        switchEmailButton = findViewById(R.id.switch_email_change);
        switchEmailButton.setOnClickListener(this);
        switchEmailButton.setTextColor(getResources().getColorStateList(
                R.color.switch_email_font_color));

        phoneInput = findViewById(R.id.phone_number);
        // A number from the caller's "phone" extra is prefilled and the field disabled.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("phone"))) {
            phoneInput.setText(intent.getStringExtra("phone"));
            phoneInput.setEnabled(false);
        }
        phoneInput.addTextChangedListener(new MaxLengthWatcher(phoneInput, 11));

        confirmButton = findViewById(R.id.right_button);
        confirmButton.setText(R.string.button_ok);
        confirmButton.setOnClickListener(this);

        leftButton = findViewById(R.id.left_button);
        leftButton.setOnClickListener(this);

        navigationBar = findViewById(R.id.nagivation_bar);
        navigationBar.setText(R.string.change_password);
        navigationBar.setOnClickListener(this);

        smsCodeInput = findViewById(R.id.sms_code);
        getCodeButton = findViewById(R.id.get_code);
        getCodeButton.setOnClickListener(this);
    }

    /**
     * 提取短信验证码
     *
     * @param smsContent 待处理的短信字符串
     * @return 提取出来的短信验证码
     *
     *
     */
    private String extractSixDigitCode(String smsContent) {
        if (TextUtils.isEmpty(smsContent)) {
            return null;
        }

        // The lookbehind and lookahead reject digits on either side, so only a run of exactly six
        // digits matches; in "ref 1234567, code 654321" the seven-digit run is skipped and
        // "654321" is returned. Empty text or no match gives null.
        Pattern p = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");
        Matcher m = p.matcher(smsContent);

        if (m.find()) {
            return m.group();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(switchEmailButton)) {
            startActivity(new Intent(this, FindPwdByEmailActivity.class));
            finish();
        } else if (v.equals(leftButton) || v.equals(navigationBar)) {
            if (!isFinishing()) {
                finish();
            }
        } else if (v.equals(getCodeButton)) {
            String message;
            // Empty number and bad format are checked in that order, each with its own toast,
            // before a code is requested.
            if (TextUtils.isEmpty(getPhoneNumber())) {
                message = getString(R.string.phone_empty);
                showToast(message);
            } else if (!InputValidator.isValidPhoneNumber(getPhoneNumber())) {
                message = getString(R.string.section_register_by_mobile_number_error);
                showToast(message);
            } else {
                requestSmsCode();
            }
        } else if (v.equals(confirmButton)) {
            String message;

            // Checks run in order: number present, number valid, code present, network available;
            // only then is verifySmsCode called.
            if (TextUtils.isEmpty(getPhoneNumber())) {
                message = getString(R.string.phone_empty);
                showToast(message);
            } else if (!InputValidator.isValidPhoneNumber(getPhoneNumber())) {
                message = getString(R.string.section_register_by_mobile_number_error);
                showToast(message);
            } else if (TextUtils.isEmpty(smsCodeInput.getText().toString()
                    .trim())) {
                message = getString(R.string.code_empty);
                showToast(message);
            } else if (NetworkUtils.isNetworkAvailable(this)) {
                verifySmsCode();
            } else {
                message = getString(R.string.value_error_network);
                showToast(message);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd_by_sms);
        if (getIntent() != null) {
            intent = getIntent();
        }
        // Listens for the system incoming-SMS broadcast; the receiver is unregistered in onDestroy
        // to pair with this call.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        smsReceiver = new SmsReceiver();
        registerReceiver(smsReceiver, filter);
        // Created before initViews but not started until a code request succeeds.
        timer = new CodeCountDownTimer(60 * 1000, 1000);
        initViews();
        ActivityHelper.addActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(smsReceiver);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        navigationBar = null;
    }

    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label, the enabled state and the click listener that onTick removed.
            getCodeButton.setText(R.string.get_code);
            getCodeButton.setEnabled(true);
            getCodeButton.setOnClickListener(FindPwdBySmsActivity.this);
            NeoLog.verbose(TAG,
                    "FindPwdBySmsActivity, time counter finish");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setText(getString(R.string.time_kicker) + "("
                    + millisUntilFinished / 1000 + ")");
            // Besides disabling, the click listener is removed on every tick, so taps do nothing
            // until onFinish puts it back; 30500 ms left shows "(30)".
            getCodeButton.setEnabled(false);
            getCodeButton.setOnClickListener(null);
        }
    }

    public class SmsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each "pdus" entry is one raw message part, parsed separately in the loop.
            Bundle bundle = intent.getExtras();
            Object messages[] = (Object[]) bundle.get("pdus");
            SmsMessage smsMessage[] = new SmsMessage[messages.length];

            for (int n = 0; n < messages.length; n++) {
                smsMessage[n] = SmsMessage
                        .createFromPdu((byte[]) messages[n]);
                String body = smsMessage[n].getMessageBody();
                String from = smsMessage[n].getOriginatingAddress();
                // The message body may carry a verification code, so it is not logged
                Log.i(TAG, "FindPwdBySmsActivity receive message from : " + from);

                // A code is used only when the sender is known and the body holds both a six-digit
                // code and the marker word; it is then stored in phone and written into the code
                // input for the user to confirm.
                if (!TextUtils.isEmpty(from)) {
                    String code = extractSixDigitCode(body);
                    if ((!TextUtils.isEmpty(code)) && body.contains("nubia")) {
                        phone = code;
                        smsCodeInput.setText(phone);
                    }
                }
            }
        }
    }
}
