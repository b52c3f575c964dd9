/*
 * Hosts an app's detail screen as a collapsing header over a tab pager holding info and comment
 * pages, plus a recommendation page added later. Subclasses supply the load step and the hook;
 * onCreate builds the views, reads deep-link or launch extras into a Bundle, and hands that Bundle
 * to the presenter and the page fragments. The presenter calls back through the view interface:
 * setAppDetail fills the header, picks one of three header looks (ad image with ad color, blurred
 * copy of the icon, or plain white), and binds install presenters to both bottom buttons. A shared
 * scroll offset, the ad color string and the hasAdBackground flag tie the header, tab strip and
 * fragments together, so style changes are pushed to every added fragment.
 */
package cn.dradaria.neostore;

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
import cn.dradaria.neostore.ui.appdetail.AdStyleAware;
import cn.dradaria.neostore.ui.appdetail.AppDetailCommentFragment;
import cn.dradaria.neostore.ui.appdetail.AppDetailFragment;
import cn.dradaria.neostore.ui.appdetail.AppDetailRecommendFragment;
import cn.dradaria.neostore.ui.appdetail.NoAppActivity;
import cn.dradaria.neostore.ui.appdetail.VirusScanToastFragment;
import cn.dradaria.neostore.utils.BitmapBlurUtils;
import cn.dradaria.neostore.utils.FragmentUtils;
import cn.dradaria.neostore.utils.ImageLoader;
import cn.dradaria.neostore.utils.NeoLog;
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

import presenters.AppDetailPresenter;
import views.AppDetailView;

/**
 * Abstract detail screen whose subclasses decide how the app detail is loaded and which hook tags
 * its install button; it also listens for clicks and for install-status clicks from its install
 * presenters.
 */
public abstract class NeoAppDetailActivity extends BaseFragmentActivity<AppDetailPresenter> implements AppDetailView, View.OnClickListener, AppStatusClickListener {
    /**
     * True only while the ad-image header style is active; set by applyAdBackgroundStyle and
     * cleared by resetToDefaultStyle, and read by the app bar offset listener to decide whether
     * the tab strip needs recoloring.
     */
    private boolean hasAdBackground = false;
    private boolean hasRecommendTab;
    /**
     * Ad color string taken from the detail data; it is cleared when there is no ad icon, and
     * "#00000000" is rewritten to "#00ffffff" so one sentinel marks a fully transparent ad color.
     */
    private String adColor = "";
    private PagerSlidingTabStrip tabStrip;
    /**
     * Icon URL that has already been blurred into the header; once non-empty, later icon loads
     * skip the blur work.
     */
    private String blurredIconUrl = "";
    /**
     * Set once the blurred-icon header is used, so the back arrow switches between white and dark
     * as the toolbar collapses and expands.
     */
    private boolean useBlurredIcon = false;

    private ViewPager viewPager;
    private ImageView appIcon;
    private TextView nameText;
    private TextView downloadNumText;
    private TextView sizeText;
    private RatingBar ratingBar;
    private ImageView favoriteButton;
    private ImageView unFavoriteButton;
    private TextView officialText;
    private TextView adText;
    private TextView safeText;
    private HorizontalProgressInstallButton installButton;
    private InstallButtonComment commentButton;

    private AppDetailFragment infoFragment;
    private AppDetailCommentFragment commentFragment;
    private AppDetailRecommendFragment recommendFragment;
    private DetailPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    private TextView jinshanText;
    private TextView antiText;
    private RelativeLayout introLayout;
    private ImageView arrowDetail;
    private ImageView backArrow;
    private ImageView coverShadow;

    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBar;
    private RelativeLayout headerLayout;
    private int toolbarHeight;

    private int statusBarHeight;
    /**
     * Last offset passed to applyScrollOffset, kept so a recommendation page created later can
     * receive the same half value.
     */
    private int scrollOffset;
    private RelativeLayout rootLayout;
    /**
     * tabBgCollapsed and tabBgExpanded record which tab strip background is in place, so each
     * offset callback repaints only when the collapse state actually changes.
     */
    private boolean tabBgCollapsed;
    private boolean tabBgExpanded;
    private RelativeLayout bottomLayout;
    /**
     * Extra header space reserved when the ad background is shown; it is added into the scroll
     * offset only in that case.
     */
    private int adTabExtraOffset;
    /**
     * Latest ad item from the presenter; it is attached to the app info each time install
     * presenters are bound.
     */
    private AppAdItem adItem;
    /**
     * Detail data from the last setAppDetail call; stays null until then, which is how
     * updateAppAdItem knows whether it can rebind yet.
     */
    private AppDetailData appDetailData;

