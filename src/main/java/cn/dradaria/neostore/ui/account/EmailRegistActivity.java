/*
 * Email registration screen: the user enters an address, a password and an image captcha, and must
 * accept the user agreement to enable the register and switch buttons. register validates the
 * input locally, shows progress and calls AccountClient.sendRegisterMail. On error code 0 it opens
 * EmailVerifyActivity with the address and password; on any other code it reloads the captcha and
 * shows a mapped toast. The captcha is fetched when the views are built, when its image is tapped
 * and after each failed registration. The cancel button and navigation bar close the screen, and
 * the switch button moves to SMS registration.
 */
package cn.dradaria.neostore.ui.account;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.model.ImageCodeResponse;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.model.AccountClient;
import cn.dradaria.neostore.utils.ErrorCodeUtils;
import cn.dradaria.neostore.view.ToastUtil;

/**
 * 使用邮件帐户注册
 *
 */
public class EmailRegistActivity extends BaseAccountActivity implements View.OnClickListener {
    /**
     * 输入邮件帐号
     */
    protected EmailAutoCompleteTextView emailInput;
    /**
     * 输入邮件登录密码
     */
    protected EditText passwordInput;
    /**
     * 转到手机注册
     */
    private Button switchPhoneButton;
    /**
     * 显示密码
     */
    private TextView showPasswordView;
    /**
     * 邮件帐号注册
     */
    private Button registButton;
    /**
     * 返回上一级界面
     */
    private Button cancelButton;
    /**
     * 标题栏
     */
    private NagivationBarView navigationBar;
    /**
     * 输入的验证码
     */
    private EditText captchaInput;
    /**
     * 验证码图片
     */
    private ImageView captchaImage;

    /**
     * 未同意用户协议时转到手机注册按钮的文本颜色
     */
    private ColorStateList greyTextColor;

    /**
     * 转到手机注册按钮的文本颜色
     */
    private ColorStateList switchTextColor;

    /**
     * False means masked. togglePasswordVisibility flips it only after updating the icon and the
     * transformation for the current value.
     */
    private boolean passwordVisible = false;

    private void register() {
        // Nothing is sent when validation fails; validateInput has already shown the matching
        // toast.
        if (validateInput()) {
            showProgress(getText(R.string.section_register_authenticating));
            String address = emailInput.getText().toString();
            String password = passwordInput.getText().toString();
            String captcha = captchaInput.getText().toString();
            AccountClient.getInstance(this).sendRegisterMail(address, password, captcha,
                    new NetResponseListener<CommonResponse>() {
                        @Override
                        public void onResult(CommonResponse result) {
                            // The dialog is dismissed before the code is examined, so neither
                            // success nor failure leaves progress showing.
                            dismissProgress();
                            int error = result.getErrorCode();
                            if (error == 0) {
                                openVerifyActivity();
                            } else {
                                // A fresh captcha image is fetched so the retry is made against a
                                // new image; the typed captcha text is left in the field.
                                loadCaptcha();
                                // Turns the server error code into a string resource id, passing
                                // send_email_failed along with the code.
                                int message = ErrorCodeUtils.getErrorMessage(error,
                                        R.string.send_email_failed);
                                ToastUtil.showToast(message, Toast.LENGTH_LONG);
                            }
                        }
                    });
        }
    }

    private void initViews() {
        switchPhoneButton = (Button) findViewById(R.id.switch_phone_regist);
        switchPhoneButton.setOnClickListener(this);
        emailInput = (EmailAutoCompleteTextView) findViewById(R.id.mail_address);
        passwordInput = (EditText) findViewById(R.id.mail_password);
        showPasswordView = (TextView) findViewById(R.id.show_password);
        showPasswordView.setOnClickListener(this);
        captchaImage = (ImageView) findViewById(R.id.captcha__activity_email_register_bitmap);
        captchaImage.setOnClickListener(this);
        captchaInput = (EditText) findViewById(R.id.cache_code_activity_email_register);
        // The shared left and right buttons of the layout are relabelled here as cancel and
        // register.
        registButton = (Button) findViewById(R.id.right_button);
        registButton.setText(R.string.phone_regist);
        registButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.left_button);
        cancelButton.setText(R.string.phone_regist_cancel);
        cancelButton.setOnClickListener(this);
        navigationBar = (NagivationBarView) findViewById(R.id.nagivation_bar);
        navigationBar.setOnClickListener(this);

        // Both color lists are loaded once so the agreement listener can swap between them.
        switchTextColor = getResources().getColorStateList(R.color.switch_email_font_color);
        greyTextColor = getResources().getColorStateList(R.color.color_grey_back);
        switchPhoneButton.setTextColor(switchTextColor);

