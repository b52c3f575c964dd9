/*
 * Adds user messages and cleanup to BaseActivity. showMessage displays one short toast at a time.
 * onDestroy dismisses the dialog given to setDialog, calls hideProgress and cancels the last
 * toast, all before the base teardown. hideProgress and the permission result callback are empty
 * hooks for subclasses.
 */
package cn.dradaria.oauthsdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.dradaria.accountsdk.common.Logger;

public abstract class BaseMessageActivity extends BaseActivity {

    protected boolean finishing = false;
    private Toast toast;
    private Dialog dialog;

    /**
     * 隐藏进度条
     */
    private void hideProgressQuietly() {
        hideProgress();
    }

    /**
     * activity是否finishing
     * @return if activity is finishing
     */
    public boolean isActivityFinish() {
        return isFinishing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    /**
     * 设置对话框
     * @param dialog
     */
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 隐藏进度条 提供子类重写.
     */
    public void hideProgress() {
    }

    /**
     * 显示消息信息
     * @param msgId 消息资源Id
     */
    public void showMessage(int msgId) {
        showMessage(getString(msgId));
    }

    /**
     * 显示消息
     * @param msg 消息
     */
    @SuppressLint("ShowToast")
    public void showMessage(String msg) {
        // Nothing is shown once the activity is finishing.
        if (!isActivityFinish()) {
            try {
                // The previous toast is cancelled before a new one is made, so a second message
                // replaces the first instead of queueing after it.
                if (toast == null) {
                    toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
                } else {
                    toast.cancel();
                    toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
                }
                toast.show();
            } catch (Exception e) {
                Logger.debug("showMessage e");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The dismiss is guarded, so an exception while dismissing still lets the rest of
        // onDestroy run.
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        hideProgressQuietly();
        if (toast != null) {
            toast.cancel();
        }
        super.onDestroy();
    }

    /**
     * 获取Activity
     * @return 当前Activity
     */
    public Activity getActivity() {
        return this;
    }


}
