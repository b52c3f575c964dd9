/*
 * Drives an app detail screen: it builds a detail fragment and an AppDetailPresenterImpl from the
 * launching intent, then repaints a collapsing header when the presenter calls back with
 * setAppDetail. The header style follows the data. If an ad icon URL and an ad color are both
 * present, it uses ad color gradients and then fades in the ad background. Otherwise it uses a
 * plain theme background, and when the icon loads it sets a cropped, blurred copy of the icon as
 * the app bar background. Shared fields such as adColor, hasAdBackground, the cached drawables and
 * scrollOffset tie the style code, the app bar offset listener and the pager tabs together.
 * Subclasses supply the hook, the load trigger and the page-selection hook.
 */
package cn.dradaria.neostore.ui.appdetail;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.dradaria.baseres.utils.ThemeUtils;
import cn.dradaria.neostore.ActivityTracker;
import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.PushMessageTracker;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.adapterinterface.AppDetailData;
import cn.dradaria.neostore.adapterinterface.AppStatusClickListener;
import cn.dradaria.neostore.base.BaseFragmentActivity;
import cn.dradaria.neostore.data.AppAdItem;
import cn.dradaria.neostore.data.Hook;
import cn.dradaria.neostore.data.VersionBean;
import cn.dradaria.neostore.presenter.AppDisplayStatus;
import cn.dradaria.neostore.presenter.CommentInstallPresenter;
import cn.dradaria.neostore.presenter.InstallPresenter;
import cn.dradaria.neostore.presenter.appdetail.AppDetailPresenterImpl;
import cn.dradaria.neostore.utils.BitmapBlurUtils;
import cn.dradaria.neostore.utils.FragmentUtils;
import cn.dradaria.neostore.utils.ImageLoader;
import cn.dradaria.neostore.utils.Logger;
import cn.dradaria.neostore.utils.StatusBarUtils;
import cn.dradaria.neostore.utils.ViewUtils;
import cn.dradaria.neostore.utils.stat.ExhibitionStat;
import cn.dradaria.neostore.view.HorizontalProgressInstallButton;
import cn.dradaria.neostore.view.InstallButtonComment;
import cn.dradaria.neostore.view.PagerSlidingTabStrip;
import cn.dradaria.neostore.viewadapter.DetailPagerAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import viewcontract.AppDetailView;
import presentercontract.AppDetailPresenter;

/**
 * Abstract screen base; subclasses implement createHook, loadAppDetail and onPageFragmentSelected,
 * which are called from initViews, onCreate and the page listener respectively.
 */
