/*
 * Shows the user center: avatar, name, points total, a sign entry, and links to the score zone,
 * score market, history, favorites, guess-you-like, settings and feedback. initViews binds the
 * views and fills them from locally saved account data before UserCenterPresenterImpl exists.
 * onCreate then creates the presenter and asks it to load user info and refresh the score; the
 * results come back through the UserCenterView callbacks. Most taps are forwarded to the
 * presenter's open methods. The sign entry opens either SignActivity or a SignDialog, depending on
 * a feature flag and the login state.
 */
package cn.dradaria.neostore.ui.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import views.UserCenterView;
import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.base.BaseFragmentActivity;
import cn.dradaria.neostore.model.AccountMgr;
import cn.dradaria.neostore.model.LoginInfo;
import cn.dradaria.neostore.model.ScoreManager;
import cn.dradaria.neostore.network.NetworkUtils;
import cn.dradaria.neostore.presenter.usercenter.UserCenterPresenterImpl;
import cn.dradaria.neostore.utils.DialogUtils;
import cn.dradaria.neostore.utils.ImageLoader;
import cn.dradaria.neostore.utils.PreferenceUtils;
import cn.dradaria.neostore.view.RoundImageView;
import cn.dradaria.neostore.view.ToastUtil;
import config.AppConfig;
import presenters.UserCenterPresenter;

