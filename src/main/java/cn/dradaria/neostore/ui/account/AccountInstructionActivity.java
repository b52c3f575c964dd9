/*
 * Entry screen of the account module with two buttons: login opens LoginActivity and register
 * opens SmsRegistActivity, each finishing this screen so that back does not return to it. onCreate
 * inflates the views after the base setup and registers with ActivityHelper. onResume then paints
 * the status bar white after the base class has applied its own color.
 */
package cn.dradaria.neostore.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.utils.StatusBarUtils;

/**
 * 进入帐户模块的指引界面
 */

public class AccountInstructionActivity extends BaseAccountActivity implements android.view.View.OnClickListener {
    private Button loginButton;
    private Button registButton;

    /**
     * 初始化控件
     */
    private void initViews() {
        setContentView(R.layout.activity_account_instruction);
        loginButton = (Button) findViewById(R.id.account_login);
        registButton = (Button) findViewById(R.id.account_regist);
        loginButton.setOnClickListener(this);
        registButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Matching is by view reference; clicks from any other view are ignored.
        if (v.equals(loginButton)) {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivity(loginIntent);
            finish();
        } else if (v.equals(registButton)) {
            Intent registIntent = new Intent(this, SmsRegistActivity.class);
            startActivity(registIntent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		initViews();
        ActivityHelper.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtils.setStatusBarColor(this, AppContext.getAppResources().getColor(R.color.color_white_100),Boolean.TRUE);
    }
}
