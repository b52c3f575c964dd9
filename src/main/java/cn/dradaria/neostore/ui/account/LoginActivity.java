/*
 * Lets a user sign in with an account name and password. onClick reads and normalises the fields,
 * checkInput validates them, and after a network check AccountClient.loginOrCheckAccount verifies
 * them. On error code 0 the credentials are saved, and the returned unique_code is exchanged
 * through AccountMgr.login for LoginInfo, which marks the user signed in and closes the screen.
 * Both network steps share one progress dialog, and the failure paths dismiss it with a toast.
 */
package cn.dradaria.neostore.ui.account;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.controler.RequestListener;
import cn.dradaria.neostore.model.AccountClient;
import cn.dradaria.neostore.model.AccountMgr;
import cn.dradaria.neostore.model.LoginInfo;
import cn.dradaria.neostore.network.NetworkUtils;
import cn.dradaria.neostore.utils.AppException;
import cn.dradaria.neostore.utils.DialogUtils;
import cn.dradaria.neostore.utils.ErrorCodeUtils;
import cn.dradaria.neostore.utils.Logger;
import cn.dradaria.neostore.view.ToastUtil;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.h_2;
import com.orhanobut.dialogplus.i_2;

public class LoginActivity extends BaseAccountActivity implements View.OnClickListener {

    private EditText passwordInput;
    private EditText userInput;
    private TextView showPasswordView;
    private TextView forgetPasswordView;
    private static final String TAG = LoginActivity.class.getSimpleName();

    private Button rightButton;
    private Button leftButton;
    private NagivationBarView navigationBar;
    /**
     * account and password are refilled from the inputs on every submit click; checkInput and the
     * response callback read them.
     */
    private String account;
    private String password;
    /**
     * Starts false to match the masked field; togglePasswordVisibility flips it after swapping the
     * icon and transformation.
     */
    private boolean passwordVisible = false;
    private ColorStateList colorStateList;

    /**
     * Only input that isPhoneNumber accepts is changed: a leading "+86" loses three characters and
     * a leading "86" loses two. For example, "+86" followed by eleven digits returns just those
     * eleven digits. Other input comes back unchanged.
     */
    private String stripCountryCode(final String phoneNum) {
        String strippedPhoneNum = phoneNum;
        if (InputValidator.isPhoneNumber(phoneNum)) {
            if (phoneNum.startsWith("+86")) {
                strippedPhoneNum = phoneNum.substring(3);
            } else if (phoneNum.startsWith("86")) {
                strippedPhoneNum = phoneNum.substring(2);
            }
        }
        return strippedPhoneNum;
    }

    /**
     * A null preference becomes an empty string, so initViews can set it straight into the field.
     */
    private String getLastUserName() {
        String lastUserName = AccountMgr.getInstance().getLastUserNamePref(getApplicationContext());
        return lastUserName != null ? lastUserName : "";
    }

