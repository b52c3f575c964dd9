/*
 * Hosts the points-zone screen: one fragment in the shared container layout, with the title bar's
 * right button showing an instruction icon. onClick opens the score-about page in WebViewActivity
 * for that button and closes the screen for the back control.
 */
package cn.dradaria.neostore.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.dradaria.neostore.R;
import cn.dradaria.neostore.WebViewActivity;
import cn.dradaria.neostore.base.BaseFragmentActivity;
import cn.dradaria.neostore.network.AccountConfig;
import cn.dradaria.neostore.utils.FragmentUtils;

/**
 * 积分专区入口
 */

public class ScoreZoneActivity extends BaseFragmentActivity implements View.OnClickListener {

    private BLEScanListener contentFragment;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_button_layout:
                // Explicit intent that carries the page title and the URL as extras.
                Intent webView = new Intent();
                webView.putExtra("webview_title", getResources().getString(R.string.score_about));
                webView.putExtra("webview_load_url", AccountConfig.getScoreAboutUrl());
                webView.setClass(this, WebViewActivity.class);
                startActivity(webView);
                break;
            case R.id.re_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain_fragment);
        setTitleResource(R.string.score_zone);
        ImageView rightButton = (ImageView) findViewById(R.id.search_button);
        rightButton.setImageResource(R.drawable.ns_score_instruction);
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up instead of being added again, which would stack a second copy.
        if (null != savedInstanceState) {
            contentFragment = (BLEScanListener) getSupportFragmentManager().findFragmentById(R.id.content);
        } else {
            // A missing index extra is passed on as -1.
            contentFragment = BLEScanListener.newInstance(getIntent().getIntExtra("index", -1));
            FragmentUtils.addFragment(getSupportFragmentManager(), contentFragment, R.id.content);
        }
    }
}
