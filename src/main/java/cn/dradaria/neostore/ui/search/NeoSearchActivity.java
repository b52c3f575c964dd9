/*
 * Abstract search screen that shows one fragment at a time in content_view: hot words and history,
 * real-time suggestions, or results, swapped as the presenter calls back through SearchContract.
 * initViews reads the keyword, display keyword and origin page from the launching intent, then
 * builds, starts and loads a SearchPresenter. When opened from the home page it plays an entrance
 * animation before showing the hot-word fragment; otherwise it shows that fragment at once.
 * Listener callbacks from the search view forward typing and submission to the presenter.
 * Subclasses supply the Hook parcelables handed to fragments and react when suggestions or results
 * appear, or when a pending redirect remains at destroy.
 */
package cn.dradaria.neostore.ui.search;

import contract.SearchContract;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.dradaria.neostore.ActivityTracker;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.base.BaseFragmentActivity;
import cn.dradaria.neostore.data.Hook;
import cn.dradaria.neostore.model.KeyWord;
import cn.dradaria.neostore.presenter.search.SearchPresenter;
import cn.dradaria.neostore.utils.DownloadReporter;
import cn.dradaria.neostore.utils.Logger;
import cn.dradaria.neostore.utils.stat.SearchStat;
import cn.dradaria.neostore.utils.stat.StatCollector;
import cn.dradaria.neostore.view.CustomSearchView;