    private void initViews() {
        userInput = (EditText) findViewById(R.id.user);
        passwordInput = (EditText) findViewById(R.id.password);

        showPasswordView = (TextView) findViewById(R.id.show_password);
        showPasswordView.setOnClickListener(this);
        forgetPasswordView = (TextView) findViewById(R.id.forget_password);
        rightButton = (Button) findViewById(R.id.right_button);
        rightButton.setText(R.string.section_login_by_email_button);
        leftButton = (Button) findViewById(R.id.left_button);
        leftButton.setText(R.string.phone_regist_cancel);
        navigationBar = (NagivationBarView) findViewById(R.id.nagivation_bar);
        navigationBar.setText(R.string.account_signin);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        navigationBar.setOnClickListener(this);
        // Prefills the last user name; when there is one, focus moves to the password field.
        userInput.setText(getLastUserName());
        if (!TextUtils.isEmpty(userInput.getText().toString())) {
            passwordInput.requestFocus();
        }
        forgetPasswordView.setOnClickListener(this);
        colorStateList = getResources().getColorStateList(R.color.switch_email_font_color);
        forgetPasswordView.setTextColor(colorStateList);
        UserAgreementView agreementView = (UserAgreementView) findViewById(R.id.user_agreement_view);
        // The sign-in button follows the agreement check box, so unchecking it disables sign-in.
        agreementView
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(
                            final CompoundButton buttonView,
                            final boolean isChecked) {
                        rightButton.setEnabled(isChecked);
                    }
                });

        // MaxLengthWatcher receives the user field and 40.
        userInput.addTextChangedListener(new MaxLengthWatcher(userInput, 40));
    }

    /**
     * Second login step, exchanging the unique code for LoginInfo. Success records the login and
     * finishes. An error dismisses progress and shows a toast; for 25501 a dialog appears whose
     * i_2 callback finishes the activity, and otherwise the screen stays open for another try.
     */
    private void loginByUniqueCode(final String uniqueCode) {
        AccountMgr.getInstance().login(uniqueCode, new RequestListener() {

            @Override
            public void onSuccess(Object result, String url) {
                Logger.log(TAG, result.toString() + "----" + url);
                dismissProgress();
                LoginInfo info = (LoginInfo) result;
                AccountMgr.getInstance().loginSucess(info);
                finish();
            }

            @Override
            public void onError(AppException exception, String url) {
                Logger.log(TAG, exception.toString() + "----" + url);
                dismissProgress();
                showToast(getString(R.string.now_system_account_login_invalid));
                if (25501 == exception.getCode()) {
                    DialogUtils.showDialog(LoginActivity.this,
                            getString(R.string.account_forzen_and_login_is_forbidden), null,
                            getString(R.string.button_ok),
                            new h_2() {
                                @Override
                                public void a(DialogPlus dialog, View view) {
                                    dialog.o();
                                }
                            },
                            null, new i_2() {

                                @Override
                                public void a(DialogPlus dialog) {
                                    finish();
                                }

                            });
                }
            }

        });

    }

    private void togglePasswordVisibility() {
        if (!passwordVisible) {
            Drawable showPwdDrawable = getResources()
                    .getDrawable(R.drawable.ns_account_show_pwd);
            // setCompoundDrawables draws nothing without bounds, so each icon is sized to its
            // minimum width and height first.
            showPwdDrawable.setBounds(0, 0, showPwdDrawable.getMinimumWidth(),
                    showPwdDrawable.getMinimumHeight());
            showPasswordView.setCompoundDrawables(null, null, showPwdDrawable, null);
            // HideReturnsTransformationMethod shows the password as plain text;
            // PasswordTransformationMethod masks it again.
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            Drawable hidePwdDrawable = getResources()
                    .getDrawable(R.drawable.ns_account_hide_pwd);
            hidePwdDrawable.setBounds(0, 0, hidePwdDrawable.getMinimumWidth(),
                    hidePwdDrawable.getMinimumHeight());
            showPasswordView.setCompoundDrawables(null, null, hidePwdDrawable, null);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        passwordVisible = !passwordVisible;
        passwordInput.postInvalidate();
    }

    /**
     * Checks run in order and stop at the first failure with its own toast: empty account; account
     * that is not a phone number, email, user name or account number; empty password; then the
     * password rule. True comes back only when all pass.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(account)) {
            showToast(getString(R.string.login_user_null_error));
        } else if (!InputValidator.isPhoneNumber(account) && !InputValidator.isEmail(account)
                && !InputValidator.isUserName(account) && !InputValidator.isAccountNumber(account)) {
            showToast(getString(R.string.login_account_input_error));
        } else if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.login_password_null_error));
        } else {
            if (InputValidator.isValidPassword(password)) {
                return true;
            }
            showToast(getString(R.string.section_register_by_mobile_password_error));
        }
        return false;
    }

    @Override
    public void onClick(final View view) {
        if (view.equals(rightButton)) {
            // The account is trimmed, lower-cased and stripped of its country code before
            // validation, while the password is used exactly as typed.
            account = userInput.getText().toString().trim().toLowerCase();
            password = passwordInput.getText().toString();
            account = stripCountryCode(account);
            if (checkInput()) {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    showToast(getString(R.string.value_error_network));
                    return;
                }
                showProgress(getString(R.string.section_login_connecting_server));
                AccountClient.getInstance(this).loginOrCheckAccount(account, password, new NetResponseListener<CommonResponse>() {
                    @Override
                    public void onResult(final CommonResponse commonResponse) {
                        int errorCode = commonResponse.getErrorCode();
                        Logger.log(TAG, "Account_Server_return_ErrorCode_login = " + errorCode);
                        // Code 0 means the credentials were accepted. They are saved before the
                        // unique code is used, and progress stays up until loginByUniqueCode ends.
                        if (errorCode == 0) {
                            AccountMgr.getInstance().saveLastLoginPref(LoginActivity.this, account, password);
                            String uniqueCode = commonResponse.get("unique_code").toString();
                            if (TextUtils.isEmpty(uniqueCode)) {
                                dismissProgress();
                                showToast(getString(R.string.now_system_account_login_invalid));
                            } else {
                                loginByUniqueCode(uniqueCode);
                            }
                        } else {
                            // Any non-zero code ends the attempt with a toast mapped by
                            // ErrorCodeUtils.
                            dismissProgress();
                            ToastUtil.show(ErrorCodeUtils.getErrorMessage(errorCode, R.string.now_system_account_login_invalid), 1);
                        }
                    }
                });
            }
        } else if (view.equals(showPasswordView)) {
            togglePasswordVisibility();
        } else if (view.equals(leftButton) || view.equals(navigationBar)) {
            // NagivationBarView reports its own instance as the clicked view, so comparing with
            // navigationBar catches its taps.
            if (!isFinishing()) {
                finish();
            }
        } else if (view.equals(forgetPasswordView)) {
            // Opens SMS password recovery on top; this screen stays open.
            Intent intent = new Intent(this, FindPwdBySmsActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        ActivityHelper.addActivity(this);
    }

}