    /**
     * Returns a new ARGB_8888 bitmap of the same size in which every pixel keeps its RGB and gets
     * alpha 0xFF; for example 0x80123456 becomes 0xFF123456. The blur path uses it so transparent
     * icon edges don't blur into a see-through header.
     */
    public static Bitmap getUnTransparentBitmap(Bitmap source) {
        // 获取图片宽高
        int width = source.getWidth();
        int height = source.getHeight();
        // 获取像素值
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
        for (int i = 0; i < pixels.length; ++i) {
            // 获取RGB值
            int color = pixels[i];
            // The masks keep each channel in its own position (0xFF0000, 0xFF00, 0xFF), so OR-ing
            // them with 0xFF<<24 rebuilds the pixel with only the alpha replaced.
            int red = color & (0x00ff << 16);
            int green = color & (0x00ff << 8);
            int blue = color & (0x00ff);
            // 保留RGB值，透明度设为不透明
            pixels[i] = (0xFF << 24) | red | green | blue;
        }
        // Builds the result from the rewritten pixel array; the source bitmap itself is not
        // modified.
        return Bitmap.createBitmap(pixels, source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Keeps the bottom area in step with the pager: the comment page shows the comment button, and
     * every other page shows the install button.
     */
    private void setupPageListener() {
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page order follows the fragment list: 0 is info, 1 is comments, 2 is the
                // recommendation page once showRecommendTab has added it. Other positions change
                // nothing.
                if (position == 0 || position == 2) {
                    installButton.setVisibility(View.VISIBLE);
                    commentButton.setVisibility(View.GONE);
                } else if (position == 1) {
                    installButton.setVisibility(View.GONE);
                    commentButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Makes a top-to-bottom gradient in one color whose alpha runs from startAlpha to endAlpha,
     * e.g. ("#ff7b7b7b", 46, 46) gives a flat grey at alpha 46.
     */
    private Drawable createGradientBackground(String colorStr, int startAlpha, int endAlpha) {
        int[] colors = {getArgbColor(colorStr, startAlpha), getArgbColor(colorStr, endAlpha)};
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
    }

    /**
     * Parses a color string and gives -1 when parsing throws; -1 is 0xFFFFFFFF, so a bad string
     * falls back to opaque white.
     */
    private int parseColor(String colorStr) {
        try {
            return Color.parseColor(colorStr);
        } catch (Exception ignored) {
            return -1;
        }
    }

    /**
     * Matches only the normalized transparent sentinel that setAppDetail writes, so it covers both
     * fully transparent inputs it accepts.
     */
    private boolean isAdColorTransparent() {
        return "#00ffffff".equals(adColor);
    }

    /**
     * Attaches the current ad item to the app info, then builds an install presenter for the
     * install button and a comment install presenter for the comment button, both reporting status
     * clicks back here. The hasAdBackground argument comes from the caller, not the field. Any
     * exception is only logged, leaving the buttons as they were.
     */
    private void bindInstallPresenters(AppDetailData appDetailData, boolean hasAdBackground) {
        try {
            if (adItem != null) {
                appDetailData.getAppInfo().setAdItem(adItem);
            }
            int status = appDetailData.getAppInfo().getInstallStatus();
            int remoteVersion = appDetailData.getAppInfo().getVersionBean().getVersionCode();
            // This exits early only when the install status is non-zero and the remote version
            // code is zero: status 2 with version 0 returns, while status 0 with version 0 still
            // binds.
            if ((status == 0 || remoteVersion == 0) && status != 0) {
                return;
            }
            InstallPresenter presenter = new InstallPresenter(appDetailData.getAppInfo(), hasAdBackground);
            presenter.setInstallListener(this);
            installButton.setInstallPresenter(presenter);
            InstallPresenter commentPresenter = new CommentInstallPresenter(appDetailData.getAppInfo(), this);
            commentPresenter.setInstallListener(this);
            commentButton.setInstallPresenter(commentPresenter);
        } catch (Exception e) {
            NeoLog.e(e.getMessage());
        }
    }

    /**
     * Looks up every view, prepares the hook, fills the launch Bundle, creates the presenter and
     * the first two pages, starts the presenter, and queues the initial scroll offset. It runs
     * once from onCreate before loadAppDetail.
     */
    private void initView() {
        appBar = findViewById(R.id.appbar);
        rootLayout = findViewById(R.id.rl_root);
        viewPager = findViewById(R.id.app_detail_viewpager);
        headerLayout = findViewById(R.id.app_detail_header);
        collapsingToolbar = findViewById(R.id.toolbar_layout);
        tabStrip = findViewById(R.id.app_detail_tabs);
        installButton = findViewById(R.id.btn_install);
        bottomLayout = findViewById(R.id.layout_bottom);
        // A hook that is already set is kept; only a missing one is asked from the subclass.
        if (null == hook ){
            hook = createHook();
        }
        // Appends the detail-page name to the existing key so statistics from the install button
        // carry the detail-page tag.
        hook.setKey(hook.getKey() + ExhibitionStat.APP_DETAIL.name());
        NeoLog.d(tag,"initView-mHook:",hook.toString());
        installButton.setHook(hook);
        commentButton = findViewById(R.id.btn_comment);
        appIcon = findViewById(R.id.iv_app_detail_icon);
        nameText = findViewById(R.id.tv_app_detail_name);
        downloadNumText = findViewById(R.id.tv_app_detail_down_num);
        sizeText = findViewById(R.id.tv_app_detail_size);
        ratingBar = findViewById(R.id.ratting_app_detail_star);
        favoriteButton = findViewById(R.id.iv_app_detail_favorite);
        unFavoriteButton = findViewById(R.id.iv_app_detail_un_favorite);
        favoriteButton.setOnClickListener(this);
        findViewById(R.id.iv_app_detail_share).setOnClickListener(this);
        officialText = findViewById(R.id.tv_official);
        adText = findViewById(R.id.tv_ad);
        safeText = findViewById(R.id.tv_safe);
        backArrow = findViewById(R.id.back_arrow);
        backArrow.setOnClickListener(this);
        jinshanText = findViewById(R.id.jinshan_tx);
        antiText = findViewById(R.id.anti_tx);
        introLayout = findViewById(R.id.intro_layout);
        arrowDetail = findViewById(R.id.arrow_detail);
        coverShadow = findViewById(R.id.cover_shadow);
        // Dimension resources are converted to whole pixels here and later summed into the header
        // offset.
        statusBarHeight = (int) getResources().getDimension(R.dimen.windows_status_bar_height);
        toolbarHeight = (int) getResources().getDimension(R.dimen.ns_40_dp);
        adTabExtraOffset = (int) getResources().getDimension(R.dimen.ns_50_dp);

        // With no extras a fresh Bundle is used, so the presenter and fragments always receive a
        // non-null Bundle.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Records the field's current value; nothing in this class has changed it from false by
        // this point in onCreate, since setAppDetail runs only after the presenter starts.
        bundle.putBoolean("has_ad_bg", hasAdBackground);

        try {
            // A VIEW action takes its ids and source from the URI; any other launch takes the
            // source from the hook. A parse error here is only printed, so the screen still opens
            // with whatever was already put in the Bundle.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                parseViewIntent(bundle, getIntent().getData());
            } else {
                bundle.putString("app_detail_type_from", hook.getFrom());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The presenter is built from the Bundle before the presenter key is added, so only the
        // fragments created below see that key.
        presenter = new AppDetailPresenterImpl(this, bundle, this);
        bundle.putString("appDetailPresenter",presenter.toString());
        fragments = new ArrayList<>();
        infoFragment = AppDetailFragment.newInstance(bundle);
        commentFragment = AppDetailCommentFragment.newInstance(bundle);
        fragments.add(infoFragment);
        fragments.add(commentFragment);
        pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.detail_tab_normal), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both initial pages alive; showRecommendTab raises it to 3 when the
        // third page joins.
        viewPager.setOffscreenPageLimit(2);
        tabStrip.setViewPager(viewPager);
        setupPageListener();
        // Started only after the pager, adapter and listener exist, because the presenter's
        // callbacks use them.
        presenter.start();

        // Header height is only known after layout, so the offset is computed then. With a 600 px
        // header, 120 px toolbar and 72 px status bar the offset is -408, or -258 when a 150 px ad
        // extra is added.
        ViewUtils.runAfterLayout(headerLayout, new Runnable() {
            @Override
            public void run() {
                if (hasAdBackground) {
                    applyScrollOffset(-headerLayout.getHeight() + toolbarHeight + statusBarHeight + adTabExtraOffset);
                } else {
                    applyScrollOffset(-headerLayout.getHeight() + toolbarHeight + statusBarHeight);
                }
            }
        });
    }

    /**
     * Shows the detail arrow and makes the intro row open the virus-scan toast using the three
     * scan states from the detail data.
     */
    private void bindVirusScanEntry(final AppDetailData appDetailData) {
        arrowDetail.setVisibility(View.VISIBLE);
        introLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VirusScanToastFragment.showToast(getSupportFragmentManager(), appDetailData.getAntiState(),
                        appDetailData.getJinshanState(), appDetailData.getBaiduState());
            }
        });
    }

    /**
     * Stores the offset and gives each existing page fragment half of it; with -408 each fragment
     * receives -204, and integer division rounds toward zero, so -409 also gives -204.
     */
    private void applyScrollOffset(int scroll) {
        NeoLog.d(tag, "showRecommendTab()-scroll:" + scroll);
        scrollOffset = scroll;
        if (commentFragment != null) {
            commentFragment.setScrollOffset(scroll / 2);
        }
        if (infoFragment != null) {
            infoFragment.setScrollOffset(scroll / 2);
        }
    }

    /**
     * Copies deep-link parameters into the Bundle and works out the entry source. A missing URI
     * leaves the Bundle as it was, without even the source key.
     */
    private void parseViewIntent(Bundle bundle, Uri uri) {
        if (uri == null) {
            return;
        }
        NeoLog.w(tag, "ACTION_VIEW uri:" + uri.toString());
        // An "id" parameter is treated as a package name; without it the version id comes from
        // "appId" or, failing that, from the last path segment.
        String appId = uri.getQueryParameter("appId");
        String id = uri.getQueryParameter("id");
        // A refer value already in the extras wins over the one in the URI.
        String refer = bundle.getString("refer");
        if (TextUtils.isEmpty(refer)) {
            refer = uri.getQueryParameter("refer");
        }
        String type = bundle.getString("type");
        String source = bundle.getString("source");
        String startDownload = uri.getQueryParameter("startDownload");
        NeoLog.w(tag, "ACTION_VIEW type:" + type + " refer:" + refer + " id:" + id + " appId:" + appId + " source: " + source + " startDownload: " + startDownload);
        // Boolean.valueOf gives true only for a case-insensitive "true", so a missing
        // startDownload parameter stores false.
        if (!TextUtils.isEmpty(id)) {
            bundle.putString("app_detail_pacakge_name", id);
            bundle.putString("app_detail_refer", refer);
            bundle.putString("app_detail_type", type);
            bundle.putBoolean("startDownload", Boolean.valueOf(startDownload));
        } else {
            if (TextUtils.isEmpty(appId)) {
                // A non-numeric or missing last path segment throws NumberFormatException here,
                // which the caller catches, so the source below is never stored for that launch.
                bundle.putInt("app_detail_version_id", Integer.parseInt(uri.getLastPathSegment()));
            } else {
                bundle.putInt("app_detail_version_id", Integer.parseInt(appId));
                bundle.putBoolean("startDownload", Boolean.valueOf(startDownload));
            }
        }

        // Without an explicit refer the source is derived: id with a type is from_rom, id alone is
        // from_browser, appId alone is from_all_search, and nothing usable gives null. For example
        // ?id=pkg with no type yields from_browser.
        if (TextUtils.isEmpty(refer)) {
            if (!TextUtils.isEmpty(id)) {
                if (!TextUtils.isEmpty(type)) {
                    refer = "from_rom";
                    NeoLog.d(tag, "ACTION_VIEW:rom引流");
                } else {
                    refer = "from_browser";
                    NeoLog.d(tag, "ACTION_VIEW:浏览器引流");
                }
                // The hot-search source value replaces the id-based source, but only when an id is
                // present.
                if ("搜索热词".equals(source)) {
                    refer = source;
                    NeoLog.d(tag, "ACTION_VIEW:Search Hot word");
                }
            } else if (!TextUtils.isEmpty(appId)) {
                refer = "from_all_search";
                NeoLog.d(tag, "ACTION_VIEW:全局搜索");
            } else {
                refer = null;
            }
        }
        NeoLog.w(tag, "NeoAppDetailActivity initView from:" + refer);
        bundle.putString("app_detail_type_from", refer);
    }

    private int getArgbColor(String color, int alphaValue) {
        // Keeps the parsed RGB and swaps in the given alpha; an unparseable string becomes white
        // at that alpha because parseColor returns -1.
        int colorInt = parseColor(color);
        return Color.argb(alphaValue, Color.red(colorInt), Color.green(colorInt), Color.blue(colorInt));
    }

    /**
     * Switches to the plain header: flag off, transparent status bar, white tab strip, and default
     * colors pushed to the views and fragments.
     */
    private void resetToDefaultStyle() {
        hasAdBackground = false;
        StatusBarUtils.setStatusBarColor(this, AppContext.getAppResources().getColor(R.color.transparent),
                false);
        tabStrip.setBackgroundColor(Color.WHITE);
        applyColorStyle(false, "");
    }

    private void applyAdBackgroundStyle() {
        NeoLog.d(tag, ": setHasAdBackgroundStyle start");
        // Returns before touching any view if the activity can no longer be used, so a late
        // callback leaves the state alone.
        if(FragmentUtils.isActivityUnusable(this)){
            return;
        }
        hasAdBackground = true;
        StatusBarUtils.setStatusBarColor(this, AppContext.getAppResources().getColor(R.color.transparent), false);
        // The shadow fades from alpha 0 to 221 and the tab strip continues from 221 to 255, so the
        // two gradients meet without a visible step.
        coverShadow.setBackground(createGradientBackground(adColor, 0, 221));
        coverShadow.setVisibility(View.VISIBLE);
        tabStrip.setBackground(createGradientBackground(adColor, 221, 255));
        // A transparent ad color keeps the default white theme even though the ad image and
        // gradients are shown.
        if (!isAdColorTransparent()) {
            applyColorStyle(true, adColor);
        } else {
            applyColorStyle(false, "");
        }
        ViewUtils.runAfterLayout(headerLayout, new Runnable() {
            @Override
            public void run() {
                // Recomputed with the ad extra because the flag has just become true; the initial
                // offset in initView may have been taken without it.
                applyScrollOffset(-headerLayout.getHeight() + toolbarHeight + statusBarHeight + adTabExtraOffset);
            }
        });
        NeoLog.d(tag, ": setHasAdBackgroundStyle end");
    }

    /**
     * Shows a pass line for each scanner that reports a passing state: value 2 for the jinshan
     * state, 2 or 3 for the anti state. Views for other states are left as they are.
     */
    private void showSafePassStatus(AppDetailData appDetailData) {
        if (appDetailData.getJinshanState() == 2 || appDetailData.getAntiState() == 2 || appDetailData.getAntiState() == 3) {
            if (appDetailData.getJinshanState() == 2) {
                jinshanText.setText(String.format(getString(R.string.safe_pass), getString(R.string.jinshan_check)));
                jinshanText.setVisibility(View.VISIBLE);
            }
            if ((appDetailData.getAntiState() == 2) || (appDetailData.getAntiState() == 3)) {
                antiText.setText(String.format(getString(R.string.safe_pass), getString(R.string.anti_check)));
                antiText.setVisibility(View.VISIBLE);
            }
        }
    }

    //设置了含有广告背景后，需要重新设置标题样式哦
    private void applyColorStyle(boolean hasColorStyle, String colorStr) {
        // With a color style, the root and the collapsed toolbar take the ad color and both
        // buttons use their color theme; otherwise everything goes white with the default theme.
        if (hasColorStyle) {
            rootLayout.setBackgroundColor(parseColor(colorStr));
            collapsingToolbar.setContentScrimColor(parseColor(colorStr));
            installButton.setColorTheme();
            commentButton.setColorTheme();
        } else {
            rootLayout.setBackgroundColor(Color.WHITE);
            collapsingToolbar.setContentScrimColor(Color.WHITE);
            installButton.setDefaultTheme();
            commentButton.setDefaultTheme();
        }
        // Header text colors follow the transparent sentinel, not hasColorStyle: dark text only
        // for the sentinel, and white for any other adColor, including a cleared one.
        nameText.setTextColor(getResources().getColor(isAdColorTransparent() ? R.color.color_293156 : R.color.color_white_100));
        downloadNumText.setTextColor(getResources().getColor(isAdColorTransparent() ? R.color.color_293156_56 : R.color.color_white_100));
        sizeText.setTextColor(getResources().getColor(isAdColorTransparent() ? R.color.color_293156_56 : R.color.color_white_100));
        officialText.setTextColor(getResources().getColor(isAdColorTransparent() ? R.color.color_293156_56 : R.color.color_white_100));
        adText.setTextColor(getResources().getColor(isAdColorTransparent() ? R.color.color_293156_56 : R.color.color_white_100));
        safeText.setTextColor(getResources().getColor(isAdColorTransparent() ? R.color.color_293156_56 : R.color.color_white_100));

        // Back arrow, collapsed title and tab colors follow hasColorStyle: white and yellow on a
        // colored header, dark and the main color on white.
        backArrow.setImageResource(hasColorStyle ? R.drawable.ns_arrow_left_white : R.drawable.ns_arrow_left);
        collapsingToolbar.setCollapsedTitleTextColor(hasColorStyle ? Color.WHITE : Color.BLACK);
        tabStrip.setIndicatorColor(getResources().getColor(hasColorStyle ? R.color.color_ffd200 : R.color.color_main));
        tabStrip.setTabTextColorDefault(getResources().getColor(hasColorStyle ? R.color.color_white_100 : R.color.color_293156));
        tabStrip.setTabTextColor(getResources().getColor(hasColorStyle ? R.color.color_ffd200 : R.color.color_main));
        tabStrip.refreshTabs();

        bottomLayout.setBackgroundColor(getResources().getColor(hasColorStyle ? R.color.color_black_20 : R.color.transparent));

        // Every fragment in the list is cast to AdStyleAware, so any page added to it must
        // implement that interface. Fragments not yet added are skipped and don't receive this
        // style.
        for (Fragment fragment : fragments) {
            NeoLog.d("AppDetailActivity", "colorStyle-setHasAdBackgroundStyle:%s", hasColorStyle);
            if (fragment.isAdded()) {
                ((AdStyleAware) fragment).setAdStyle(hasColorStyle, colorStr);
            }
        }
    }


    /**
     * Returns true for a null list as well as an empty one.
     */
    public boolean isListEmpty(List<?> list) {
        return null == list || list.isEmpty();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards every result to the presenter after the base class has handled it.
        presenter.handleActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View view) {
        // Share and favorite clicks go to the presenter; back simply closes the screen.
        int vId = view.getId();
        if (vId == R.id.iv_app_detail_share) {
            presenter.share(view);
        } else if (vId == R.id.iv_app_detail_favorite) {
            presenter.toggleFavorite(this);
        } else if (vId == R.id.back_arrow) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before loadAppDetail because loading depends on the presenter and
        // pages it creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_detail);
        initView();
        PushMessageTracker.track(this, "打开通知栏进入消息页面：应用详情");
        loadAppDetail();
        ActivityTracker.getInstance().register(this);
    }

    protected abstract void loadAppDetail();

    protected abstract Hook createHook();

    @Override
    public void refreshSafeStatus(final int safeState, Bundle bundle) {
        NeoLog.d(tag, "refreshSafeStatus:" + safeState + ", bundle:" + bundle);
        if (null == bundle) {
            return;
        }
        // The arrow is shown only for states 0 and 3; for other values its visibility stays as it
        // was.
        if (safeState == 0 || safeState == 3) {
            arrowDetail.setVisibility(View.VISIBLE);
        }
        // Missing keys read as 0 through Bundle.getInt. The new listener replaces the one set by
        // bindVirusScanEntry, so the toast then uses these values.
        final int antiState = bundle.getInt("anti_state");
        final int jinshanState = bundle.getInt("jinshan_state");
        final int baiduState = bundle.getInt("baidu_state");
        introLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VirusScanToastFragment.showToast(getSupportFragmentManager(), antiState, jinshanState,
                        baiduState);
            }
        });
    }

    @Override
    public void setAppDetail(final AppDetailData appDetailData, boolean hasAdBackground) {
        this.appDetailData = appDetailData;
        final String name = appDetailData.getName();
        nameText.setText(name);
        downloadNumText.setText(appDetailData.getDownloadCount());
        sizeText.setText(appDetailData.getSizeText());
        ratingBar.setRating(appDetailData.getRating());
        final String adIconUrl = appDetailData.getAdIconUrl();
        adColor = appDetailData.getAdColor();
        // Fully transparent black is folded into the white sentinel so that isAdColorTransparent
        // needs only one check.
        if ("#00000000".equals(adColor)) {
            adColor = "#00ffffff";
        }
        // The ad color counts only when an ad icon URL is present; clearing it here lets the later
        // checks test adColor alone.
        if (TextUtils.isEmpty(adIconUrl)) {
            adColor = "";
        }
        NeoLog.d(tag, "colorStyle-adIconUrl:%s;colorStyle-mAdColor:%s", adIconUrl, adColor);

        final String iconUrl = appDetailData.getIconUrl();
        ImageLoader.load(appDetailData.getIconUrl(), new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoaded(@NonNull Bitmap bitmap) {
                appIcon.setImageBitmap(bitmap);
                if (bitmap.isRecycled()){
                    NeoLog.w(tag,"blur details:bitmap is recycled");
                    return;
                }

                // The blurred header is built only when there is neither an ad icon nor an ad
                // color, so it never covers the ad style.
                if (!TextUtils.isEmpty(adIconUrl) || !TextUtils.isEmpty(adColor)) {
                    return;
                }

                // Done at most once per activity: the URL is recorded right after this check, and
                // any later load returns here.
                if (!TextUtils.isEmpty(blurredIconUrl)) {
                    return;
                }

                blurredIconUrl = iconUrl;
                useBlurredIcon = true;
                // The radius and timing values below only feed the log line; the blur call passes
                // its own literal radius of 30.
                final int defaultRadius = 30;
                final float defaultScale = 0.15f;
                int oriWidth = bitmap.getWidth();
                int oriHeight = bitmap.getHeight();
                int wPercent = 60;
                int hPercent = 60;
                int wFirst = 20;
                int hFirst = 20;
                long startTime = System.currentTimeMillis();
                long conversionStart = System.currentTimeMillis();
                // Works on an ARGB_8888 copy so the bitmap just shown in the icon view is never
                // cropped or altered.
                Bitmap sourceTemp = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                long format8888Cost = System.currentTimeMillis() - conversionStart;
                Matrix matrix = new Matrix();
                matrix.postScale(defaultScale, defaultScale);
                long compressStart = System.currentTimeMillis();
                // Crops the central 60 percent, starting 20 percent in on each side, and scales it
                // to 0.15. A 200x200 icon gives a 120x120 crop at (40,40), which becomes 18x18.
                sourceTemp = Bitmap.createBitmap(sourceTemp, (int) (oriWidth * (wFirst / 100.0)),
                        (int) (oriHeight * (hFirst / 100.0)), (int) (oriWidth * (wPercent / 100.0)),
                        (int) (oriHeight * (hPercent / 100.0)), matrix, true);

                long cropAndCompressCost = System.currentTimeMillis() - compressStart;

                long backgroundStart = System.currentTimeMillis();
                // Alpha is forced opaque before blurring so transparent corners don't leave
                // see-through patches.
                sourceTemp = getUnTransparentBitmap(sourceTemp);
                long backgroundCost = System.currentTimeMillis() - backgroundStart;

                long blurStart = System.currentTimeMillis();
                Bitmap blurBitmap = BitmapBlurUtils.blur(sourceTemp, 30, false);
                long blurCost = System.currentTimeMillis() - blurStart;
                long totalCost = System.currentTimeMillis() - startTime;
                String details = "初始分辨率：" + oriWidth + "*" + oriHeight +
                        "\n最终分辨率：" + (blurBitmap != null ? blurBitmap.getWidth() : 0) + "*" + (blurBitmap != null ? blurBitmap.getHeight() : 0) +
                        "\n半径：" + defaultRadius + "；缩放：" + defaultScale +
                        "\n宽度：" + wPercent + "%；高度：" + hPercent + "%" +
                        "\n转换8888耗时：" + format8888Cost + "ms" +
                        "\n截取压缩耗时：" + cropAndCompressCost + "ms" +
                        "\n去透明色耗时：" + backgroundCost + "ms" +
                        "\n模糊耗时：" + blurCost + "ms" +
                        "\n总体耗时：" + totalCost + "ms";
                NeoLog.i(tag, "blur details" + details);
                // The blurred bitmap becomes the whole app bar background, under a flat grey
                // shadow at alpha 46 that keeps white text readable.
                Drawable drawable = new BitmapDrawable(getResources(), blurBitmap);
                appBar.setBackground(drawable);
                coverShadow.setBackground(createGradientBackground("#ff7b7b7b", 46, 46));
                coverShadow.setVisibility(View.VISIBLE);
                applyColorStyle(false, "");
            }

            @Override
            public void onFailed(@Nullable Drawable errorDrawable) {

            }
        });

        // Icon top margin in pixels: 543 leaves room for the ad image above the icon, and 232 is
        // used for the plain and blurred headers.
        int icon_margin = 232;
        // The ad style needs both an ad icon URL and an ad color; otherwise the default style is
        // applied right away, though the blurred header may replace the background once the icon
        // loads.
        if (!TextUtils.isEmpty(adIconUrl) && !TextUtils.isEmpty(adColor)) {
            icon_margin = 543;
            applyAdBackgroundStyle();
            ImageLoader.loadFadeIn(adIconUrl, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onLoaded(@NonNull Bitmap bitmap) {
                    final Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                    // Fades the ad image in from alpha 0 to 255 over 500 ms, resetting it as the
                    // background on each frame so the new alpha is drawn.
                    ValueAnimator anim = ValueAnimator.ofInt(0, 255);
                    anim.setDuration(500);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = (Integer) animation.getAnimatedValue();
                            drawable.setAlpha(value);
                            appBar.setBackground(drawable);
                        }
                    });
                    anim.start();
                }

                @Override
                public void onFailed(@Nullable Drawable errorDrawable) {
                }
            });
        } else {
            resetToDefaultStyle();
        }

        // Runs after the style is chosen and passes the caller's flag through to the install
        // presenter.
        bindInstallPresenters(appDetailData, hasAdBackground);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) appIcon.getLayoutParams();
        layoutParams.setMargins(0, icon_margin, 0, 0);
        appIcon.setLayoutParams(layoutParams);
        // A new listener is added on each call to this method.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Collapsed means the app bar has scrolled at least the header height minus
                // toolbar and status bar. Then the app name becomes the toolbar title, and a
                // blurred header switches the back arrow to dark.
                if (verticalOffset <= -(headerLayout.getHeight() - toolbarHeight - statusBarHeight)) {
                    collapsingToolbar.setTitle(name);
                    if (useBlurredIcon) {
                        backArrow.setImageResource(R.drawable.ns_arrow_left);
                    }
                } else {
                    if (useBlurredIcon) {
                        backArrow.setImageResource(R.drawable.ns_arrow_left_white);
                    }
                    // A single space clears the visible collapsed title while the header is
                    // expanded.
                    collapsingToolbar.setTitle(" ");
                }

                // Qualified with the class name because the method parameter of the same name
                // would otherwise shadow the field.
                if (NeoAppDetailActivity.this.hasAdBackground) {
                    int bottom_height = toolbarHeight;
                    // Near the collapsed end the tab strip takes a solid color: white for the
                    // transparent sentinel, else the parsed ad color. Further out it goes back to
                    // the 221-to-255 gradient.
                    if (collapsingToolbar.getHeight() + verticalOffset < bottom_height + ViewCompat.e0(collapsingToolbar) * 2) {
                        // The paired flags make each branch repaint only on the first callback
                        // after the state flips, not on every scroll step.
                        if (!tabBgCollapsed) {
                            if (isAdColorTransparent()) {
                                tabStrip.setBackgroundColor(Color.WHITE);
                            } else {
                                tabStrip.setBackgroundColor(parseColor(adColor));
                            }
                            tabBgCollapsed = true;
                            tabBgExpanded = false;
                        }
                    } else {
                        if (!tabBgExpanded) {
                            tabStrip.setBackground(createGradientBackground(adColor, 221, 255));
                            tabBgExpanded = true;
                            tabBgCollapsed = false;
                        }
                    }
                }
            }
        });

        // Only flag value 1 shows the official badge; any other value hides it.
        if (appDetailData.getOfficialFlag() == 1) {
            officialText.setVisibility(View.VISIBLE);
            officialText.setText(R.string.is_official);
            officialText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ns_official2, 0, 0, 0);
        } else {
            officialText.setVisibility(View.GONE);
        }

        // Safety status 0 shows the safe badge with scanner details, 3 shows the danger badge, and
        // 1 and 2 hide the badge and the arrow; both 0 and 3 make the intro row open the scan
        // toast.
        if (appDetailData.getSafeStatus() == 0) {
            safeText.setText(R.string.is_safe);
            safeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ns_safe, 0, 0, 0);
            showSafePassStatus(appDetailData);
            bindVirusScanEntry(appDetailData);
        } else if (appDetailData.getSafeStatus() == 1) {
            safeText.setVisibility(View.GONE);
            arrowDetail.setVisibility(View.GONE);
        } else if (appDetailData.getSafeStatus() == 2) {
            safeText.setVisibility(View.GONE);
            arrowDetail.setVisibility(View.GONE);
        } else if (appDetailData.getSafeStatus() == 3) {
            safeText.setText(R.string.is_dangerous);
            safeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ns_red_warn, 0, 0, 0);
            bindVirusScanEntry(appDetailData);
        }

        // Ad status 0 to 4 picks a label and icon; any other value leaves the ad text as it was.
        if (appDetailData.getAdStatus() == 0) {
            adText.setText(R.string.is_no_ad);
            adText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ns_ad, 0, 0, 0);
        } else if (appDetailData.getAdStatus() == 1) {
            adText.setText(R.string.is_has_inner_ad);
            adText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ns_yellow_warn, 0, 0, 0);
        } else if (appDetailData.getAdStatus() == 2) {
            adText.setText(R.string.is_has_push_ad);
            adText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ns_yellow_warn, 0, 0, 0);
        } else if (appDetailData.getAdStatus() == 3) {
            adText.setText(R.string.is_has_inner_push_ad);
            adText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ns_yellow_warn, 0, 0, 0);
        } else if (appDetailData.getAdStatus() == 4) {
            adText.setText(R.string.is_unknown_ad);
            adText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ns_red_warn, 0, 0, 0);
        }
    }

    @Override
    public void showCollectStatus(boolean collected) {
        // Skipped while finishing, and the null check covers calls that arrive before initView has
        // found the button.
        if (isFinishing()) {
            return;
        }

        if (favoriteButton != null) {
            favoriteButton.setImageResource(collected ? R.drawable.ns_favorite_selected : R.drawable.ns_favorite_unselected);
        }
    }

    @Override
    public void showNoAppStatus() {
        NeoLog.w("packageinstaller", "showNoAppStatus");
        // Opens the no-app screen and closes this one, so back navigation skips the empty detail
        // page.
        startActivity(new Intent(this, NoAppActivity.class));
        finish();
    }

    @Override
    public void showRecommendTab(String pacageName, int categoryId, String label, final int appId) {
        if (FragmentUtils.isActivityUnusable(this)) {
            return;
        }
        hasRecommendTab = true;
        NeoLog.d(tag, "colorStyle-showRecommendTab:%s", hasAdBackground && !isAdColorTransparent());

        // The color flag is fixed at creation; later style changes reach this page only through
        // the loop in applyColorStyle.
        recommendFragment = AppDetailRecommendFragment.newInstance(categoryId, pacageName, hasAdBackground && !isAdColorTransparent());
        fragments.add(recommendFragment);
        // Raised to 3 so all three pages stay alive, and the new titles are set before notifying
        // so the strip rebuilds with three labels.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter.setTitles(Arrays.asList(getResources().getStringArray(R.array.detail_tab)));
        pagerAdapter.notifyDataSetChanged();
        tabStrip.refreshTabs();
        // The page is created after the first offset was applied, so it receives half of the
        // stored offset to match the other pages.
        recommendFragment.setScrollOffset(scrollOffset / 2);
    }

    @Override
    public void startCollectAnimation(boolean hasAdded) {
        // Both branches first set the selected image. The remove path then fades the unfavorite
        // image in from alpha 0 to 1 over 160 ms after a 100 ms delay, and fill-after keeps it
        // visible when the fade ends.
        if (hasAdded) {
            favoriteButton.setImageResource(R.drawable.ns_favorite_selected);
            favoriteButton.startAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.anim_collect));
        } else {
            favoriteButton.setImageResource(R.drawable.ns_favorite_selected);
            favoriteButton.startAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.anim_uncollect));
            AlphaAnimation animation;
            animation = new AlphaAnimation(0, 1);
            animation.setDuration(160);
            animation.setStartOffset(100);
            animation.setFillAfter(true);
            unFavoriteButton.startAnimation(animation);
        }
    }

    @Override
    public void updateAppAdItem(final AppAdItem adItem) {
        NeoLog.w(tag, "update AppAdItem :" + adItem.toString());
        // Kept even before detail data arrives, so the first bindInstallPresenters call still
        // attaches it.
        this.adItem = adItem;
        // Rebinding creates fresh presenters for both buttons so they use the new ad item.
        if (appDetailData != null) {
            //如果adItem变化，则需要重新为InstallPresenter绑定adItem
            bindInstallPresenters(appDetailData, hasAdBackground);
        }
    }

    @Override
    public void onClick(AppDisplayStatus status, VersionBean baseVersionBean) {
        //在详情页点击应用的一系列动作后将切换到第三页推荐页面
        if (status == AppDisplayStatus.INSTALL_UPDATE || status == AppDisplayStatus.UNINSTALL
                || status == AppDisplayStatus.DOWNLOAD_IDL) {
            // A null version bean ends the handling even for a matching status.
            if (baseVersionBean == null) {
                return;
            }
            NeoLog.w(tag, "onClick():mHasRecommendTab:" + hasRecommendTab);
            // Index 2 is the recommendation page; without it the pager would have no third page,
            // so nothing changes.
            if (hasRecommendTab) {
                viewPager.setCurrentItem(2);
            }
        }
    }
}