public abstract class NeoSearchActivity extends BaseFragmentActivity<SearchPresenter>
        implements CustomSearchView.OnSearchListener,
        CustomSearchView.OnSearchActionListener, SearchContract {

    public static final String KEY_SOURCE = "key_source";
    public static final String KEYWORD = "keyword";
    public static final String DISPLAY_KEYWORD = "displaykeyword";
    public static final String FROM = "mFrom";
    public static final String APP_LIST_TYPE = "app_list_type";
    private static final String TAG = "SearchActivity";
    /**
     * Value of the FROM extra, set only in initViews; it decides back handling and whether finish
     * suppresses the exit transition.
     */
    private String fromPage;

    private CustomSearchView searchView;

    private ImageView backArrow;

    private TextView searchText;

    private LinearLayout contentView; // 除箭头和搜索框外的View

    private ImageView searchIcon;

    /**
     * Pixel size of ns_36_dp: the content starts this far below its place and slides up to 0 in
     * playEntranceAnimation.
     */
    private int contentOffset;

    private LinearLayout searchHintLayout;

    /**
     * Shared by onBackPressed and finishActivity. From home it returns RESULT_OK; either way
     * finish runs, and the overridden finish drops the transition for the home case.
     */
    private void handleBack() {
        if (isFromHome()) {
            finishWithResult();
        } else {
            searchView.hideKeyboard();
            finish();
        }
    }

    private void initViews() {
        contentView = findViewById(R.id.content_view);
        searchView = findViewById(R.id.search_layout);

        backArrow = searchView.findViewById(R.id.iv_back_arrow);
        searchHintLayout = searchView.findViewById(R.id.ll_search_hint);
        searchIcon = searchView.findViewById(R.id.img_search);
        searchText = searchView.findViewById(R.id.search_text);

        searchView.setOnSearchListener(this);
        searchView.setOnSearchActionListener(this);

        String keyWord = "";
        String displayKeyWord = "";
        // getStringExtra returns null for a missing extra, so KeyWord can receive nulls even with
        // an intent present.
        Intent intent = getIntent();
        if (intent != null) {
            keyWord = intent.getStringExtra(KEYWORD);
            displayKeyWord = intent.getStringExtra(DISPLAY_KEYWORD);
            fromPage = getIntent().getStringExtra(FROM);
        }
        contentOffset = getResources().getDimensionPixelSize(R.dimen.ns_36_dp);

        // The presenter is created and started before either branch below can show a fragment or
        // call it.
        presenter = new SearchPresenter(this, new KeyWord(displayKeyWord, keyWord));
        presenter.start();
        presenter.loadData();

        // From home, views are hidden and offset now, and the animation is posted so it runs after
        // onCreate returns; it reads searchIcon's width.
        if (isFromHome()) {
            resetEntranceState();
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    playEntranceAnimation();
                }
            });
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            showHotWordAndHistoryFragment();
        }
        // This runs for both branches after the earlier mode was set.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
    }

    /**
     * Start values for the entrance: the back arrow and text sit 100 px to the right and
     * transparent, the content sits contentOffset lower and transparent; playEntranceAnimation
     * brings each back to 0 and alpha 1.
     */
    private void resetEntranceState() {
        backArrow.setTranslationX(100.0f);
        backArrow.setAlpha(0);

        searchText.setTranslationX(100.0f);
        searchText.setAlpha(0);

        contentView.setTranslationY(contentOffset);
        contentView.setAlpha(0);

        searchIcon.setVisibility(View.VISIBLE);
    }

    private boolean isFromHome() {
        // Exact string match; a null fromPage gives false.
        return "HomeActivity".equals(fromPage);
    }

    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        if (isFromHome()) {
            // Applies to every finish path, so a screen opened from home closes with no exit
            // animation.
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Keeps a single fragment in content_view. commit schedules the transaction rather than
     * running it at once.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment oldFragment = fragmentManager.findFragmentById(R.id.content_view);
        if (oldFragment != null) {
            transaction.remove(oldFragment);
        }
        transaction.replace(R.id.content_view, fragment);
        transaction.commit();
    }

    private void playEntranceAnimation() {
        ObjectAnimator translationX1 = ObjectAnimator.ofFloat(backArrow, "translationX", 0.0f);
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(backArrow, "alpha", 1f);
        ObjectAnimator translationX2 = ObjectAnimator.ofFloat(searchText, "translationX", 0.0f);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(searchText, "alpha", 1f);
        // The hint slides left by the icon width plus 8 px; an icon 48 px wide gives -56.
        ObjectAnimator translationX3 = ObjectAnimator.ofFloat(searchHintLayout, "translationX",
                -searchIcon.getWidth() - 8);
        ObjectAnimator translationY2 = ObjectAnimator.ofFloat(contentView, "translationY", 0);
        ObjectAnimator alpha3 = ObjectAnimator.ofFloat(contentView, "alpha", 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        // All seven animators run together for 250 ms; the hot-word fragment and keyboard appear
        // only when the set ends.
        animatorSet.playTogether(translationX1, alpha1, translationX2, alpha2, translationX3, translationY2, alpha3);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The activity may be destroyed or finishing by the time the animation ends, and
                // committing a fragment then is skipped. isDestroyed exists only from API 17,
                // hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                    return;
                }
                if (isFinishing()) {
                    return;
                }
                showHotWordAndHistoryFragment();
                searchView.showKeyboard();
            }
        });
        animatorSet.setDuration(250);
        animatorSet.start();
    }

    @Override
    public void finishActivity() {
        handleBack();
    }

    @Override
    public void hideSoftInput() {
        searchView.hideKeyboard();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set for the lifetime of this screen and cleared to null in onDestroy.
        StatCollector.searchSource = SearchStat.SEARCH_DEFAULT_WORD;

        setContentView(R.layout.search_activity);
        initViews();
        ActivityTracker.getInstance().register(this);
        Intent intent = getIntent();
        // A VIEW intent carrying KEYWORD starts a search right away; searchByWord ignores a null
        // or blank word.
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            String feature = intent.getStringExtra("feature");
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                searchByWord(bundle.getString(KEYWORD));
            }
            Logger.v("neodeeplink",feature + ":" + bundle);
        }
    }

    @Override
    protected void onDestroy() {
        // A status of -1 with a non-empty pending search is passed to the subclass before
        // DownloadReporter is reset.
        if (DownloadReporter.status == -1 && !TextUtils.isEmpty(DownloadReporter.pendingSearch)) {
            onPendingRedirectHandled();
        }
        DownloadReporter.reset();
        super.onDestroy();
        StatCollector.searchSource = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        searchView.hideKeyboard();
    }

    @Override
    public void realTimeSearch(String word) {
        // Unlike searchByWord, the text is passed on without any blank check.
        presenter.queryRealTime(word);
    }

    /**
     * get first page data
     *
     * @param word String
     */
    @Override
    public void searchByWord(String word) {
        // isEmpty runs first, so null never reaches trim; "   " trims to empty and is skipped.
        if (!TextUtils.isEmpty(word) && !TextUtils.isEmpty(word.trim())) {
            presenter.searchResultByKeyWord(word);
        }
    }

    @Override
    public void showHotWordAndHistoryFragment() {
        Logger.d(TAG, "showHotWordAndHistoryFragment ");
        showFragment(HotWordFragment.newInstance());
    }

    @Override
    public void showRealTimeSearchFragment(String word) {
        Logger.d(TAG, "showRealTimeSearchFragment ");
        Fragment fragment = RealTimeSearchFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString(KEYWORD, word);
        // Each real-time fragment gets a fresh hook from the subclass for the current word.
        bundle.putParcelable("hook", createHook(word));
        fragment.setArguments(bundle);

        showFragment(fragment);
        // The keyboard is kept up while suggestions show, then the subclass is notified.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        onRealTimeSearchShown(word);
    }

    @Override
    public void showSearchHint(KeyWord keyword) {
        searchView.setHint(keyword);
    }

    /**
     * new a search result
     *
     * @param word String
     */
    @Override
    public void showSearchResultFragment(String word, String source) {
        Bundle args = new Bundle();
        // List type 5 is fixed for search results; the keyboard is hidden once results show.
        args.putInt(APP_LIST_TYPE, 5);
        args.putString(KEYWORD, word);
        args.putString(KEY_SOURCE, source);
        args.putParcelable("hook", createResultHook(word, source));
        Fragment fragment = SearchResultFragment.newInstance(args);
        showFragment(fragment);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        onSearchResultShown(word, source);
    }

    @Override
    public void showSearchTitle(String title, boolean isFrom3D) {
        searchView.setTitle(title, isFrom3D);
    }

    /**
     * Called once per real-time suggestion fragment, with the typed word.
     */
    protected abstract Hook createHook(String word);

    @NonNull
    protected abstract Hook createResultHook(String word, String source);

    /**
     * Called only from onDestroy, when DownloadReporter still holds a pending search.
     */
    protected abstract void onPendingRedirectHandled();

    protected abstract void onRealTimeSearchShown(String word);

    protected abstract void onSearchResultShown(String word, String source);
}
