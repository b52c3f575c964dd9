/*
 * Decides how to sign the user in when this screen opens, preferring the account held by the
 * system account service. onCreate runs checkSystemAccount, which either asks AccountClient for
 * that account through an AIDL callback or starts the instruction screen and finishes. The
 * callback holds the activity only weakly and posts message 1, 2 or 3 to a main-thread Handler,
 * and handleMessage picks the next step from loginReturned. onActivityResult sets loginReturned
 * and repeats the request, or hands a returned code to handleUserChoice, so on the second pass the
 * activity signs in with the tokens or finishes instead of starting another flow.
 */
package cn.dradaria.neostore.ui.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import cn.dradaria.accountsdk.aidl.IGetAccountInfoListener;
import cn.dradaria.accountsdk.aidl.SystemAccountInfo;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.controler.AccountLoginTask;
import cn.dradaria.neostore.controler.RequestListener;
import cn.dradaria.neostore.model.AccountClient;
import cn.dradaria.neostore.model.AccountMgr;
import cn.dradaria.neostore.model.LoginInfo;
import cn.dradaria.neostore.utils.ActivityLauncher;
import cn.dradaria.neostore.utils.AppException;
import cn.dradaria.neostore.utils.DialogUtils;
import cn.dradaria.neostore.utils.ErrorCodeUtils;
import cn.dradaria.neostore.utils.Logger;
import cn.dradaria.neostore.utils.ShellUtil;
import cn.dradaria.neostore.view.ToastUtil;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.h_2;
import com.orhanobut.dialogplus.i_2;

import java.lang.ref.WeakReference;

public class InitActivity extends BaseAccountActivity {

    private Context appContext;
    /**
     * False on the first pass. It turns true when request 10000 returns, or when 10001 returns
     * with no data. While it is true, handleMessage signs in or finishes rather than starting
     * AccountClient's flows again.
     */
    private boolean loginReturned;
    /**
     * Made once, in requestSystemAccountInfo, and reused afterwards. While it is null,
     * AccountInfoCallback drops results. onDestroy clears its queue.
     */
    private Handler handler;
    /**
     * Last account reported by onComplete; loginWithSystemAccount and handleUserChoice case 12
     * read it, so both depend on an earlier callback having stored it.
     */
    private SystemAccountInfo systemAccountInfo;
    private String simpleName = InitActivity.class.getSimpleName();


    /**
     * Only when both checks pass does the activity stay open for the asynchronous answer;
     * otherwise it finishes at once, after starting AccountInstructionActivity unless ShellUtil
     * says to skip it.
     */
    private void checkSystemAccount() {
        if (AccountClient.getInstance(appContext).isNubiaRom() && ErrorCodeUtils.isSystemAccountSupported()) {
            requestSystemAccountInfo();
        } else {
            if (!ShellUtil.shouldSkipInstruction()) {
                showAccountInstruction();
            }
            finish();
        }
    }

    /**
     * A null info, or an empty tokenKey or tokenId, gives false.
     */
    private boolean isAccountValid(final SystemAccountInfo systemAccountInfo) {
        return systemAccountInfo != null && !TextUtils.isEmpty(systemAccountInfo.getTokenKey()) && !TextUtils.isEmpty(systemAccountInfo.getTokenId());
    }

