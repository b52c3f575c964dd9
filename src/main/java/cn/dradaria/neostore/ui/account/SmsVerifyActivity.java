/*
 * Final step of a phone password reset. It takes a phone number and an already obtained code from
 * the intent, lets the user enter and confirm a new password, and sends all three through
 * AccountClient.resetPassword. onClick validates the inputs in order before calling
 * resetPassword2. Its listener either opens LoginActivity and closes this screen or shows the
 * server's error, while the navigation bar and left button just close the screen.
 */
package cn.dradaria.neostore.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.model.AccountClient;
import cn.dradaria.neostore.utils.ErrorCodeUtils;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.view.ToastUtil;

public class SmsVerifyActivity extends BaseAccountActivity implements
        View.OnClickListener {
    private static final String TAG = SmsVerifyActivity.class.getSimpleName();
    private NagivationBarView navigationBar;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private Button leftButton;
    private Button rightButton;
    /**
     * Both are read from intent extras in onCreate and sent as they are, together with the new
     * password.
     */
    private String phoneNumber;
    private String activeCode;

    /**
     * Sends only the new password field; the confirmation was already compared in onClick.
     * Progress is dismissed first in every response, and on failure the screen stays open for
     * another attempt.
     */
    private void resetPassword2() {
        showProgress(getText(R.string.section_modify_password));
        AccountClient.getInstance(this).resetPassword(phoneNumber,
                newPasswordEdit.getText().toString().trim(), activeCode,
                new NetResponseListener<CommonResponse>() {
                    @Override
                    public void onResult(CommonResponse response) {
                        dismissProgress();
                        int error = response.getErrorCode();
                        NeoLog.info(TAG,
                                "SmsVerifyActivity reset password error = "
                                        + error);
                        if (error == 0) {
                            showToast(getString(R.string.reset_passwd_success));
                            // The login screen is started before this one closes, so the user
                            // lands there to sign in with the new password.
                            Intent intent = new Intent(SmsVerifyActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                            if (!isFinishing()) {
                                finish();
                            }
                        } else {
                            ToastUtil.show(ErrorCodeUtils.getErrorMessage(error, R.string.reset_pwd_failed), Toast.LENGTH_LONG);
                        }
                    }
                });
    }

    private void initViews() {
        newPasswordEdit = (EditText) findViewById(R.id.phone_new_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.phone_confirm_password);
        navigationBar = (NagivationBarView) findViewById(R.id.nagivation_bar);
        navigationBar.setText(R.string.change_password);
        navigationBar.setOnClickListener(this);
        rightButton = (Button) findViewById(R.id.right_button);
        rightButton.setText(R.string.button_ok);
        rightButton.setOnClickListener(this);
        leftButton = (Button) findViewById(R.id.left_button);
        leftButton.setOnClickListener(this);
    }

    /**
     * Checks run in order: empty, format, then equality of the trimmed fields, so " abc123 " and
     * "abc123" count as the same password.
     */
    @Override
    public void onClick(View view) {
        if (view.equals(navigationBar) || view.equals(leftButton)) {
            if (!isFinishing()) {
                finish();
            }
        } else if (view.equals(rightButton)) {
            if (TextUtils.isEmpty(newPasswordEdit.getText().toString().trim())) {
                showToast(getString(R.string.new_password_empty));
            } else if (!InputValidator.isValidPassword(newPasswordEdit.getText()
                    .toString().trim())) {
                showToast(getString(R.string.section_register_by_mobile_password_error));
            } else if (!newPasswordEdit.getText().toString().trim()
                    .equals(confirmPasswordEdit.getText().toString().trim())) {
                showToast(getString(R.string.section_register_by_mobile_password_not_same));
            } else {
                resetPassword2();
            }
        }
    }

    /**
     * A missing intent or an empty phone number closes the screen. finish only schedules the
     * close, so initViews and ActivityHelper.init still run afterwards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_verify);
        phoneNumber = getIntent() == null ? "" : getIntent().getStringExtra("phone_number");
        if (getIntent() != null) {
            phoneNumber = getIntent().getStringExtra("phone_number");
            // activeCode is not checked here; it is passed to resetPassword as read, even if
            // absent.
            activeCode = getIntent().getStringExtra("active_code");
            if (TextUtils.isEmpty(phoneNumber)) {
                NeoLog.warn(TAG,
                        "SmsVerifyActivity is creating with mPhoneNum == NULL, finish...");
                finish();
            }
        } else {
            NeoLog.warn(TAG,
                    "SmsVerifyActivity is creating with getIntent() == NULL, finish...");
            finish();
        }

        initViews();
        ActivityHelper.init(this);
    }
}
