/*
 * Shows the points sign-in screen in a single fragment container. onCreate first inflates the
 * layout and hides the title bar's right-hand button, then builds a ScoreSignPresenter and asks it
 * to load the sign state. Each of the two view callbacks puts a fragment into R.id.content: a
 * ScoreSignFragment for the sign-in view, or a web fragment aimed at the sign-result address.
 */
package cn.dradaria.neostore.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import cn.dradaria.neostore.R;
import cn.dradaria.neostore.WebViewforFragment;
import cn.dradaria.neostore.base.BaseFragmentActivity;
import cn.dradaria.neostore.network.AccountConfig;
import cn.dradaria.neostore.presenter.usercenter.ScoreSignPresenter;
import presenterapi.ScoreSignContract;
import viewapi.ScoreSignView;

/**
 * 积分签到
 */

public class ScoreSignActivity extends BaseFragmentActivity<ScoreSignContract> implements ScoreSignView {
    /**
     * Runs after initViews, so the R.id.content container already exists before the presenter can
     * reach either fragment callback.
     */
    private void initPresenter() {
        presenter = new ScoreSignPresenter(this);
        presenter.init();
        // A missing hasSigned extra is read as not yet signed.
        presenter.loadSignState(this, getIntent().getBooleanExtra("hasSigned", false));
    }

    private void initViews() {
        setContentView(R.layout.activity_contain_fragment);
        setTitleResource(R.string.sign);
        searchButtonLayout = (RelativeLayout) findViewById(R.id.search_button_layout);
        searchButtonLayout.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initPresenter();
    }


    @Override
    public void showScoreSignInit() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.C(R.id.content, ScoreSignFragment.newInstance(null));
        transaction.q();
    }

    @Override
    public void showScoreSignResult() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        // The result address is taken from AccountConfig on each call and passed to the web
        // fragment under the web_url key.
        args.putString("web_url", AccountConfig.getSignResultUrl());

        WebViewforFragment signResultFragment = WebViewforFragment.newInstance(args);
        transaction.C(R.id.content, signResultFragment);
        transaction.q();
    }
}
