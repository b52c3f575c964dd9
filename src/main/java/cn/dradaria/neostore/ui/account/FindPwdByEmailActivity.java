/*
 * Lets a user request a password-reset email by entering an address and an image captcha. onCreate
 * keeps the launching intent, builds the views, prefilling and locking the address when an "email"
 * extra is given, and fetches the first captcha. The send button checks address, captcha and
 * network in that order before sendResetEmail calls AccountClient. Success opens
 * EmailVerifyActivity in recovery mode and closes this screen; failure fetches a new captcha and
 * shows the server's error message. Tapping the captcha image fetches another one, and the switch
 * button moves to SMS recovery.
 */
package cn.dradaria.neostore.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.dradaria.accountsdk.common.DisplayUtils;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.model.ImageCodeResponse;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.model.AccountClient;
import cn.dradaria.neostore.network.NetworkUtils;
import cn.dradaria.neostore.utils.ErrorCodeUtils;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.view.ToastUtil;

public class FindPwdByEmailActivity extends BaseAccountActivity implements View.OnClickListener {
    /**
     * Launching intent kept by onCreate so initViews can read the "email" extra.
     */
    private Intent intent;
    private NagivationBarView navigationBar;
    private Button switchPhoneButton;
    private Button sendButton;
    private EmailAutoCompleteTextView emailInput;
    private EditText captchaInput;
    private ImageView captchaImage;
    private static final String TAG = FindPwdByEmailActivity.class.getSimpleName();

    /**
     * 发送邮件
     *
     */
    private void sendResetEmail() {
        showProgress(getText(R.string.section_recovery_sending_email));
        // Address and captcha are read from the inputs again at send time, already trimmed.
        AccountClient
                .getInstance(this)
                .sendRetrievePasswordMail(
                        getEmailText(),
                        getCaptchaText(),
                        new NetResponseListener<CommonResponse>() {

                            @Override
                            public void onResult(CommonResponse response) {
                                dismissProgress();
                                int errorCode = response.getErrorCode();

                                NeoLog.info(TAG,
                                        "FindPwdByEmailActivity send email error = "
                                                + errorCode);
                                if (errorCode == 0) {
                                    // No password extra is passed and "retrieve" is not
                                    // "register", so EmailVerifyActivity shows only its single
                                    // close button and resends the recovery mail.
                                    Intent intent = new Intent(
                                            FindPwdByEmailActivity.this,
                                            EmailVerifyActivity.class);
                                    intent.putExtra("email_address",
                                            getEmailText());
                                    intent.putExtra("type",
                                            "retrieve");
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // A new captcha image is fetched after each failed send, so
                                    // the next attempt needs the code from the new image.
                                    refreshCaptcha();
                                    String message = ErrorCodeUtils.getErrorMessage(
                                            errorCode,
                                            R.string.send_email_failed);
                                    ToastUtil.show(message,
                                            1);
                                }
                            }
                        });
    }

    private String getCaptchaText() {
        // Returns "" when called before initViews has found the field.
        if (captchaInput != null) {
            return captchaInput.getText().toString().trim();
        }
        return "";
    }

    private String getEmailText() {
        // Returns "" before initViews or after onDestroy, which sets emailInput to null.
        if (emailInput != null) {
            return emailInput.getText().toString().trim();
        }
        return "";
    }

    private void initViews() {
        switchPhoneButton = findViewById(R.id.switch_phone_retrieve);
        switchPhoneButton.setOnClickListener(this);
        switchPhoneButton.setTextColor(getResources().getColorStateList(
                R.color.switch_email_font_color));

        emailInput = findViewById(R.id.mail_address);
        // An address passed by the caller is shown, and the field is disabled and made unfocusable
        // so it cannot be edited.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("email"))) {
            emailInput.setText(intent.getStringExtra("email"));
            emailInput.setEnabled(false);
            emailInput.setFocusable(false);
        }
        captchaInput = findViewById(R.id.cache_code_find_pwd);
        captchaImage = findViewById(R.id.captcha_find_pwd_email_bitmap);
        captchaImage.setOnClickListener(this);

        sendButton = findViewById(R.id.single_button);
        sendButton.setText(R.string.send_email_retrieve);
        sendButton.setOnClickListener(this);

        navigationBar = findViewById(R.id.nagivation_bar);
        navigationBar.setText(R.string.change_password);
        navigationBar.setOnClickListener(this);
    }

    private void refreshCaptcha() {
        // Requests an image of 100 x 35 dp, converted to pixels for this screen's density.
        int width = DisplayUtils.dpToPx(this, 100.0F);
        int height = DisplayUtils.dpToPx(this, 35.0F);

        AccountClient
                .getInstance(this)
                .fetchImageCode(
                        width,
                        height,
                        new NetResponseListener<ImageCodeResponse>() {

                            @Override
                            public void onResult(ImageCodeResponse response) {
                                // On error the refresh icon replaces the image; since the image is
                                // clickable, tapping it asks for a captcha again.
                                if (response.getErrorCode() == 0) {
                                    captchaImage
                                            .setImageBitmap(response.getImage());
                                } else {
                                    captchaImage
                                            .setImageResource(R.drawable.refresh);
                                }
                            }
                        });
    }

    @Override
    public void onClick(View v) {
        if (v.equals(switchPhoneButton)) {
            startActivity(new Intent(this, FindPwdBySmsActivity.class));
            finish();
        } else if (v.equals(navigationBar)) {
            if (!isFinishing()) {
                finish();
            }
        } else if (v.equals(sendButton)) {
            String message;

            // Checks stop at the first failure: empty or malformed address, then empty captcha,
            // then no network.
            if (TextUtils.isEmpty(getEmailText() )
                    || !InputValidator.isValidEmail(getEmailText())) {
                message = getString(R.string.section_register_by_email_email_error);
                showToast(message);
            } else if (TextUtils.isEmpty(getCaptchaText())) {
                message = getString(R.string.cache_code_error);
                showToast(message);
            } else if (NetworkUtils.isNetworkAvailable(this)) {
                sendResetEmail();
            } else {
                message = getString(R.string.value_error_network);
                showToast(message);
            }
        } else if (v.equals(captchaImage)) {
            refreshCaptcha();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd_by_email);
        if (getIntent() != null) {
            intent = getIntent();
        }
        initViews();
        // Fetched after initViews because the callback writes into captchaImage.
        refreshCaptcha();
        ActivityHelper.addActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        navigationBar = null;
        emailInput = null;
    }

}