        UserAgreementView userAgreementView = (UserAgreementView) findViewById(R.id.user_agreement_view);
        // Checking the agreement enables the register and switch buttons and restores the switch
        // color; unchecking disables both and greys the switch text.
        userAgreementView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                registButton.setEnabled(isChecked);
                switchPhoneButton.setEnabled(isChecked);
                switchPhoneButton.setTextColor(isChecked ? switchTextColor : greyTextColor);
            }
        });

        // The first captcha is requested as soon as the image view exists.
        loadCaptcha();
    }

    private void loadCaptcha() {
        // Requests an image of 150 by 48 dp converted to pixels, for example 450 by 144 px at a
        // density of 3.
        AccountClient.getInstance(this).fetchImageCode(
                cn.dradaria.accountsdk.common.DisplayUtils.dp2px(this, 150),
                cn.dradaria.accountsdk.common.DisplayUtils.dp2px(this, 48),
                new NetResponseListener<ImageCodeResponse>() {

                    @Override
                    public void onResult(ImageCodeResponse response) {
                        if (response.getErrorCode() == 0) {
                            captchaImage.setImageBitmap(response.getImage());
                        } else {
                            // On failure a refresh icon is shown; a tap on it goes through onClick
                            // back to this method.
                            captchaImage.setImageResource(R.drawable.refresh);
                        }
                    }
                });
    }

    private void togglePasswordVisibility() {
        // Making the password visible swaps in the show icon and HideReturnsTransformationMethod,
        // while hiding it restores the hide icon and password masking.
        if (!passwordVisible) {
            Drawable drawablePassword = getResources().getDrawable(R.drawable.ns_account_show_pwd);
            drawablePassword.setBounds(0, 0, drawablePassword.getMinimumWidth(), drawablePassword.getMinimumHeight());
            showPasswordView.setCompoundDrawables(null, null, drawablePassword, null);
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            Drawable drawablePassword = getResources().getDrawable(R.drawable.ns_account_hide_pwd);
            drawablePassword.setBounds(0, 0, drawablePassword.getMinimumWidth(), drawablePassword.getMinimumHeight());
            showPasswordView.setCompoundDrawables(null, null, drawablePassword, null);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        passwordVisible = !passwordVisible;
        // After the switch the cursor is placed at the end of the text.
        CharSequence pwdText = passwordInput.getText();
        if (pwdText instanceof Spannable) {
            Spannable spanText = (Spannable) pwdText;
            Selection.setSelection(spanText, pwdText.length());
        }
        passwordInput.postInvalidate();
    }

    private void openVerifyActivity() {
        // emailInput is nulled in onDestroy, so a server reply that arrives after destruction
        // returns here without starting a screen.
        if (emailInput == null) {
            return;
        }
        Intent intent = new Intent(this, EmailVerifyActivity.class);
        // Passes EmailVerifyActivity the address, the password and the type value register.
        intent.putExtra("email_address", emailInput.getText().toString());
        intent.putExtra("email_password", passwordInput.getText().toString());
        intent.putExtra("type", "register");
        startActivity(intent);
        finish();
    }

    /**
     * Checks run in order and only the first failure shows a toast. For example, a valid address
     * with an empty password shows password_empty and never looks at the captcha. The captcha only
     * has to be non-empty.
     */
    private boolean validateInput() {
        boolean valid = false;
        String address = emailInput.getText().toString();
        String password = passwordInput.getText().toString();
        String captcha = captchaInput.getText().toString();
        if (TextUtils.isEmpty(address)) {
            showToast(getString(R.string.emial_empty));
        } else if (!InputValidator.isValidEmail(address)) {
            showToast(getString(R.string.section_register_by_email_email_error));
        } else if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.password_empty));
        } else if (!InputValidator.isValidPassword(password)) {
            showToast(getString(R.string.section_register_by_mobile_password_error));
        } else if (TextUtils.isEmpty(captcha)) {
            showToast(getString(R.string.code_empty));
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(switchPhoneButton)) {
            Intent registIntent = new Intent(this, SmsRegistActivity.class);
            startActivity(registIntent);
            // The isFinishing check avoids calling finish again when a tap arrives while the
            // screen is already closing.
            if (!isFinishing()) {
                finish();
            }
        } else if (v.equals(showPasswordView)) {
            togglePasswordVisibility();
        } else if (v.equals(cancelButton) || v.equals(navigationBar)) {
            if (!isFinishing()) {
                finish();
            }
        } else if (v.equals(registButton)) {
            register();
        } else if (v.equals(captchaImage)) {
            loadCaptcha();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_regist);
        initViews();
        ActivityHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The references are cleared after the base teardown; openVerifyActivity checks emailInput
        // to detect this state.
        navigationBar = null;
        emailInput = null;
    }
}