public class UserCenterActivity extends BaseFragmentActivity<UserCenterPresenter>
        implements UserCenterView, OnClickListener {

    private TextView accountIdTv;
    private TextView accountScoreTv;
    private TextView signTv;
    private RoundImageView avatarView;
    private View scoreLayout;
    private View guessView;
    private View guessLine;

    private void initViews() {
        avatarView = (RoundImageView) findViewById(R.id.head);
        accountIdTv = (TextView) findViewById(R.id.account_id);
        // The name, score text and avatar share one action: each opens the account page through
        // the presenter.
        accountIdTv.setOnClickListener(new AccountClickListener());
        accountScoreTv = ((TextView) findViewById(R.id.account_score));
        accountScoreTv.setOnClickListener(new AccountClickListener());
        avatarView.setOnClickListener(new AccountClickListener());

        // The square default avatar stays until loadUserInfo or the presenter supplies a picture.
        avatarView.setRoundEffect(false);
        avatarView.setImageResource(R.drawable.ns_default_head);

        signTv = (TextView) findViewById(R.id.user_center_sign);
        signTv.setOnClickListener(this);

        scoreLayout = findViewById(R.id.user_center_score_layout);
        findViewById(R.id.user_center_score_zone).setOnClickListener(this);
        findViewById(R.id.user_center_score_market).setOnClickListener(this);

        TextView compaingTv = (TextView) findViewById(R.id.user_center_compaign);
        compaingTv.setOnClickListener(this);

        TextView couponTv = (TextView) findViewById(R.id.user_center_coupon);
        couponTv.setOnClickListener(this);

        TextView giftTv = (TextView) findViewById(R.id.user_center_gift);
        giftTv.setOnClickListener(this);

        TextView appointTv = (TextView) findViewById(R.id.user_center_appoint);
        appointTv.setOnClickListener(this);

        TextView historyTv = (TextView) findViewById(R.id.user_center_history);
        historyTv.setOnClickListener(this);

        TextView favoriteTv = (TextView) findViewById(R.id.user_center_favorite);
        favoriteTv.setOnClickListener(this);

        guessView = findViewById(R.id.user_center_guess);
        guessLine = findViewById(R.id.user_center_guess_line);
        guessView.setOnClickListener(this);
        // The guess-you-like entry and its divider start hidden and are shown only by
        // onIsShowGuessYouLike.
        guessView.setVisibility(View.GONE);
        guessLine.setVisibility(View.GONE);

        TextView settingTv = (TextView) findViewById(R.id.user_center_setting);
        settingTv.setOnClickListener(this);
        ImageView settingIv = (ImageView) findViewById(R.id.search_button);
        // The title bar's search button is reused as the settings entry; its layout routes to
        // openSettings in onClick.
        settingIv.setImageResource(R.drawable.ns_settings);

        TextView feedbackTv = (TextView) findViewById(R.id.user_center_feedback);
        feedbackTv.setOnClickListener(this);

        // Both read only local data, so cached values are on screen before the presenter is
        // created in onCreate.
        loadUserInfo();
        refreshScoreVisibility();
    }

    private void loadUserInfo() {
        // Saved profile data is shown only when the avatar or the nickname is non-empty. The
        // avatar is passed as not logged in, which still loads any usable URL.
        LoginInfo info = AccountMgr.getInstance().getUserInfoPref();
        if (!TextUtils.isEmpty(info.getAvatar())
                || !TextUtils.isEmpty(info.getNickName())) {
            showUserHead(false, info.getAvatar());
            showUserName(info.getNickName());
        }
    }

    private void refreshScoreVisibility() {
        AppConfig appConfig = AppConfig.getInstance();
        // When score access is off, the score text, the sign entry and the score links are all
        // hidden.
        if (appConfig.isScoreAccess()) {
            accountScoreTv.setVisibility(View.VISIBLE);
            signTv.setVisibility(View.VISIBLE);
            scoreLayout.setVisibility(View.VISIBLE);
            if (AccountMgr.getInstance().getLoginStatus()) {
                // Logged-in users see the last saved score. A missing or empty preference falls
                // back to "0", so a blank value is shown as score_value formatted with 0.
                String score = PreferenceUtils.getString(AppContext.getInstance(),
                        "score", "0");
                if (TextUtils.isEmpty(score)) {
                    score = "0";
                }
                showScore(getString(R.string.score_value, score));
            } else {
                // Logged-out users see a prompt to log in for scores instead of a number.
                showScore(AppContext.getAppResources().getString(R.string.log_to_get_scores));
            }
        } else {
            accountScoreTv.setVisibility(View.GONE);
            signTv.setVisibility(View.GONE);
            scoreLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void modifyUserHeadFail(String result) {
        ToastUtil.showText(result, Toast.LENGTH_LONG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the presenter first; request code 30, which SignActivity uses for
        // the score zone and market, also refreshes the score.
        presenter.onActivityResult(this, requestCode, resultCode, data);
        if (requestCode == 30) {
            presenter.refreshScore();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.re_back) {
            finish();
        } else if (viewId == R.id.search_button_layout) {
            presenter.openSettings(this);

        } else if (viewId == R.id.user_center_sign) {
            // With the flag on, the sign entry always opens SignActivity, without the login and
            // network checks below.
            if(cn.dradaria.neostore.view.FeatureFlags.useSignPage){
                SignActivity.showSignActivity(this);
                return;
            }

            if (AccountMgr.getInstance().getLoginStatus()) {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtil.showRes(R.string.load_no_net,Toast.LENGTH_LONG);
                    return;
                }

                // The signed state is read from the label, which showSignFlag sets. Only when the
                // label equals the sign string is the user treated as not yet signed, and the sign
                // request recorded. Any other text opens the dialog in signed mode.
                boolean isSigned = true;
                if (signTv.getText().equals(AppContext.getAppResources().getString(R.string.sign))) {
                    isSigned = false;
                    ScoreManager.INSTANCE.recordSign("request_sign");
                }
                SignDialog.show(getSupportFragmentManager(), isSigned);
            } else {
                // Logged-out users get a login prompt instead of the dialog.
                DialogUtils.showLoginDialog(this, AppContext.getAppResources()
                        .getString(R.string.sign_after_login));
            }
        } else if (viewId == R.id.user_center_score_zone) {
            presenter.openScoreZone(this);
        } else if (viewId == R.id.user_center_score_market) {
            presenter.openScoreMarket(this);
        } else if (viewId == R.id.user_center_compaign) {
            // the campaign entry has no action
        } else if (viewId == R.id.user_center_history) {
            presenter.openHistory(this);
        } else if (viewId == R.id.user_center_favorite) {
            presenter.openFavorite(this);
        } else if (viewId == R.id.user_center_guess) {
            presenter.openGuessYouLike(this);
        } else if (viewId == R.id.user_center_setting) {
            presenter.openSettings(this);
        } else if (viewId == R.id.user_center_feedback) {
            presenter.openFeedback(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gui_activity_user_center);
        setTitleResource(R.string.gui_user_center);
        initViews();
        // The presenter is created only after initViews, so every view field is set before start
        // and the loading calls can report back into them.
        presenter = new UserCenterPresenterImpl(this);
        presenter.start();
        presenter.loadUserInfo();
        presenter.refreshScore();
    }

    @Override
    public void onIsShowGuessYouLike(boolean show) {
        if (show) {
            guessLine.setVisibility(View.VISIBLE);
            guessView.setVisibility(View.VISIBLE);
        } else {
            guessLine.setVisibility(View.GONE);
            guessView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with a null permissions array are not forwarded to the presenter.
        if (permissions != null) {
            presenter.onRequestPermissionsResult(this, requestCode, grantResults);
        }
    }

    @Override
    public void onStartLoading() {

    }

    @Override
    public void requestPermission(int requestCode, String[] permission) {

    }

    @Override
    public void showScore(String scoreDesc) {
        accountScoreTv.setText(scoreDesc);
    }

    @Override
    public void showSignFlag(String text) {
        signTv.setText(text);
    }

    @Override
    public void showUserHead(Bitmap bmp) {
        // A null bitmap falls back to the square default avatar; a real bitmap is drawn round.
        if (bmp == null) {
            avatarView.setRoundEffect(false);
            avatarView.setImageResource(R.drawable.ns_default_head);
        } else {
            avatarView.setRoundEffect(true);
            avatarView.setImageBitmap(bmp);
        }
    }

    @Override
    public void showUserName(String name) {
        accountIdTv.setText(name);
    }

    @Override
    public void showUserHead(boolean isLogin, String headUrl) {
        // An empty URL, or one containing "noavatar", uses the square default. Any other URL is
        // loaded round, with the default as placeholder, the same way whether or not isLogin is
        // set.
        avatarView.setRoundEffect(true);
        if (TextUtils.isEmpty(headUrl) || headUrl.contains("noavatar")) {
            avatarView.setRoundEffect(false);
            avatarView.setImageResource(R.drawable.ns_default_head);
        } else if (isLogin) {
            ImageLoader.loadImage(headUrl, avatarView, R.drawable.ns_default_head);
        } else {
            ImageLoader.loadImage(headUrl, avatarView, R.drawable.ns_default_head);
        }
    }

    /**
     * Sends every account-related tap to the presenter's account page, using this activity as the
     * context.
     */
    private class AccountClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            presenter.openAccount(UserCenterActivity.this);
        }
    }
}