    /**
     * An exception thrown by the request itself becomes message 3, the same path as an error
     * reported by the callback.
     */
    private void requestSystemAccountInfo() {
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Messages may land after the screen starts closing, so they are dropped then;
                    // isDestroyed exists only from API 17, so older versions test isFinishing
                    // alone.
                    if (!isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed())) {
                        switch (msg.what) {
                            // 1, both tokens present: the first pass starts AccountClient's
                            // system-or-other login, and a later pass signs in with the stored
                            // tokens.
                            case 1:
                                if (loginReturned) {
                                    loginWithSystemAccount();
                                } else {
                                    AccountClient.getInstance(InitActivity.this).loginBySystemAccountOrOhterWays(InitActivity.this);
                                }
                                break;
                            // 2, a token is missing: the first pass starts loginOrRegister, and a
                            // later pass just closes.
                            case 2:
                                if (loginReturned) {
                                    finish();
                                } else {
                                    Logger.log(InitActivity.this.simpleName, "Start System LoginOrRegister!");
                                    AccountClient.getInstance(InitActivity.this).loginOrRegister(InitActivity.this);
                                }
                                break;
                            // 3, error: after a returned login, or when instructions are skipped,
                            // only a toast is shown; otherwise the instruction screen opens. The
                            // activity finishes in every case.
                            case 3:
                                if (loginReturned) {
                                    showToast(getString(R.string.now_system_account_login_invalid));
                                } else {
                                    if (ShellUtil.shouldSkipInstruction()) {
                                        showToast(getString(R.string.now_system_account_login_invalid));
                                    } else {
                                        showAccountInstruction();
                                    }
                                }
                                finish();
                                break;
                            default:
                                finish();
                                break;
                        }
                    }
                }
            };
        }

        try {
            AccountClient.getInstance(this).getSystemAccountInfo(new AccountInfoCallback(this));
        } catch (Exception e) {
            Logger.log(simpleName, "getSystemAccountInfo=" + e.getMessage());
            Message msg = new Message();
            msg.what = 3;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void showProgress(CharSequence message) {
        super.showProgress(message);
        // Cancelling any progress dialog shown here finishes the activity.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
    }

    /**
     * Binder callback that keeps only a WeakReference to the activity and does no UI work itself:
     * it stores the info and posts a message, and handleMessage then runs on the handler's thread.
     */
    private static class AccountInfoCallback extends IGetAccountInfoListener.Stub {

        private final WeakReference<InitActivity> activityRef;

        public AccountInfoCallback(final InitActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onComplete(final SystemAccountInfo info) throws RemoteException {
            // Results that arrive after the activity is gone, or before its handler exists, are
            // dropped without notice.
            final InitActivity activity = activityRef.get();
            final Handler handler = activity != null ? activity.handler : null;
            if (activity == null || handler == null) {
                return;
            }
            Logger.log(activity.simpleName, "getSystemAccountInfo onComplete" + info);
            // Stored before posting, so handleMessage and handleUserChoice see the newest info.
            activity.systemAccountInfo = info;
            if (activity.isAccountValid(activity.systemAccountInfo)) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }

        @Override
        public void onException(final int errorCode, final String errorMsg) throws RemoteException {
            final InitActivity activity = activityRef.get();
            final Handler handler = activity != null ? activity.handler : null;
            if (activity == null || handler == null) {
                return;
            }
            Logger.log(activity.simpleName, "getSystemAccountInfo onException errorCode = " + errorCode + ";errorMsg=" + errorMsg);
            Message msg = new Message();
            msg.what = 3;
            msg.arg1 = errorCode;
            handler.sendMessage(msg);
        }
    }

    /**
     * Uses tokenId and tokenKey under a progress dialog. On success, the LoginInfo is saved with
     * the system head image and nickname, the login is recorded, and the activity finishes.
     */
    private void loginWithSystemAccount() {
        showProgress(getString(R.string.section_login_connecting_server));
        Logger.log("systemAccountInfo", systemAccountInfo.toString());
        AccountMgr.getInstance().login(systemAccountInfo.getTokenId(),
                systemAccountInfo.getTokenKey(), new AccountLoginTask(
                        this, new RequestListener() {

                    @Override
                    public void onSuccess(Object result, String url) {
                        Logger.log(simpleName, result.toString() + "----"
                                + url);
                        dismissProgress();
                        LoginInfo info = (LoginInfo) result;
                        ActivityLauncher.saveAccountProfile(info, systemAccountInfo.getHeadImage(), systemAccountInfo.getNickname());
                        AccountMgr.getInstance().loginSucess(info);
                        finish();
                    }

                    @Override
                    public void onError(AppException exception, String url) {
                        Logger.log(simpleName, exception.toString() + "----"
                                + url);
                        dismissProgress();
                        ToastUtil.show(ErrorCodeUtils.getErrorMessage(exception.getCode(), R.string.now_system_account_login_invalid), 1);
                        // For 2102, AccountClient re-logs in and this activity is not finished
                        // here.
                        if (exception.getCode() == 2102) {
                            AccountClient.getInstance(appContext).reLoginWhenTokenInvalid(InitActivity.this);
                        } else {
                            // For 25501, the activity stays until the dialog's i_2 callback
                            // finishes it; any other code finishes at once.
                            if (25501 == exception.getCode()) {
                                DialogUtils.showDialog(InitActivity.this,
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
                            } else {
                                finish();
                            }
                        }
                    }

                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.init_activity);
        appContext = getApplicationContext();
        getIntent();
        checkSystemAccount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued messages keeps handleMessage from running for a destroyed activity.
        AccountClient.getInstance(this).releaseTask();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void showAccountInstruction() {
        Intent loginIntent = new Intent(this, AccountInstructionActivity.class);
        startActivity(loginIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent content) {
        Logger.log(simpleName, "onActivityResult requestCode=" + requestCode + ";resultCode=" + resultCode);
        boolean isResultHere = true;
        if (requestCode == 10000) {
            loginReturned = true;
            requestSystemAccountInfo();
        } else if (requestCode == 10001) {
            // A result extra carries the choice; if it is missing, -1 falls to handleUserChoice's
            // default and finishes. With no data at all, this acts like 10000.
            if (content != null) {
                int code = content.getIntExtra("result", -1);
                handleUserChoice(code);
            } else {
                loginReturned = true;
                requestSystemAccountInfo();
            }
        } else {
            isResultHere = false;
        }

        super.onActivityResult(requestCode, resultCode, content);
        // Any other request code goes to super first and then closes the activity.
        if (!isResultHere) {
            finish();
        }
    }

    /**
     * 10 closes; 11 shows instructions, then closes; 12 signs in with the cached systemAccountInfo
     * if it still has both tokens, otherwise shows a toast and closes; anything else closes.
     */
    private void handleUserChoice(int code) {
        Logger.log(simpleName, "handleUserChoose=" + code);
        switch (code) {
            case 10:
                finish();
                break;
            case 11:
                showAccountInstruction();
                finish();
                break;
            case 12:
                if (isAccountValid(systemAccountInfo)) {
                    loginWithSystemAccount();
                } else {
                    if (ShellUtil.shouldSkipInstruction()) {
                        showToast(getString(R.string.system_account_login_invalid));
                    } else {
                        showToast(getString(R.string.system_account_login_invalid));
                        showAccountInstruction();
                    }
                    finish();
                }
                break;
            default:
                finish();
                break;
        }
    }
}
