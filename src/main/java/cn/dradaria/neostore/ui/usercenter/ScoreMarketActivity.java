/*
 * Hosts the score market screen in R.id.content. The presenter, loaded in onCreate, picks either
 * the init fragment or a web fragment for a URL through the ScoreMarketView callbacks. A flag
 * tracks whether a started activity still owes a result. Back key presses and activity results are
 * passed to the web fragment when it is shown.
 */
package cn.dradaria.neostore.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import b2.ScoreMarketView;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.WebViewforFragment;
import cn.dradaria.neostore.base.BaseFragmentActivity;
import cn.dradaria.neostore.presenter.usercenter.ScoreMarketPresenterImpl;
import w1.ScoreMarketPresenter;

public class ScoreMarketActivity extends BaseFragmentActivity<ScoreMarketPresenter> implements
        ScoreMarketView {

    private ScoreMarketFragment scoreMarketFragment;

    /**
     * True from a startActivityForResult with a non-negative request code until onActivityResult;
     * onPause reads it to decide whether to finish.
     */
    private boolean waitingForResult;

    private void initPresenter() {
        presenter = new ScoreMarketPresenterImpl(this);
        presenter.attachView();
        presenter.loadData();
    }

    private void initViews() {
        setContentView(R.layout.activity_contain_fragment);
        setTitleResource(R.string.score_market);
        searchButtonLayout = (RelativeLayout) findViewById(R.id.search_button_layout);
        searchButtonLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        waitingForResult = false;
        WebViewforFragment fragment = scoreMarketFragment;
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Negative request codes expect no result, so they leave the flag unset.
        if (requestCode >= 0) {
            waitingForResult = true;
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved state is not passed on, so the base activity starts without restoring earlier
        // fragments and the presenter chooses what to show.
        super.onCreate(null);
        initViews();
        initPresenter();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        WebViewforFragment fragment = scoreMarketFragment;
        if (fragment != null) {
            // Back moves back in the web page's history first; only when it cannot does the key
            // reach the base class.
            if (keyCode == KeyEvent.KEYCODE_BACK && fragment.canGoBack()) {
                scoreMarketFragment.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishes when the activity leaves the foreground, except while waiting for a result from
        // a screen it started. Each visit reloads from scratch.
        if (!waitingForResult) {
            finish();
        }
    }

    @Override
    public void showScoreMarketInit() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().q();
        ScoreMarketInitFragment f = ScoreMarketInitFragment.newInstance(null);
        fragmentTransaction.C(R.id.content, f);
        fragmentTransaction.q();
    }

    @Override
    public void showScoreMarketResult(String url) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().q();
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        // Kept in the field so onKeyDown and onActivityResult reach this fragment; the URL travels
        // under web_url.
        scoreMarketFragment = ScoreMarketFragment.newInstance(bundle);
        fragmentTransaction.C(R.id.content, scoreMarketFragment);
        fragmentTransaction.q();
    }
}
