/*
 * Shows the screen that asks a user to confirm an email address, either after registration or for
 * password recovery, chosen by the "type" extra. onCreate reads the address, password and type
 * from the launching intent, creates the 60-second resend timer and builds the views. onResume
 * then picks which buttons show for that type. Clicks all go through one onClick: the shown mail
 * URL opens in a browser, and the resend button asks AccountClient to send the mail again while
 * the timer locks the button. For registration, the confirm button asks the server whether the
 * address is active, moving to login on success or showing a reminder dialog otherwise.
 */
package cn.dradaria.neostore.ui.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.model.AccountClient;
import cn.dradaria.neostore.network.NetworkUtils;
import cn.dradaria.neostore.utils.ErrorCodeUtils;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.StatusBarUtils;
import cn.dradaria.neostore.view.ToastUtil;

public class EmailVerifyActivity extends BaseAccountActivity implements View.OnClickListener {
    /**
     * Created in onCreate before initViews, which starts it; it disables the resend button for 60
     * seconds and is cancelled in onDestroy.
     */
    private ResendCountDownTimer timer;
    private String email;
    /**
     * Mode string from the intent; only "register" is tested for, and any other non-empty value
     * takes the recovery path.
     */
    private String type;
    /**
     * Sent to the server only by the registration check; FindPwdByEmailActivity passes no
     * "email_password" extra, so this is null on that path.
     */
    private String password;

    private NagivationBarView navigationBar;
    private TextView labelView;
    private TextView urlView;
    private ColorStateList linkColor;
    private Button resendButton;
    private Button alreadyButton;
    private Button laterButton;
    private Button singleButton;

    private static final String TAG = EmailVerifyActivity.class.getSimpleName();

