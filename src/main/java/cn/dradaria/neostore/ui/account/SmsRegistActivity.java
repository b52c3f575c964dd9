/*
 * Drives phone-number registration. The user enters a number and requests an SMS code, then types
 * the code or has it filled in from an incoming SMS, and submits number, password and code to
 * create an account and log in. All clicks go through onClick, which validates inputs in a fixed
 * order before calling requestSmsCode or registerByPhone; both call AccountClient and react in
 * their listeners. After a successful request, an SmsCountDownTimer locks the get-code button for
 * 60 seconds. An SmsReceiver, registered in onCreate and unregistered in onDestroy, autofills the
 * code field, and the agreement checkbox gates the register and switch-to-email buttons.
 */
package cn.dradaria.neostore.ui.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.controler.RequestListener;
import cn.dradaria.neostore.model.AccountClient;
import cn.dradaria.neostore.model.AccountMgr;
import cn.dradaria.neostore.model.LoginInfo;
import cn.dradaria.neostore.network.NetworkUtils;
import cn.dradaria.neostore.utils.AppException;
import cn.dradaria.neostore.utils.ErrorCodeUtils;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.view.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsRegistActivity extends BaseAccountActivity implements
        View.OnClickListener {
    private static final int COUNTDOWN_INTERVAL = 1000;
    /**
     * The timer ticks once per second for 60 seconds, so the get-code button counts down from
     * about 60 before it is re-enabled.
     */
    private static final int COUNTDOWN_MILLIS = 60 * 1000;
    private static final String TAG = SmsRegistActivity.class.getSimpleName();
    protected Button switchToEmailButton;
    protected EditText phoneNumberEdit;
    protected EditText passwordEdit;
    private TextView showPasswordView;
    private Button leftButton;
    private NagivationBarView navigationBar;
    private EditText smsCodeEdit;
    private Button getCodeButton;
    private Button rightButton;

    /**
     * Records which state togglePasswordVisibility last applied; it starts false, so the first
     * toggle shows the password.
     */
    private boolean passwordVisible = false;
    private SmsReceiver smsReceiver;
    /**
     * Written by SmsReceiver and by registerByPhone, which re-reads the field before use, so a
     * code the user edits by hand overrides an autofilled one.
     */
    private String smsCode;
    private SmsCountDownTimer countDownTimer;
    /**
     * Text colours for the switch-to-email button, swapped when the agreement checkbox changes.
     */
    private ColorStateList enabledTextColor;
    private ColorStateList disabledTextColor;

    /**
     * Disables the button before sending, so repeated taps cannot start a second request while one
     * is pending. With error code 0 the countdown takes over the button. Any other code restores
     * the label, re-enables the button for a retry and shows the mapped server message, with
     * send_ems_failed passed as the default.
     */
    private void requestSmsCode() {
        getCodeButton.setText(R.string.getting_code);
        getCodeButton.setEnabled(false);
        String phoneNumber = getPhoneNumber();
        AccountClient.getInstance(this).fetchRegisterSmsCode(phoneNumber,
                new NetResponseListener<CommonResponse>() {
                    @Override
                    public void onResult(CommonResponse response) {
                        int errorCode = response.getErrorCode();
                        NeoLog.info(TAG,
                                "Account_server_errorCode_fetch_register_sms_code = "
                                        + errorCode);
                        if (errorCode == 0) {
                            dismissProgress();
                            // countDownTimer is nulled in onDestroy, so a response that arrives
                            // after the activity is destroyed does not start the timer.
                            if (countDownTimer != null) {
                                countDownTimer.start();
                            }
                            showToast(getString(R.string.get_code_success));
                        } else {
                            dismissProgress();
                            getCodeButton.setText(R.string.get_code);
                            getCodeButton.setEnabled(true);
                            ToastUtil.show(ErrorCodeUtils.getErrorMessage(errorCode, R.string.send_ems_failed), Toast.LENGTH_LONG);
                        }
                    }
                });
    }

    /**
     * Re-reads the code field and checks its format before any request, then creates the account
     * and uses the response's unique_code to log in. Both login outcomes finish the activity. A
     * failed account creation leaves it open with the server error shown, so the user can correct
     * the input and retry.
     */
    private void registerByPhone() {
        smsCode = smsCodeEdit.getText().toString().trim();
        if (InputValidator.isValidSmsCode(smsCode)) {
            showProgress(getText(R.string.section_register_authenticating));
            String phoneNumber = getPhoneNumber();
            String password = passwordEdit.getText().toString().trim();
            AccountClient.getInstance(this).createPhoneAccount(phoneNumber,
                    password, smsCode, new NetResponseListener<CommonResponse>() {
                        @Override
                        public void onResult(CommonResponse response) {
                            int errorCode = response.getErrorCode();
                            if (errorCode == 0) {
                                String uniqueCode = response.get(
                                        "unique_code")
                                        .toString();
                                AccountMgr.getInstance().login(uniqueCode,
                                        new RequestListener() {
                                            @Override
                                            public void onError(
                                                    AppException exception,
                                                    String msg) {
                                                dismissProgress();
                                                showToast(exception.getMessage());
                                                finish();
                                            }

                                            @Override
                                            public void onSuccess(Object object,
                                                                  String method) {
                                                dismissProgress();
                                                // A null login result skips recording a session, but
                                                // the activity still closes.
                                                if (object != null) {
                                                    LoginInfo info = (LoginInfo) object;
                                                    AccountMgr.getInstance()
                                                            .loginSucess(info);
                                                }
                                                finish();
                                            }
                                        });
                            } else {
                                dismissProgress();
                                ToastUtil.show(ErrorCodeUtils.getErrorMessage(errorCode, R.string.regist_fail_title), Toast.LENGTH_LONG);
                            }
                        }
                    });
        } else {
            showToast(getString(R.string.section_register_by_mobile_active_cod_confirm_error));
        }
    }

    /**
     * Strips a leading country prefix, so the validator and the server see the local number. For
     * example, "+8613812345678" loses three characters and "8613812345678" loses two, and both
     * give "13812345678". Trimming comes first, so surrounding spaces do not hide the prefix.
     */
    private String getPhoneNumber() {
        String phoneNumber = phoneNumberEdit.getText().toString().trim();
        if (phoneNumber.startsWith("+86")) {
            phoneNumber = phoneNumber.substring(3, phoneNumber.length());
        } else if (phoneNumber.startsWith("86")) {
            phoneNumber = phoneNumber.substring(2, phoneNumber.length());
        }
        return phoneNumber;
    }

    /**
     * Must run after setContentView, since every lookup expects the views of activity_sms_regist.
     */
    private void initViews() {
        switchToEmailButton = (Button) findViewById(R.id.switch_email_regist);
        switchToEmailButton.setOnClickListener(this);

        phoneNumberEdit = (EditText) findViewById(R.id.phone_number);
        passwordEdit = (EditText) findViewById(R.id.phone_password);
        showPasswordView = (TextView) findViewById(R.id.show_password);
        showPasswordView.setOnClickListener(this);
        leftButton = (Button) findViewById(R.id.left_button);
        leftButton.setText(R.string.phone_regist_cancel);
        leftButton.setOnClickListener(this);
        navigationBar = (NagivationBarView) findViewById(R.id.nagivation_bar);
        navigationBar.setOnClickListener(this);

        phoneNumberEdit
                .addTextChangedListener(new MaxLengthWatcher(phoneNumberEdit,
                        11));
        smsCodeEdit = (EditText) findViewById(R.id.sms_code);
        getCodeButton = (Button) findViewById(R.id.get_code);
        getCodeButton.setOnClickListener(this);
        rightButton = (Button) findViewById(R.id.right_button);
        rightButton.setText(R.string.phone_regist);
        rightButton.setOnClickListener(this);

        Resources resources = getResources();
        enabledTextColor = resources
                .getColorStateList(R.color.switch_email_font_color);
        disabledTextColor = resources.getColorStateList(R.color.color_grey_back);
        switchToEmailButton.setTextColor(enabledTextColor);

        UserAgreementView agreementLayout = (UserAgreementView) findViewById(R.id.user_agreement_view);
        // Register and switch-to-email follow the checkbox. The listener fires only on changes, so
        // the starting enabled state comes from the layout.
        agreementLayout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rightButton.setEnabled(isChecked);
                switchToEmailButton.setEnabled(isChecked);
                switchToEmailButton.setTextColor(isChecked ? enabledTextColor : disabledTextColor);
            }
        });

        // The limit of 6 matches the six-digit code that extractVerificationCode accepts.
        smsCodeEdit.addTextChangedListener(new MaxLengthWatcher(smsCodeEdit, 6));
    }

    /**
     * Returns the first run of exactly six digits that is not part of a longer number, or null for
     * an empty body or no match. For "Code 482913, valid 5 min" it returns "482913". For "1234567"
     * it returns null, because the lookarounds reject a run with a digit next to it.
     */
    private String extractVerificationCode(String msbody) {
        if (TextUtils.isEmpty(msbody)) {
            return null;
        }

        // 定义验证码的正则表达式
        Pattern pattern = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");
        Matcher matcher = pattern.matcher(msbody);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    private void togglePasswordVisibility() {
        if (!passwordVisible) {
            Drawable drawable = getResources().getDrawable(R.drawable.ns_account_show_pwd);
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its minimum size first; otherwise the icon would have empty bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            showPasswordView.setCompoundDrawables(null, null, drawable, null);
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.ns_account_hide_pwd);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            showPasswordView.setCompoundDrawables(null, null, drawable, null);
            passwordEdit.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
        // The flag flips only after the icon and transformation are applied, so it always
        // describes the state now shown.
        passwordVisible = !passwordVisible;
        // Keeps the cursor at the end of the text after the transformation is swapped.
        passwordEdit.setSelection(passwordEdit.getText().length());
        passwordEdit.postInvalidate();
    }

    /**
     * Each branch toasts only the first failing check, so the order of checks decides which
     * message appears when several inputs are wrong.
     */
    @Override
    public void onClick(View view) {
        if (view.equals(switchToEmailButton)) {
            // Finishing after starting the email screen replaces this screen instead of stacking
            // it, so back does not return here.
            Intent intent = new Intent(this, EmailRegistActivity.class);
            startActivity(intent);
            if (!isFinishing()) {
                finish();
            }
        } else if (view.equals(showPasswordView)) {
            togglePasswordVisibility();
        } else if (view.equals(leftButton) || view.equals(navigationBar)) {
            if (!isFinishing()) {
                finish();
            }
        } else if (view.equals(getCodeButton)) {
            // The checks go empty, then format, then network; getPhoneNumber re-reads the field
            // for each check.
            if (TextUtils.isEmpty(getPhoneNumber())) {
                showToast(getString(R.string.phone_empty));
            } else if (!InputValidator.isValidPhoneNumber(getPhoneNumber())) {
                showToast(getString(R.string.section_register_by_mobile_number_error));
            } else if (!NetworkUtils.isNetworkConnected(this)) {
                showToast(getString(R.string.value_error_network));
            } else {
                requestSmsCode();
            }
        } else if (view.equals(rightButton)) {
            // Checks the phone, the password and that a code is present, then network; the code's
            // format is checked later, in registerByPhone.
            if (TextUtils.isEmpty(getPhoneNumber())) {
                showToast(getString(R.string.phone_empty));
            } else if (!InputValidator.isValidPhoneNumber(getPhoneNumber())) {
                showToast(getString(R.string.section_register_by_mobile_number_error));
            } else if (TextUtils.isEmpty(passwordEdit.getText().toString()
                    .trim())) {
                showToast(getString(R.string.password_empty));
            } else if (!InputValidator.isValidPassword(passwordEdit.getText().toString()
                    .trim())) {
                showToast(getString(R.string.section_register_by_mobile_password_error));
            } else if (TextUtils
                    .isEmpty(smsCodeEdit.getText().toString().trim())) {
                showToast(getString(R.string.code_empty));
            } else if (!NetworkUtils.isNetworkConnected(this)) {
                showToast(getString(R.string.value_error_network));
            } else {
                registerByPhone();
            }
        }
    }

    /**
     * initViews runs before the timer exists, and the timer's callbacks write to getCodeButton,
     * which must already be looked up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_regist);
        initViews();
        ActivityHelper.init(this);

        IntentFilter filter = new IntentFilter();
        // Listens for the system's incoming-SMS broadcast so SmsReceiver can autofill the code;
        // onDestroy undoes this registration.
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        smsReceiver = new SmsReceiver();
        registerReceiver(smsReceiver, filter);
        // Created once; each successful code request restarts this same timer.
        countDownTimer = new SmsCountDownTimer(COUNTDOWN_MILLIS, COUNTDOWN_INTERVAL);
    }

    /**
     * Cancelling and nulling the timer stops ticks that would touch destroyed views, and makes the
     * null check in requestSmsCode skip late responses.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(smsReceiver);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        navigationBar = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * An inner class, so it can write smsCode and smsCodeEdit directly. Each PDU in the "pdus"
     * extra is decoded separately. A message is used only if it has a sender, holds a six-digit
     * code and contains a fixed keyword, and a later match in the same broadcast overwrites an
     * earlier one.
     */
    public class SmsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            Object[] pdus = (Object[]) extras.get("pdus");
            for (Object pdu : pdus) {
                SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu);
                String messageBody = message.getMessageBody();
                String smsSender = message.getOriginatingAddress();
                if (!TextUtils.isEmpty(smsSender)) {
                    String activeCode = extractVerificationCode(messageBody);
                    if (!TextUtils.isEmpty(activeCode) && messageBody.contains("nubia")) {
                        smsCode = activeCode;
                        smsCodeEdit.setText(activeCode);
                    }
                }
            }
        }
    }

    /**
     * Owns the get-code button while it runs. Each tick shows the remaining seconds and removes
     * the click listener, so taps do nothing; onFinish restores the label, the enabled state and
     * the listener.
     */
    class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeButton.setText(R.string.get_code);
            getCodeButton.setEnabled(true);
            getCodeButton.setOnClickListener(SmsRegistActivity.this);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms left shows "(59)".
            getCodeButton.setText(getString(R.string.time_kicker) + "("
                    + (millisUntilFinished / 1000) + ")");
            getCodeButton.setEnabled(false);
            getCodeButton.setOnClickListener(null);
        }
    }
}