public abstract class NeoGameDetailActivity extends BaseFragmentActivity<AppDetailPresenter>
        implements AppDetailView, View.OnClickListener, AppStatusClickListener {

    private AppBarLayout appBar;
    private RelativeLayout rootLayout;
    private ViewPager viewPager;
    private RelativeLayout headerLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private PagerSlidingTabStrip tabStrip;
    private HorizontalProgressInstallButton installButton;
    private RelativeLayout bottomLayout;
    private InstallButtonComment commentButton;
    /**
     * Normalised ad color string set in setAppDetail. It is empty when there is no ad icon URL and
     * "#00ffffff" for the transparent cases, and it is read by every style and color helper below.
     */
    private String adColor = "";
    /**
     * Pixel sizes read once in initViews and used to compute the header scroll offset.
     */
    private int statusBarHeight;
    private int toolbarHeight;
    private ImageView appIcon;
    private TextView nameView;
    private TextView downloadCountView;
    private TextView sizeView;
    private RatingBar ratingBar;
    private ImageView favoriteButton;
    private ImageView unFavoriteIcon;
    private TextView officialView;
    private TextView adView;
    private TextView safeView;
    private ImageView backArrow;
    private TextView jinshanView;
    private TextView antiView;
    private RelativeLayout introLayout;
    private ImageView arrowView;
    private ImageView coverShadow;
    /**
     * Top-to-bottom ad gradient, built once in applyAdStyle and reused by the offset listener
     * whenever the tab strip returns to its gradient.
     */
    private Drawable adBackground;
    /**
     * Pages of the view pager. The detail fragment is always first; showRecommendTab appends the
     * recommend fragment. Every entry is cast to AdStyleAware in updateColorStyle.
     */
    private List<Fragment> fragments;
    private DetailPagerAdapter tabAdapter;

    private AppDetailFragment2 detailFragment;
    private RecommendFragment recommendFragment;
    /**
     * Latest ad item from updateAppAdItem; bindInstallPresenters attaches it to the install info
     * before building presenters.
     */
    private AppAdItem adItem;
    /**
     * Kept so updateAppAdItem can rebind the install presenters after the detail has arrived; it
     * stays null until then.
     */
    private AppDetailData appDetailData;

    /**
     * True once applyAdStyle runs and false after applyDefaultStyle. It selects header height,
     * status bar color and tab background.
     */
    private boolean hasAdBackground = false;
    /**
     * Last header offset in pixels, stored so a recommend fragment created later can scroll to the
     * same position.
     */
    private int scrollOffset;
    private boolean hasRecommendTab;

    /**
     * Pair of flags that make the offset listener switch the tab strip between solid color and
     * gradient only once per threshold crossing instead of on every scroll callback.
     */
    private boolean tabColorApplied;
    private boolean tabDrawableApplied;
    private int introHeight;

    /**
     * The URL of the icon already blurred. Once set, later icon callbacks skip the blur, so it
     * runs at most once per activity.
     */
    private String blurredIconUrl = "";
    /**
     * Set when the blurred icon background is applied; the offset listener then swaps the back
     * arrow between dark (collapsed) and white (expanded).
     */
    private boolean blurApplied = false;
    /**
     * Theme-colored rounded tab background, built lazily once and reused on every non-ad expand in
     * the offset listener.
     */
    private Drawable defaultBackground;

    /**
     * Shows each badge only for the listed states; otherwise the view keeps whatever visibility
     * the layout gave it.
     */
    private void showSafeBadges(AppDetailData data) {
        // 金山标识
        if (data.getJinshanState() == 2) {
            // The safe_pass string is a format whose single argument is filled with the check's
            // own label string.
            jinshanView.setText(String.format(getString(R.string.safe_pass), getString(R.string.jinshan_check)));
            jinshanView.setVisibility(View.VISIBLE);
        }
        // 安天标识，安天状态为2或者3显示
        if (data.getAntiState() == 2 || data.getAntiState() == 3) {
            antiView.setText(String.format(getString(R.string.safe_pass), getString(R.string.anti_check)));
            antiView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isColorStyle picks the ad color or window_background for the root and the collapsed scrim.
     * Text colors instead depend on isTransparentAdColor: dark text for the transparent ad color,
     * white otherwise.
     */
    private void updateColorStyle(boolean isColorStyle, String adColor) {
        Logger.w(tag, "updateUI isColorStyle: " + isColorStyle + " adColor : "+ adColor);
        if (isColorStyle) {
            rootLayout.setBackgroundColor(parseColorOrDefault(adColor));
            collapsingToolbar.setContentScrimColor(parseColorOrDefault(adColor));
            // The install and comment buttons are refreshed in both branches so they redraw
            // against the new background.
            installButton.refresh();
            commentButton.refresh();
        } else {
            int color = getResources().getColor(R.color.window_background);
            rootLayout.setBackgroundColor(color);
            collapsingToolbar.setContentScrimColor(color);
            installButton.refresh();
            commentButton.refresh();
        }

        // Even in the default style adColor is usually not "#00ffffff", so the header texts here
        // are white; they turn dark only when the ad color is the transparent value.
        nameView.setTextColor(getResources().getColor(isTransparentAdColor()? R.color.color_293156 : R.color.color_white_100));
        downloadCountView.setTextColor(getResources().getColor(isTransparentAdColor()? R.color.color_293156_56 : R.color.color_white_100));
        sizeView.setTextColor(getResources().getColor(isTransparentAdColor()? R.color.color_293156_56 : R.color.color_white_100));
        officialView.setTextColor(getResources().getColor(isTransparentAdColor()? R.color.color_293156_56 : R.color.color_white_100));
        adView.setTextColor(getResources().getColor(isTransparentAdColor()? R.color.color_293156_56 : R.color.color_white_100));
        safeView.setTextColor(getResources().getColor(isTransparentAdColor()? R.color.color_293156_56 : R.color.color_white_100));
        backArrow.setImageResource(isColorStyle ? R.drawable.ns_arrow_left_white : R.drawable.ns_arrow_left);
        collapsingToolbar.setCollapsedTitleTextColor(isColorStyle ? Color.WHITE : getResources().getColor(R.color.ns_title_color));

        // Indicator and selected-tab color stay color_main in both styles; only the unselected tab
        // text follows isColorStyle.
        tabStrip.setIndicatorColor(getResources().getColor(R.color.color_main));
        tabStrip.setTabTextColorDefault(getResources().getColor(isColorStyle ? R.color.color_white_100 : R.color.color_293156));
        tabStrip.setTabTextColor(getResources().getColor(R.color.color_main));
        tabStrip.refresh();
        bottomLayout.setBackgroundColor(getResources().getColor(isColorStyle? R.color.color_black_20 : R.color.transparent));

        // Every fragment in the list is cast to AdStyleAware, so any page added to fragments must
        // implement it. Fragments not yet attached are skipped and miss this update.
        for(Fragment fragment : fragments ) {
            Logger.d("AppDetailActivity", "colorStyle-setHasAdBackgroundStyle:%s", isColorStyle);
            if (fragment.isAdded()) {
                ((AdStyleAware)fragment).setAdStyle(isColorStyle, adColor);
            }
        }
    }

    /**
     * Forces every pixel fully opaque while keeping its RGB, so a transparent pixel 0x00000000
     * becomes opaque black 0xff000000. Used before blurring so transparent icon areas do not blur
     * into see-through patches.
     */
    public static Bitmap getUnTransparentBitmap(Bitmap srcBitmap){
        // Needs width*height ints, which is why setAppDetail shrinks the bitmap before calling
        // this.
        int allpixels[] = new int[srcBitmap.getHeight()*srcBitmap.getWidth()];
        srcBitmap.getPixels(allpixels, 0, srcBitmap.getWidth(), 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());
        for(int i = 0; i < allpixels.length; i++) {
            // 0xff << 24 is 0xff000000, so OR-ing sets the alpha byte to 255 and leaves red, green
            // and blue untouched.
            allpixels[i] |= 0xff << 24;
        }
        // Returns a new ARGB_8888 bitmap; the source bitmap is not modified.
        return Bitmap.createBitmap(allpixels, srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Only onPageSelected does work: it swaps which bottom button is visible and forwards the
     * selected fragment to the subclass.
     */
    private void setupPageListener() {
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages 0 and 2 show the install button and page 1 shows the comment button; any
                // other index leaves both as they were.
                if (position == 0 || position == 2) {
                    installButton.setVisibility(View.VISIBLE);
                    commentButton.setVisibility(View.GONE);
                } else if (position == 1) {
                    installButton.setVisibility(View.GONE);
                    commentButton.setVisibility(View.VISIBLE);
                }
                // The index is checked against fragments because the pager can report a position
                // that has no entry in this list.
                if (position < fragments.size()) {
                    onPageFragmentSelected(fragments.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds a vertical gradient in one color whose alpha runs from startAlpha at the top to
     * endAlpha at the bottom. For example, applyAdStyle uses 0 to 221 so the cover shadow fades in
     * downward.
     */
    private Drawable createGradientBackground(String color, int startAlpha, int endAlpha, boolean isRound) {
        int colors[] = new int[2];
        colors[0] = colorWithAlpha(color, startAlpha);
        colors[1] = colorWithAlpha(color, endAlpha);

        // Both stops come from colorWithAlpha, so an unparsable color string yields a
        // window_background gradient instead of failing.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        // The radii array holds x/y pairs for top-left, top-right, bottom-right and bottom-left,
        // so only the two top corners get the ns_16_dp radius.
        if (isRound) {
            int radius = getResources().getDimensionPixelSize(R.dimen.ns_16_dp);
            float[] borders = {radius, radius, radius, radius, 0, 0, 0, 0};
            gd.setCornerRadii(borders);
        }
        return gd;
    }

    /**
     * Any exception from Color.parseColor falls back to the window_background color, so callers
     * never see a parse error.
     */
    private int parseColorOrDefault(String color) {
        int result;
        try {
            result = Color.parseColor(color);
        } catch (Exception exception) {
            result = getResources().getColor(R.color.window_background);
        }
        return result;
    }

    /**
     * True only for the normalised transparent value that setAppDetail maps "#00000000" and "-99"
     * onto.
     */
    private boolean isTransparentAdColor() {
        return "#00ffffff".equals(adColor);
    }

    /**
     * Builds one InstallPresenter for the install button and one CommentInstallPresenter for the
     * comment button, both over the same install info and both reporting clicks to this activity.
     */
    private void bindInstallPresenters(AppDetailData appDetailData, boolean isAdLoaded) {
        try {
            // The ad item is written into the install info before the presenters are built, so a
            // rebind from updateAppAdItem includes it.
            if (adItem != null) {
                appDetailData.getInstallInfo().setAdItem(adItem);
            }
            int installType = appDetailData.getInstallInfo().getInstallType();
            int versionCode = appDetailData.getInstallInfo().getVersion().getVersionCode();

            // This reduces to skipping binding only when versionCode is 0 and installType is not
            // 0. For example, installType 2 with versionCode 0 binds nothing, while installType 0
            // always binds.
            if (!((installType == 0 || versionCode == 0) && installType != 0)) {
                InstallPresenter appDetailInstallPresenter = new InstallPresenter(appDetailData.getInstallInfo(),
                        isAdLoaded);
                appDetailInstallPresenter.setClickListener(this);
                installButton.setInstallPresenter(appDetailInstallPresenter);
                InstallPresenter commentInstallPresenter = new CommentInstallPresenter(appDetailData.getInstallInfo(),
                        this);
                commentInstallPresenter.setClickListener(this);
                commentButton.setInstallPresenter(commentInstallPresenter);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Order matters here: the views, the hook and the bundle must exist before the presenter and
     * the detail fragment are created, and the header offset is computed only after layout.
     */
    private void initViews() {
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        viewPager = findViewById(R.id.app_detail_viewpager);
        headerLayout = findViewById(R.id.app_detail_header);
        collapsingToolbar = findViewById(R.id.toolbar_layout);
        tabStrip = findViewById(R.id.app_detail_tabs);
        installButton = findViewById(R.id.btn_install);
        bottomLayout = findViewById(R.id.layout_bottom);
        // The subclass hook is created only when none is set yet; its prefix then gets the
        // APP_DETAIL name appended, and the install button receives the hook.
        if (hook == null) {
            hook = createHook();
        }
        // Each call appends the APP_DETAIL name again, so running initViews twice would repeat it
        // in the prefix.
        hook.setPrefix(hook.getPrefix() + ExhibitionStat.APP_DETAIL.name());
        Logger.d(tag, "initView-mHook: %s", hook.toString());
        installButton.setHook(hook);
        commentButton = findViewById(R.id.btn_comment);

        appIcon = findViewById(R.id.iv_app_detail_icon);
        nameView = findViewById(R.id.tv_app_detail_name);
        downloadCountView = findViewById(R.id.tv_app_detail_down_num);
        sizeView = findViewById(R.id.tv_app_detail_size);
        ratingBar = findViewById(R.id.ratting_app_detail_star);
        favoriteButton = findViewById(R.id.iv_app_detail_favorite);
        favoriteButton.setOnClickListener(this);
        unFavoriteIcon = findViewById(R.id.iv_app_detail_un_favorite);
        ImageView shareButton = findViewById(R.id.iv_app_detail_share);
        shareButton.setOnClickListener(this);

        officialView = findViewById(R.id.tv_official);
        adView = findViewById(R.id.tv_ad);
        safeView = findViewById(R.id.tv_safe);
        backArrow = findViewById(R.id.back_arrow);
        backArrow.setOnClickListener(this);
        jinshanView = findViewById(R.id.jinshan_tx);
        antiView = findViewById(R.id.anti_tx);
        introLayout = findViewById(R.id.intro_layout);
        arrowView = findViewById(R.id.arrow_detail);

        coverShadow = findViewById(R.id.cover_shadow);
        // The three heights are read in pixels and combined into the header scroll offset below.
        statusBarHeight = (int)this.getResources().getDimension(R.dimen.windows_status_bar_height);
        toolbarHeight = (int)getResources().getDimension(R.dimen.ns_40_dp);
        introHeight = (int)getResources().getDimension(R.dimen.ns_50_dp);

        // When the intent has no extras, an empty bundle is used so the keys below can still be
        // written for the presenter and the fragment.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Records hasAdBackground as it stands now; the style is only chosen later in
        // setAppDetail, so the fragment sees the value from before that call.
        bundle.putBoolean("has_ad_bg", hasAdBackground);
        try {
            // For a VIEW intent with data, three routes exist. An id query parameter means a
            // package name. Otherwise, with no appId, the last path segment is a numeric version
            // id. Otherwise appId is the numeric version id.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                String type = null;
                Uri uri = getIntent().getData();
                if (uri != null) {
                    String appId = uri.getQueryParameter("appId");
                    String packageName = uri.getQueryParameter("id");
                    String refer = bundle.getString("refer");
                    String romType = bundle.getString("type");
                    String chooseHot = bundle.getString("source"); // 搜索热词跳转

                    // With id present and startDownload=true in the query, the package name and
                    // startDownload=true are stored. Boolean.valueOf gives false when the
                    // parameter is absent.
                    if (!TextUtils.isEmpty(packageName)) {
                        bundle.putString("app_detail_pacakge_name", packageName);
                        bundle.putString("app_detail_refer", refer);
                        bundle.putString("app_detail_type", romType);
                        bundle.putBoolean("startDownload", Boolean.valueOf(uri.getQueryParameter("startDownload")));
                        // A non-empty "type" extra marks the route as from_rom; otherwise it is
                        // from_browser.
                        if (!TextUtils.isEmpty(romType)) {
                            type = "from_rom";
                            Logger.d(tag, "ACTION_VIEW-1:rom引流");
                        } else {
                            type = "from_browser";
                            Logger.d(tag, "ACTION_VIEW-1:浏览器引流");
                        }

                        // A matching "source" extra overrides the route type with that same
                        // literal string.
                        if ("搜索热词".equals(chooseHot)) {
                            type = chooseHot;
                            Logger.d(tag, "ACTION_VIEW-3:Search Hot word");
                        }
                    } else if (TextUtils.isEmpty(appId)) {
                        String versionId = uri.getLastPathSegment();
                        // A non-numeric segment throws here. The catch below then shows the no-app
                        // screen, and the rest of this branch's keys are never set.
                        bundle.putInt("app_detail_version_id", Integer.parseInt(versionId));
                        Logger.d(tag, "ACTION_VIEW-2:");
                    } else {
                        // A non-numeric appId makes parseInt throw, which reaches the catch below
                        // before this route's keys are stored.
                        boolean isStartDown = Boolean.valueOf(uri.getQueryParameter("startDownload"));
                        bundle.putInt("app_detail_version_id", Integer.parseInt(appId));
                        bundle.putBoolean("startDownload", isStartDown);
                        type = "from_all_search";
                        Logger.d(tag, "ACTION_VIEW-3:全局搜索");
                    }
                    // In the path-segment route type is still null here, so null is stored as the
                    // source type.
                    bundle.putString("app_detail_type_from", type);
                }
            } else {
                // Outside VIEW intents the source type comes from the hook instead of the URI.
                bundle.putString("app_detail_type_from", hook.getSource());
            }
        } catch (Exception e) {
            // Any parse failure in the URI handling ends up here and opens the no-app screen.
            Logger.e(e.getMessage());
            showNoAppStatus();
        }

        // The presenter receives the fully built bundle, so every key written above must be set
        // before this line.
        presenter = new AppDetailPresenterImpl(this, bundle, this);
        // The presenter's string form is passed into the same bundle before the detail fragment is
        // created from it.
        bundle.putString("appDetailPresenter", presenter.toString());
        detailFragment = AppDetailFragment2.newInstance(bundle);
        fragments = new ArrayList<>();
        fragments.add(detailFragment);
        // Starts with the detail_tab_normal titles; showRecommendTab later swaps in the detail_tab
        // titles.
        tabAdapter = new DetailPagerAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.detail_tab_normal), fragments);
        viewPager.setAdapter(tabAdapter);
        // Keeps up to two pages on each side alive; showRecommendTab raises this to 3 after adding
        // a page.
        viewPager.setOffscreenPageLimit(2);
        tabStrip.setViewPager(viewPager);
        setupPageListener();
        // Loading starts only after the adapter and the page listener are in place, so the results
        // can reach the views.
        presenter.loadData();

        // The header height is known only after layout, so the offset is computed in this
        // callback.
        ViewUtils.runOnLayout(headerLayout, new Runnable() {
            @Override
            public void run() {
                // Offset = -headerHeight + toolbar + status bar (+ intro when there is an ad
                // background). For example, header 600, toolbar 120 and status bar 72 give -408
                // without an ad background.
                if (hasAdBackground) {
                    applyScrollOffset(-headerLayout.getHeight() + toolbarHeight + statusBarHeight + introHeight);
                } else {
                    applyScrollOffset(-headerLayout.getHeight() + toolbarHeight + statusBarHeight);
                }
            }
        });
    }

    /**
     * Shows the detail arrow and makes the intro row open the scan-result toast with this data's
     * three states. A later refreshSafeStatus replaces this click listener.
     */
    private void setupVirusScan(AppDetailData data) {
        arrowView.setVisibility(View.VISIBLE);
        introLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VirusScanToastFragment.showToast(getSupportFragmentManager(), data.getAntiState(),
                        data.getJinshanState(), data.getBaiduState());
            }
        });
    }

    /**
     * The offset is stored before being forwarded so a fragment added later can reuse it.
     * Fragments get half the value, so -408 becomes scrollTo(-204).
     */
    private void applyScrollOffset(int offset) {
        Logger.d(tag, "showRecommendTab()-scroll:" + offset);
        scrollOffset = offset;
        if (detailFragment != null) {
            detailFragment.scrollTo(offset / 2);
        }
    }

    /**
     * Keeps the parsed RGB and replaces only the alpha. For example, "#ff7b7b7b" with alpha 46
     * gives 0x2e7b7b7b.
     */
    private int colorWithAlpha(String colorStr, int alpha) {
        int color = parseColorOrDefault(colorStr);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Clears the ad flag, uses light status bar icons except in the night theme, and repaints with
     * the non-color style.
     */
    private void applyDefaultStyle() {
        hasAdBackground = false;
        // A light status bar is requested only outside the night theme, matching the white or
        // black background built below.
        StatusBarUtils.setLightStatusBar(this, !ThemeUtils.isNightTheme(getResources()));
        // The rounded background is built once with the theme at that moment; later calls reuse it
        // unchanged.
        if (defaultBackground == null) {
            defaultBackground = createGradientBackground(ThemeUtils.isNightTheme(getResources()) ? "#ff000000" : "#ffffffff",
                    255, 255, true);
        }
        tabStrip.setBackground(defaultBackground);
        updateColorStyle(false, "");
    }

    /**
     * Returns early when FragmentUtils reports the activity invalid, so a late presenter callback
     * does not touch views.
     */
    private void applyAdStyle() {
        if (FragmentUtils.isActivityInvalid(this)) {
            return;
        }
        hasAdBackground = true;
        StatusBarUtils.setStatusBarColor(this, AppContext.getInstance().getColor(R.color.transparent), false);

        // Cover shadow runs from fully transparent to alpha 221 of the ad color; the tab gradient
        // continues from 221 to 255 so the two join.
        coverShadow.setBackground(createGradientBackground(adColor, 0, 221, false));
        coverShadow.setVisibility(View.VISIBLE);

        // The cached ad gradient is built from the adColor current at its first use; later ad
        // color changes do not rebuild it.
        if (adBackground == null) {
            adBackground = createGradientBackground(adColor, 221, 255, false);
        }
        tabStrip.setBackground(adBackground);
        // The transparent ad color keeps the non-color style, so the texts switch to their dark
        // variants.
        updateColorStyle(!isTransparentAdColor(), adColor);

        // With an ad background the offset also subtracts the intro height, so it is recomputed
        // once the header lays out again.
        ViewUtils.runOnLayout(headerLayout, new Runnable() {
            @Override
            public void run() {
                applyScrollOffset(-headerLayout.getHeight() + toolbarHeight + statusBarHeight + introHeight);
            }
        });
        Logger.d(tag, ": setHasAdBackgroundStyle end");
    }

    /**
     * True for null or an empty list.
     */
    public boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the presenter after the superclass has handled them.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Only the share, favorite and back views register this listener in initViews; any other
        // id does nothing.
        switch (v.getId()) {
            case R.id.iv_app_detail_share:
                presenter.share(v);
                break;
            case R.id.iv_app_detail_favorite:
                presenter.toggleFavorite(this);
                break;
            case R.id.back_arrow:
                finish();
                break;
        }
    }

    /**
     * setContentView must come before initViews because it looks up every view, and initViews
     * creates the presenter that later calls back into this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_detail);

        StatusBarUtils.setLightStatusBar(this, false);
        // loadAppDetail runs after initViews, so the subclass already has a presenter and views
        // available.
        initViews();
        PushMessageTracker.track(this, "打开通知栏进入消息页面：应用详情");
        loadAppDetail();
        ActivityTracker.getInstance().add(this);
    }

    /**
     * Does nothing when the bundle is null. Missing state keys read as 0 from getInt.
     */
    @Override
    public void refreshSafeStatus(int status, Bundle data) {
        Logger.d(tag, "refreshSafeStatus:" + status + ", bundle:" + data);
        // Returning early keeps any click listener that setupVirusScan set before.
        if (data == null) {
            return;
        }
        // Only status 0 or 3 shows the arrow; the arrow's visibility is not changed for other
        // statuses.
        if (status == 0 || status == 3) {
            arrowView.setVisibility(View.VISIBLE);
        }
        // The states are copied into finals so the click listener shows the values from this call.
        final int antiState = data.getInt("anti_state");
        final int jinshanState = data.getInt("jinshan_state");
        final int baiduState = data.getInt("baidu_state");
        // setOnClickListener replaces the listener that setupVirusScan may have set, so the toast
        // shows these newer states.
        introLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VirusScanToastFragment.showToast(getSupportFragmentManager(), antiState, jinshanState, baiduState);
            }
        });
    }

    /**
     * Fills the header, picks the ad or default style, starts icon and background loads, binds
     * install presenters and installs the app bar offset listener. Each call adds another offset
     * listener.
     */
    @Override
    public void setAppDetail(AppDetailData appDetailData, boolean isAdLoaded) {
        // Stored so updateAppAdItem can rebind the install presenters later.
        this.appDetailData = appDetailData;
        final String title = appDetailData.getTitle();
        nameView.setText(title);
        downloadCountView.setText(appDetailData.getDownloadCount());
        sizeView.setText(appDetailData.getSize());
        ratingBar.setRating(appDetailData.getRating());
        collapsingToolbar.setTitle(title);

        final String adIconUrl = appDetailData.getAdIconUrl();
        // Normalises the ad color: "#00000000" and "-99" both become "#00ffffff", and an empty ad
        // icon URL clears the color, which forces the default style below.
        adColor = appDetailData.getAdColor();
        if ("#00000000".equals(adColor)) {
            adColor = "#00ffffff";
        }
        if("-99".equals(adColor)) {
            adColor = "#00ffffff";
        }
        if (TextUtils.isEmpty(adIconUrl)) {
            adColor = "";
        }
        Logger.d(tag, "colorStyle-adIconUrl:%s;colorStyle-mAdColor:%s", adIconUrl, adColor);

        final String iconUrl = appDetailData.getIconUrl();
        // The icon callback sets the icon. It also blurs a copy into the app bar background, but
        // only when no ad icon and no ad color exist and no blur has run yet.
        ImageLoader.load(appDetailData.getIconUrl(), new ImageLoader.ImageLoadCallback() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource) {
                if (appIcon != null) {
                    appIcon.setImageBitmap(resource);
                }
                // A recycled bitmap can't be copied, so the blur is skipped after the icon is set.
                if (resource.isRecycled()) {
                    Logger.w(tag, "blur details:bitmap is recycled");
                    return;
                }

                // With any ad icon or ad color, the ad style owns the background and no blur is
                // drawn.
                if (!TextUtils.isEmpty(adIconUrl) || !TextUtils.isEmpty(adColor)) {
                    return;
                }

                if (!TextUtils.isEmpty(blurredIconUrl)) {
                    return;
                }
                // Both flags are set before the work below, so a repeated callback does not blur
                // again.
                blurredIconUrl = iconUrl;
                blurApplied = true;

                int oriW = resource.getWidth();
                int oriH = resource.getHeight();

                long startConvertTime = System.currentTimeMillis();
                long startConvertTime2 = System.currentTimeMillis();
                // A mutable-format ARGB_8888 copy is blurred so the loaded bitmap itself is not
                // changed.
                Bitmap convertBitmap = resource.copy(Bitmap.Config.ARGB_8888, false);
                long convertTime = System.currentTimeMillis() - startConvertTime2;


                // Scale 0.15 on both axes keeps the blur input small and cheap.
                Matrix matrix = new Matrix();
                float scale = 0.15f;
                matrix.postScale(scale, scale);

                long cutScaleStartTime = System.currentTimeMillis();
                // Takes the central 60% (starting at 20% on each axis) and scales it. For example,
                // a 200x200 icon gives a 120x120 crop from (40,40), scaled to 18x18.
                Bitmap cutBitmap = Bitmap.createBitmap(convertBitmap, (int) (oriW * 0.2), (int) (oriH * 0.2), (int) (oriW * 0.6), (int) (oriH * 0.6), matrix, true);
                long cutScaleTime = System.currentTimeMillis() - cutScaleStartTime;

                long transColorStartTime = System.currentTimeMillis();
                // Transparent pixels are made opaque before blurring, so the blur never produces
                // see-through patches.
                Bitmap unTraSparentBitmap = getUnTransparentBitmap(cutBitmap);
                long transColorTime = System.currentTimeMillis() - transColorStartTime;

                long blurStartTime = System.currentTimeMillis();
                final int blurRadius = 30;
                // Blurs with radius 30; the timings measured around each step go only into the log
                // message below.
                Bitmap blurredBitmap = BitmapBlurUtils.blur(unTraSparentBitmap, blurRadius, false);
                long blurTime = System.currentTimeMillis() - blurStartTime;
                long timeConsuming = System.currentTimeMillis() - startConvertTime;
                String detailMsg = "初始分辨率：" + oriW + "*" + oriH +
                        "\n最终分辨率：" + (blurredBitmap != null ? blurredBitmap.getWidth() : 0) + "*" + (blurredBitmap != null ? blurredBitmap.getHeight() : 0) +
                        "\n半径：" + blurRadius +
                        "；缩放：" + scale +
                        "\n宽度：" + 60 +
                        "%；高度：" + 60 + "%" +
                        "\n转换8888耗时：" + convertTime + "ms" +
                        "\n截取压缩耗时：" + cutScaleTime + "ms" +
                        "\n去透明色耗时：" + transColorTime + "ms" +
                        "\n模糊耗时：" + blurTime + "ms" +
                        "\n总体耗时：" + timeConsuming + "ms";
                Logger.i(tag, "blur details" + detailMsg);

                // The small blurred bitmap is stretched as the app bar background.
                BitmapDrawable blurredIconDrawable = new BitmapDrawable(getResources(), blurredBitmap);
                appBar.setBackground(blurredIconDrawable);
                // A uniform gray shadow at alpha 46 dims the blurred image so the white header
                // text stays readable.
                Drawable coverShadowDrawable = createGradientBackground("#ff7b7b7b", 46, 46, false);
                coverShadow.setBackground(coverShadowDrawable);
                coverShadow.setVisibility(View.VISIBLE);
                // Repaints with the non-color style after the blurred background is applied.
                updateColorStyle(false, "");
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (appIcon != null) {
                    appIcon.setImageDrawable(errorDrawable);
                }
            }
        });

        // Top margin in pixels for the app icon: 343 with the ad style and 232 otherwise.
        int defaultAppIconMargin;
        // The ad style needs both an ad icon URL and an ad color; after the normalisation above,
        // an empty URL always leads here.
        if (TextUtils.isEmpty(adIconUrl) || TextUtils.isEmpty(adColor)) {
            defaultAppIconMargin = 232;
            applyDefaultStyle();
        } else {
            defaultAppIconMargin = 343;
            applyAdStyle();
            // applyAdStyle already painted the color gradients, so the ad image arrives on top of
            // them later.
            ImageLoader.loadAdBackground(adIconUrl, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource) {
                    final BitmapDrawable backgroundDrawable = new BitmapDrawable(getResources(), resource);
                    // Fades the ad image in from alpha 0 to 255 over 500 ms.
                    final ValueAnimator animator = ValueAnimator.ofInt(0, 255);
                    animator.setDuration(500L);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int alpha = (int) animation.getAnimatedValue();
                            backgroundDrawable.setAlpha(alpha);
                            // The background is set again on each frame so the app bar redraws
                            // with the new alpha.
                            appBar.setBackground(backgroundDrawable);
                        }
                    });
                    animator.start();
                }
            });
        }

        // Binding runs after the style is chosen and uses any ad item already received.
        bindInstallPresenters(appDetailData, isAdLoaded);

        // setMargins takes pixels, so the values above are applied unscaled.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) appIcon.getLayoutParams();
        layoutParams.setMargins(0, defaultAppIconMargin, 0, 0);
        appIcon.setLayoutParams(layoutParams);
        // The app bar counts as fully collapsed when the absolute offset reaches its total scroll
        // range. Then the title shows, the status bar takes the ad color or window_background, and
        // the tab strip gets a solid background when there is no ad. Otherwise the expanded look
        // returns.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int width = appBarLayout.getWidth();
                int appBarLayoutHeight = appBarLayout.getHeight();
                // verticalOffset is 0 when expanded and grows more negative while collapsing, so
                // its absolute value is compared with the range.
                if (Math.abs(verticalOffset) >= appBar.getTotalScrollRange()) {
                    collapsingToolbar.setTitle(title);
                    if (blurApplied) {
                        backArrow.setImageResource(R.drawable.ns_arrow_left);
                    }
                    if (!hasAdBackground) {
                        tabStrip.setBackgroundColor(getResources().getColor(R.color.window_background));
                    }

                    // With an ad background the status bar uses the parsed ad color and dark icons
                    // are not requested; otherwise it uses window_background with dark icons.
                    int mBackgroundColor = hasAdBackground ? parseColorOrDefault(adColor) : getResources().getColor(R.color.window_background);
                    StatusBarUtils.setStatusBarColorWithStyle(NeoGameDetailActivity.this, mBackgroundColor, !hasAdBackground, false);
                } else {
                    if (blurApplied) {
                        backArrow.setImageResource(R.drawable.ns_arrow_left_white);
                    }
                    // A single space rather than the real title keeps the expanded header free of
                    // the title text while the header views show the name.
                    collapsingToolbar.setTitle(" ");
                    if (hasAdBackground) {
                        tabStrip.setBackground(adBackground);
                    } else {
                        tabStrip.setBackground(defaultBackground);
                    }
                    StatusBarUtils.resetStatusBarColor(NeoGameDetailActivity.this, AppContext.getInstance().getColor(R.color.transparent));
                }

                // Ad mode switches the tab strip to a solid color near the top. The threshold is
                // toolbarHeight plus twice the ViewCompat.e0 value of the collapsing toolbar.
                if (hasAdBackground) {
                    int minHeight = toolbarHeight;
                    // Visible header height: for example, a 900-pixel toolbar layout at offset
                    // -800 leaves 100, which is below a toolbarHeight of 120, so the solid color
                    // applies.
                    int currentHeight = verticalOffset + collapsingToolbar.getHeight();
                    // The transparent ad color uses window_background for the solid tab color
                    // instead of the see-through ad color.
                    if (currentHeight < minHeight + ViewCompat.e0(collapsingToolbar) * 2) {

                        // The two flags flip together, so each branch runs once per crossing, not
                        // once per scroll callback.
                        if (!tabColorApplied) {
                            if (isTransparentAdColor()) {
                                tabStrip.setBackgroundColor(getResources().getColor(R.color.window_background));
                            } else {
                                tabStrip.setBackgroundColor(parseColorOrDefault(adColor));
                            }
                            tabColorApplied = true;
                            tabDrawableApplied = false;
                        }
                    } else {
                        if (!tabDrawableApplied) {
                            tabStrip.setBackground(adBackground);
                            tabDrawableApplied = true;
                            tabColorApplied = false;
                        }
                    }
                }
            }
        });

        // Only official state 1 shows the badge; any other value hides it.
        if (appDetailData.getOfficialState() == 1) {
            officialView.setVisibility(View.VISIBLE);
            officialView.setText(R.string.is_official);
            officialView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ns_official2, 0, 0, 0);
        } else {
            officialView.setVisibility(View.GONE);
        }

        // Safe state 0 shows the safe label, the badges and the scan toast; 1 and 2 hide the label
        // and arrow; 3 shows the dangerous label with the toast. Other values change nothing.
        if (appDetailData.getSafeState() == 0) {
            safeView.setText(R.string.is_safe);
            safeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ns_safe, 0, 0, 0);
            showSafeBadges(appDetailData);
            setupVirusScan(appDetailData);
        } else if (appDetailData.getSafeState() == 1) {
            // States 1 and 2 are handled identically.
            safeView.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
        } else if (appDetailData.getSafeState() == 2) {
            safeView.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
        } else if (appDetailData.getSafeState() == 3) {
            safeView.setText(R.string.is_dangerous);
            safeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ns_red_warn, 0, 0, 0);
            setupVirusScan(appDetailData);
        }

        // Ad states 0 to 4 each set a label and icon; 4 uses the red warning, 1 to 3 the yellow
        // one. Other values leave adView unchanged.
        if (appDetailData.getAdState() == 0) {
            adView.setText(R.string.is_no_ad);
            adView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ns_ad, 0, 0, 0);
        } else if (appDetailData.getAdState() == 1) {
            adView.setText(R.string.is_has_inner_ad);
            adView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ns_yellow_warn, 0, 0, 0);
        } else if (appDetailData.getAdState() == 2) {
            adView.setText(R.string.is_has_push_ad);
            adView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ns_yellow_warn, 0, 0, 0);
        } else if (appDetailData.getAdState() == 3) {
            adView.setText(R.string.is_has_inner_push_ad);
            adView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ns_yellow_warn, 0, 0, 0);
        } else if (appDetailData.getAdState() == 4) {
            adView.setText(R.string.is_unknown_ad);
            adView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ns_red_warn, 0, 0, 0);
        }
    }

    /**
     * Skipped while finishing or before initViews has found the button.
     */
    @Override
    public void showCollectStatus(boolean isCollected) {
        if (!isFinishing() && favoriteButton != null) {
            favoriteButton.setImageResource(isCollected ? R.drawable.ns_favorite_selected : R.drawable.ns_favorite_unselected);
        }
    }

    /**
     * Opens the no-app screen and closes this one; initViews also calls it when the URI cannot be
     * parsed.
     */
    @Override
    public void showNoAppStatus() {
        Logger.w("packageinstaller", "showNoAppStatus");
        // The screen is started before finish so it replaces this activity.
        startActivity(new Intent(this, NoAppActivity.class));
        finish();
    }

    /**
     * Returns early when FragmentUtils reports the activity invalid. Otherwise it appends the
     * recommend fragment and switches the tab titles.
     */
    @Override
    public void showRecommendTab(String packageName, int currentVersionCode, String refer, int position) {
        if (FragmentUtils.isActivityInvalid(this)) {
            return;
        }
        // Set first so onClick(status, version) can move to the recommend page.
        hasRecommendTab = true;
        Logger.d(tag, "colorStyle-showRecommendTab:%s", hasAdBackground && !isTransparentAdColor());
        // The fragment is told to use the color style only with an ad background whose color is
        // not the transparent value, matching updateColorStyle.
        recommendFragment = RecommendFragment.newInstance(currentVersionCode, packageName, refer, position, hasAdBackground && !isTransparentAdColor());
        fragments.add(recommendFragment);
        // Raised to 3 so the added page stays alive with the others.
        viewPager.setOffscreenPageLimit(3);

        // Titles are swapped to detail_tab and the adapter and strip are refreshed so the new tab
        // appears.
        tabAdapter.setTitles(Arrays.asList(getResources().getStringArray(R.array.detail_tab)));
        tabAdapter.notifyDataSetChanged();
        tabStrip.refresh();
        // The fragment is scrolled to half the stored offset so it lines up with the header, in
        // the same way as applyScrollOffset.
        recommendFragment.scrollTo(scrollOffset / 2);
    }

    /**
     * Called from the page listener only for positions that have an entry in fragments.
     */
    protected abstract void onPageFragmentSelected(Fragment fragment);

    /**
     * Both branches show the selected icon and only the animation differs. On uncollect, the
     * unselected icon also fades in after 100 ms over 160 ms and stays visible because fillAfter
     * is set.
     */
    @Override
    public void startCollectAnimation(boolean wasCollected) {
        if (wasCollected) {
            favoriteButton.setImageResource(R.drawable.ns_favorite_selected);
            favoriteButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_collect));
        } else {
            favoriteButton.setImageResource(R.drawable.ns_favorite_selected);
            favoriteButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_uncollect));

            // AlphaAnimation runs from 0 to 1, so the unselected icon appears over the selected
            // one.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(160);
            alphaAnimation.setStartOffset(100);
            alphaAnimation.setFillAfter(true);
            unFavoriteIcon.startAnimation(alphaAnimation);
        }
    }

    /**
     * Stores the ad item for the next bind. If the detail is already here, it rebinds immediately
     * with isAdLoaded set to true.
     */
    @Override
    public void updateAppAdItem(AppAdItem appAdItem) {
        Logger.w(tag, "update AppAdItem :"+appAdItem.toString());
        adItem = appAdItem;
        // Before setAppDetail, only the stored item is kept; the first bind there picks it up
        // through adItem.
        if (appDetailData != null) {
            bindInstallPresenters(appDetailData, true);
        }
    }

    /**
     * Only the INSTALL_UPDATE, UNINSTALL and DOWNLOAD_IDL statuses with a non-null version act,
     * and only by moving to page 2 once a recommend tab exists.
     */
    @Override
    public void onClick(AppDisplayStatus status, VersionBean version) {
        if (status == AppDisplayStatus.INSTALL_UPDATE || status == AppDisplayStatus.UNINSTALL ||
                status == AppDisplayStatus.DOWNLOAD_IDL) {
            if (version == null) {
                return;
            }
            Logger.w(tag, "onClick():mHasRecommendTab:" + hasRecommendTab);
            // Page 2 is chosen only after showRecommendTab has run; before that the pager stays
            // where it is.
            if (hasRecommendTab) {
                viewPager.setCurrentItem(2);
            }
        }
    }

    /**
     * Called from onCreate after initViews, so the presenter and views already exist.
     */
    protected abstract void loadAppDetail();

    /**
     * Called from initViews only when no hook is set yet; the result gets the APP_DETAIL prefix
     * appended.
     */
    protected abstract Hook createHook();

}
