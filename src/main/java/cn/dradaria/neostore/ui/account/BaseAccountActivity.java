/*
 * Base for account screens. It owns at most one ProgressDialog, created lazily by showProgress and
 * released by dismissProgress, and on destroy it hides the keyboard and dismisses that dialog.
 * onCreate runs the shared status bar setup, and each onResume colors the status bar with the
 * account background on Lollipop and later.
 */
package cn.dradaria.neostore.ui.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.base.BaseFragmentActivity;
import cn.dradaria.neostore.utils.StatusBarUtils;
import cn.dradaria.neostore.view.ToastUtil;

/**
 * 帐户界面的基础Activity，提供进度框、Toast和状态栏处理
 *
 */

public abstract class BaseAccountActivity extends BaseFragmentActivity {
    protected ProgressDialog progressDialog = null;

    /**
     * 隐藏输入法
     */
    private void hideSoftInput() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Only a focused view supplies a window token to close the keyboard with; with no focus
        // nothing happens.
        if (manager != null && manager.isActive()) {
            View v = getCurrentFocus();
            if (v != null) {
                manager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * google原装沉浸式状态栏
     *
     * @param activity 当前界面
     * @param color    颜色
     */
    private void setStatusBarColor2(Activity activity, int color) {
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().setStatusBarColor(color);
		}
    }

    /**
     * 取消进度条对话框
     */
    protected void dismissProgress() {
    	// Exceptions from dismiss are printed and swallowed. Clearing the field makes the next
    	// showProgress build a new dialog.
    	try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.initStatusBar(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideSoftInput();
        dismissProgress();
        progressDialog=null;
    }

    /**
     * Overridden with an empty body, so account screens register no event target here.
     */
    @Override
    protected void registerEventTarget(Object target) {

    }


    /**
     * 弹出进度条
     *
     * @param message 待显示的文字信息
     */
    protected void showProgress(CharSequence message) {
    	try {
			// An existing dialog is reused as is, so the message of a second call is ignored until
			// dismissProgress clears the field.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(message);
				progressDialog.setIndeterminate(true);
				// Back can cancel the dialog. The cancel listener does nothing, so the field keeps
				// the cancelled dialog and the next showProgress shows it again.
				progressDialog.setCancelable(true);

				progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {

					}
				});
			}

			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * @param content 弹出Toast的内容，为String
     */
    protected void showToast(String content) {
		ToastUtil.showToast(content, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setStatusBarColor2(this, AppContext.getAppResources().getColor(R.color.color_account_bg));
    }
}
