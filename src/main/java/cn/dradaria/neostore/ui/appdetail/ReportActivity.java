/*
 * Lets the user report an app by ticking any of twelve reason boxes, typing a description, or
 * both. On OK it maps the checked boxes to reason codes, rejects an empty report or a missing
 * network, shows a loading dialog and calls the presenter's submitReport. onCallBack hides the
 * dialog, then closes the screen on a 200 result or shows a failure toast and stays open. The
 * presenter is built from the intent extras, which also supply "app_name" for the header.
 */
package cn.dradaria.neostore.ui.appdetail;

import viewinterface.ReportView;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.base.BaseFragmentActivity;
import cn.dradaria.neostore.network.NetworkUtils;
import cn.dradaria.neostore.presenter.appdetail.ReportPresenter;
import cn.dradaria.neostore.view.ToastUtil;

import presenterinterface.ReportPresenterBase;

import java.util.ArrayList;

public class ReportActivity extends BaseFragmentActivity<ReportPresenterBase> implements View.OnClickListener,
        ReportView {

    private EditText contentEdit;
    private CheckBox reasonBox1;
    private CheckBox reasonBox2;
    private CheckBox reasonBox3;
    private CheckBox reasonBox4;
    private CheckBox reasonBox5;
    private CheckBox reasonBox6;
    private CheckBox reasonBox7;
    private CheckBox reasonBox8;
    private CheckBox reasonBox9;
    private CheckBox reasonBox10;
    private CheckBox reasonBox11;
    private CheckBox reasonBox12;
    /**
     * Reused between submissions: it is cleared and refilled on each OK tap rather than allocated
     * again.
     */
    private ArrayList<Integer> selectedReasons;
    /**
     * Full-screen dialog created once in onCreate and shown while a report is being sent.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        setTitleText(getString(R.string.report_title));
        initViews();
        createLoadingDialog();
        // The presenter receives the whole extras bundle from the launching intent.
        initPresenter();
    }

    private void initPresenter() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        presenter = new ReportPresenter(this, bundle);
        presenter.start();
    }

    private void initViews() {
        String appName = getIntent().getExtras().getString("app_name");
        TextView reportTitle = (TextView) findViewById(R.id.report_title);
        reportTitle.setText(appName);
        ImageView closeButton = (ImageView) findViewById(R.id.close);
        closeButton.setOnClickListener(this);

        View okButton = findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.et_content);
        reasonBox12 = (CheckBox) findViewById(R.id.rb_12);
        reasonBox11 = (CheckBox) findViewById(R.id.rb_11);
        reasonBox10 = (CheckBox) findViewById(R.id.rb_10);
        reasonBox9 = (CheckBox) findViewById(R.id.rb_9);
        reasonBox8 = (CheckBox) findViewById(R.id.rb_8);
        reasonBox7 = (CheckBox) findViewById(R.id.rb_7);
        reasonBox6 = (CheckBox) findViewById(R.id.rb_6);
        reasonBox5 = (CheckBox) findViewById(R.id.rb_5);
        reasonBox4 = (CheckBox) findViewById(R.id.rb_4);
        reasonBox3 = (CheckBox) findViewById(R.id.rb_3);
        reasonBox2 = (CheckBox) findViewById(R.id.rb_2);
        reasonBox1 = (CheckBox) findViewById(R.id.rb_1);
    }

    /**
     * Reason codes do not follow the box numbers. Boxes 1 to 4 give 1, 3, 5 and 7, boxes 5 to 8
     * give 2, 4, 6 and 8, and boxes 9 to 12 keep their own numbers. Ticking boxes 2 and 5 yields
     * [3, 2], in box order rather than code order.
     */
    private ArrayList<Integer> collectSelectedReasons() {
        if (selectedReasons == null) {
            selectedReasons = new ArrayList<>();
        } else {
            selectedReasons.clear();
        }
        if (reasonBox1.isChecked()) {
            selectedReasons.add(1);
        }
        if (reasonBox2.isChecked()) {
            selectedReasons.add(3);
        }
        if (reasonBox3.isChecked()) {
            selectedReasons.add(5);
        }
        if (reasonBox4.isChecked()) {
            selectedReasons.add(7);
        }
        if (reasonBox5.isChecked()) {
            selectedReasons.add(2);
        }
        if (reasonBox6.isChecked()) {
            selectedReasons.add(4);
        }
        if (reasonBox7.isChecked()) {
            selectedReasons.add(6);
        }
        if (reasonBox8.isChecked()) {
            selectedReasons.add(8);
        }
        if (reasonBox9.isChecked()) {
            selectedReasons.add(9);
        }
        if (reasonBox10.isChecked()) {
            selectedReasons.add(10);
        }
        if (reasonBox11.isChecked()) {
            selectedReasons.add(11);
        }
        if (reasonBox12.isChecked()) {
            selectedReasons.add(12);
        }
        return selectedReasons;
    }

    private void createLoadingDialog() {
        loadingDialog = new Dialog(this, R.style.dialog_fullscreen);
        loadingDialog.setContentView(R.layout.loadding_dialog);
    }

    @Override
    protected int getThemeColor() {
        return R.color.color_mosha;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_ok) {
            String content = contentEdit.getText().toString();
            ArrayList<Integer> selected = collectSelectedReasons();
            // A report is rejected only when no reason is ticked and the text is also empty;
            // either one alone is enough to send.
            if (selected.size() < 1 && content.length() < 1) {
                ToastUtil.show(getString(R.string.string_jubao), 1);
                return;
            }
            // The network is checked before the dialog is shown, so tapping OK while offline
            // leaves no dialog on screen.
            if (!NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
                ToastUtil.showRes(R.string.load_no_net, 1);
                return;
            }
            // Keeps the dialog from being shown twice if OK is tapped again while a report is
            // pending.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            presenter.submitReport(this, content , selected);

        } else if (id == R.id.close) {
            finish();

        }

    }

    @Override
    public void onCallBack(int ret, String reason) {
        // The dialog is hidden for every result, so after a failure the form can be used again.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Only a return code of 200 counts as success; the reason string is not shown either way.
        if (ret == 200) {
            ToastUtil.show(getString(R.string.report_suc), 1);
            finish();

        } else {
            ToastUtil.show(getString(R.string.report_fail), 1);
        }

    }

    @Override
    protected void onDestroy() {
        // A dialog that is still showing is dismissed so it does not stay attached to the
        // destroyed activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

}
