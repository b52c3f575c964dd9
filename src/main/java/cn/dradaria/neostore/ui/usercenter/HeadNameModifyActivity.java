/*
 * Lets the user edit a nickname and save it through NameModifyPresenter. onCreate builds the
 * loading dialog, the presenter and the views, then fills the field from the intent's name extra.
 * Save checks the network and the text before calling saveName. The presenter then drives the
 * dialog through startLoading and stopLoading and reports back through onCallBackSuccess or
 * onCallBackFailed.
 */
package cn.dradaria.neostore.ui.usercenter;

import a2.LoadingView;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.base.BaseFragmentActivity;
import cn.dradaria.neostore.network.NetworkUtils;
import cn.dradaria.neostore.presenter.NameModifyPresenter;
import cn.dradaria.neostore.presenter.NameModifyPresenterImpl;
import cn.dradaria.neostore.utils.TextUtilsNeo;
import cn.dradaria.neostore.view.ToastUtil;

public class HeadNameModifyActivity extends BaseFragmentActivity<NameModifyPresenter> implements
        View.OnClickListener, LoadingView {
    /**
     * Set to this at the start of onCreate; initLoadingDialog reads it, so it must be assigned
     * first.
     */
    private HeadNameModifyActivity activity;
    private EditText nameEdit;
    private Dialog loadingDialog;

    private void fillNameFromIntent() {
        String nickname = getIntent().getStringExtra("name");
        // A null or empty extra leaves the field as the layout set it; otherwise the name is
        // filled in and the cursor moves to its end.
        if (nickname != null && nickname.length() > 0) {
            nameEdit.setText(nickname);
            nameEdit.setSelection(nameEdit.getText().toString().length());
        }
    }

    private void initLoadingDialog() {
        loadingDialog = new Dialog(activity, R.style.dialog_fullscreen);
        loadingDialog.setContentView(R.layout.loadding_dialog);
    }

    private void initPresenter() {
        presenter = new NameModifyPresenterImpl(this);
        presenter.attachView();
    }

    private void initViews() {
        setContentView(R.layout.activity_name_modify);
        setTitleResource(R.string.modify_name);
        findViewById(R.id.search_button).setVisibility(View.GONE);
        findViewById(R.id.bt_save).setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.et_name);
        nameEdit.setSelection(nameEdit.getText().toString().length());
        nameEdit.requestFocus();
    }

    @Override
    public void onCallBackFailed(String msg) {
        ToastUtil.showToast(msg, Toast.LENGTH_LONG);
    }

    @Override
    public void onCallBackSuccess(String name) {
        // Returns the saved name under the name extra with result code 100, hiding the keyboard
        // before finishing.
        Intent intent = new Intent();
        intent.putExtra("name", name);
        this.setResult(100, intent);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        this.finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.bt_save) {
            // Checks run in order: network, then empty text after trimming, then nickname format.
            // The first check to fail shows its toast and stops, e.g. a name of only spaces trims
            // to empty and fails the second check.
            if (!NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
                ToastUtil.showToastResource(R.string.load_no_net, Toast.LENGTH_LONG);
                return;
            }
            String name = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToastResource(R.string.input_name, Toast.LENGTH_LONG);
                return;
            }
            if (!TextUtilsNeo.isValidNick(name) || TextUtilsNeo.containsIllegalChar(name)) {
                ToastUtil.showToastResource(R.string.nick_format_error, Toast.LENGTH_LONG);
                return;
            }
            presenter.saveName(name);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        initLoadingDialog();
        initPresenter();
        initViews();
        // Must follow initViews, which assigns nameEdit.
        fillNameFromIntent();
    }

    @Override
    protected void onDestroy() {
        // A showing dialog is dismissed before the activity goes away, so its window is not left
        // attached.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void startLoading() {
        // Showing or dismissing only when the state differs makes repeated calls harmless.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void stopLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