    /**
     * 打开邮件网址
     *
     */
    private void openVerifyUrl() {
        Intent intent = new Intent();

        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(buildEmailUrl(email));
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * 重新发送邮件, 固定时长内不能再次发送,成功就覆盖
     *
     */
    private void resendVerifyEmail() {
        // Starting the timer before the request locks the button at once, so a second tap cannot
        // send again while the call is in flight.
        timer.start();
        // Both branches handle the result the same way; only the AccountClient call differs by
        // type.
        if ("register".equals(type)) {
            AccountClient
                    .getInstance(EmailVerifyActivity.this)
                    .sendRegisterMailAgain(
                            email,
                            new NetResponseListener<CommonResponse>() {

                                @Override
                                public void onResult(CommonResponse response) {
                                    int errorCode = response.getErrorCode();
                                    if (errorCode == 0) {
                                        showToast(getString(R.string.active_has_already_resend_message));
                                    } else {
                                        // On failure onFinish is called directly to restore the
                                        // label and re-enable the button, then cancel stops the
                                        // remaining ticks so they cannot disable it again.
                                        if (timer != null) {
                                            timer.onFinish();
                                            timer.cancel();
                                        }
                                        String message = ErrorCodeUtils.getErrorMessage(
                                                errorCode,
                                                R.string.send_email_failed);
                                        ToastUtil.show(message,
                                                1);
                                    }
                                }

                            });
        } else {
            // Any type other than "register", including recovery, resends the password recovery
            // mail.
            AccountClient
                    .getInstance(EmailVerifyActivity.this)
                    .sendRetrievePasswordMailAgain(
                            email,
                            new NetResponseListener<CommonResponse>() {

                                @Override
                                public void onResult(CommonResponse response) {
                                    int errorCode = response.getErrorCode();
                                    if (errorCode == 0) {
                                        showToast(getString(R.string.active_has_already_resend_message));
                                    } else {
                                        if (timer != null) {
                                            timer.onFinish();
                                            timer.cancel();
                                        }
                                        String message = ErrorCodeUtils.getErrorMessage(
                                                errorCode,
                                                R.string.send_email_failed);
                                        ToastUtil.show(message,
                                                1);
                                    }
                                }

                            });
        }
    }

    /**
     * 验证邮件激活码
     *
     */
    private void verifyEmailCode() {
        // Only the registration type sends a check below.
        showProgress(getText(R.string.section_register_authenticating));
        if ("register".equals(type)) {
            NeoLog.info(TAG, "EmailVerifyActivity verify "
                    + email + " for register");
        } else {
            NeoLog.info(TAG, "EmailVerifyActivity verify " + email
                    + " to find password");
        }
        if ("register".equals(type)) {
            // Asks the server whether the registered address is active, using the email and
            // password taken from the intent.
            AccountClient.getInstance(this).checkIsRegisterMailActive(
                    email, password,
                    new NetResponseListener<CommonResponse>() {

                        @Override
                        public void onResult(CommonResponse response) {
                            dismissProgress();
                            int errorCode = response.getErrorCode();
                            NeoLog.error(
                                    TAG,
                                    "EmailVerifyActivity verify for register error, info("
                                            + errorCode + ", )");
                            // Zero means active: the user goes to LoginActivity and this screen
                            // closes; any other code only shows the reminder dialog and leaves the
                            // screen open.
                            if (errorCode == 0) {
                                dismissProgress();
                                Intent intent = new Intent(
                                        EmailVerifyActivity.this,
                                        LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                showRemindDialog();
                            }
                        }
                    });
        }
    }

    /**
     * 组建邮件URL
     *
     * @param email 邮件地址
     * @return 网址
     */
    private String buildEmailUrl(String email) {
        int index = email.indexOf('@') + 1;
        String address = email.substring(index, email.length());
        StringBuilder builder = new StringBuilder();
        builder.append("http://");
        builder.append("www.");
        builder.append(address);
        return builder.toString();
    }

    /**
     * 初始化Views
     *
     */
    private void initViews() {
        navigationBar = findViewById(R.id.nagivation_bar);
        navigationBar.setText(R.string.email_vefiry_bar_title);
        navigationBar.setImageViewColor(getResources().getColor(
                R.color.previous_image_color));
        navigationBar.setTextColor(getResources().getColor(
                R.color.previous_image_title_color));

        TextView titleView = findViewById(R.id.account_title);
        // Clears all compound drawables on the title so it shows text only.
        titleView.setCompoundDrawables(null, null, null, null);

        navigationBar.setOnClickListener(this);

        labelView = findViewById(R.id.email_verify_label);
        // The email is passed as a format argument into the label string.
        labelView.setText(getString(R.string.email_verify_label, email));

        urlView = findViewById(R.id.email_verify_url);
        urlView.setText(buildEmailUrl(email));
        linkColor = getResources().getColorStateList(
                R.color.switch_email_font_color);
        urlView.setTextColor(linkColor);
        urlView.setOnClickListener(this);

        resendButton = findViewById(R.id.send_email_again);
        resendButton.setOnClickListener(this);

        // The button pair and the single button all start hidden; updateButtonsVisibility in
        // onResume decides which appear.
        laterButton = findViewById(R.id.left_button);
        laterButton.setText(R.string.email_verify_later_label);
        laterButton.setVisibility(View.GONE);
        laterButton.setOnClickListener(this);

        alreadyButton = findViewById(R.id.right_button);
        alreadyButton.setText(R.string.email_verify_already_label);
        alreadyButton.setVisibility(View.GONE);
        alreadyButton.setOnClickListener(this);

        singleButton = findViewById(R.id.single_button);
        singleButton.setVisibility(View.GONE);
        singleButton.setOnClickListener(this);
        // Relies on onCreate having created the timer first; the resend button is locked for the
        // first 60 seconds after the screen opens.
        timer.start();
    }

    /**
     * 更新按钮显示
     *
     */
    private void updateButtonsVisibility() {
        // Registration shows the "later"/"already" pair, where "already" triggers the activation
        // check; any other type shows only the single button, which just closes the screen.
        if ("register".equals(type)) {
            alreadyButton.setVisibility(View.VISIBLE);
            laterButton.setVisibility(View.VISIBLE);
            singleButton.setVisibility(View.GONE);
        } else {
            alreadyButton.setVisibility(View.GONE);
            laterButton.setVisibility(View.GONE);
            singleButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提醒邮件激活的Dialog
     *
     *
     */
    private void showRemindDialog() {
        // Final so the cancel button's listener can dismiss this same dialog.
        final AlertDialog a = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        View content = inflater.inflate(R.layout.remind_verify_email_dialog,
                null);
        Button cancel = content.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                a.dismiss();
            }
        });
        a.setTitle(R.string.remind_verify_email_title);
        a.setView(content);
        a.show();
    }

    @Override
    public void onClick(View v) {
        // The navigation bar and the "later" button both close the screen; the isFinishing check
        // avoids calling finish a second time.
        if (v.equals(navigationBar) || v.equals(laterButton)) {
            if (!isFinishing()) {
                finish();
            }
        } else if (v.equals(urlView)) {
            openVerifyUrl();

        } else if (v.equals(resendButton)) {
            String message;
            // Without network the resend is skipped, so the timer does not start and the button
            // stays usable.
            if (NetworkUtils.isNetworkAvailable(this)) {
                resendVerifyEmail();
            } else {
                message = getString(R.string.value_error_network);
                showToast(message);
            }

        } else if (v.equals(alreadyButton)) {
            verifyEmailCode();

        } else if (v.equals(singleButton)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_verify);

        // finish() does not return from onCreate, so with a missing type the timer and views are
        // still set up before the activity closes.
        if (getIntent() != null) {
            email = getIntent().getStringExtra("email_address");
            password = getIntent().getStringExtra("email_password");
            type = getIntent().getStringExtra("type");
            if (TextUtils.isEmpty(type)) {
                NeoLog.error(TAG,
                        "EmailVerifyActivity is creating with mType == NULL, finish...");
                finish();
            }
        } else {
            NeoLog.error(TAG,
                    "EmailVerifyActivity is creating with getIntent() == NULL, finish...");
            finish();
        }

        // 60 000 ms in total with a tick every 1000 ms; it must exist before initViews, which
        // starts it.
        timer = new ResendCountDownTimer(60 * 1000, 1000);
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks that would otherwise keep updating the button after the activity
        // is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtils.setStatusBarColor(this, AppContext.getAppResources()
                .getColor(R.color.color_white_100), true);
        // Run on every resume, so the shown buttons match the type whenever the screen comes back.
        updateButtonsVisibility();
    }

    /**
     * Inner (non-static) class so its callbacks can reach resendButton and getString of the
     * enclosing activity.
     */
    class ResendCountDownTimer extends CountDownTimer {
        public ResendCountDownTimer(long millisInFuture,
                                    long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            resendButton.setText(R.string.send_email_again_label);
            resendButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the whole seconds left by integer division, e.g. 42500 ms gives "(42)...", and
            // keeps the button disabled on every tick.
            resendButton.setText(getString(R.string.send_email_again_label)
                    + "(" + millisUntilFinished / 1000 + ")...");
            resendButton.setEnabled(false);
        }
    }
}
