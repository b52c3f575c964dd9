/*
 * Connects web pages loaded in this WebView to native store features: methods marked
 * @JavascriptInterface let page script read device, account and version data, report analytics,
 * launch activities, and start, pause, resume or install app downloads. Download state lives in
 * InstallationPackage objects from InstallationPackageMgr; resolveDisplayStatus and getStatusCode
 * reduce that state to the small integer codes the page understands. getAppStatus tracks each
 * queried package in installPackages and registers an observer that pushes progress and status
 * back to the page through "javascript:" URLs, and EventBus subscribers push install and bundle
 * changes the same way. The shared source field, set by several getters, picks which family of
 * page callbacks appUpdate and refreshDrawCount call. bindCampaign must supply mainPage and
 * campaign before page script uses resource or install features, and the EventBus registration and
 * all observers are released when the view detaches from its window.
 */
package cn.dradaria.neostore.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.IllegalUpdateActivity;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.StatReporter;
import cn.dradaria.neostore.data.AppInfoBean;
import cn.dradaria.neostore.data.CampaignBean;
import cn.dradaria.neostore.data.Luck;
import cn.dradaria.neostore.data.VersionBean;
import cn.dradaria.neostore.model.AccountMgr;
import cn.dradaria.neostore.model.AppInfo;
import cn.dradaria.neostore.model.AppStatus;
import cn.dradaria.neostore.model.AppointInfo;
import cn.dradaria.neostore.model.BundleStatusChangedEvent;
import cn.dradaria.neostore.model.IApkDownloadObserver;
import cn.dradaria.neostore.model.Icon;
import cn.dradaria.neostore.model.InstallationPackage;
import cn.dradaria.neostore.model.InstallationPackageMgr;
import cn.dradaria.neostore.model.InstallationPackageStatus;
import cn.dradaria.neostore.model.Version;
import cn.dradaria.neostore.network.NetWorkType;
import cn.dradaria.neostore.network.NetworkUtils;
import cn.dradaria.neostore.presenter.AppDisplayStatus;
import cn.dradaria.neostore.ui.appdetail.CommentActivity;
import cn.dradaria.neostore.ui.main.AppInfoProvider;
import cn.dradaria.neostore.ui.search.SearchActivity;
import cn.dradaria.neostore.utils.ActivityReporter;
import cn.dradaria.neostore.utils.DeviceUtils;
import cn.dradaria.neostore.utils.ErrorCodeUtils;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.UpdateHelper;
import cn.dradaria.neostore.utils.tencent.TencentReporter;
import cn.dradaria.neostore.viewinterface.IWebHelper;
import cn.dradaria.promotion.IPromotionInterface;
import cn.dradaria.promotion.PromotionUtils;

import com.alibaba.fastjson.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 使用一些JS API<br>
 */
public class NeoBridgeWebView extends WebView implements IWebHelper,
        IPromotionInterface {
    private static final String TAG = "neoJSBridge";
    /**
     * Picks which family of page callbacks receives updates: SOURCE_APP uses onJSpUdateAppStatus
     * and getDoenCount, SOURCE_RESOURCE uses onUpdateResourceStatus, onUpdateResourceProgress and
     * onReportTaskCallBack.
     */
    private static final int SOURCE_APP = 0;
    private static final int SOURCE_RESOURCE = 1;
    /**
     * Integer codes sent to the page as app status; getStatusCode is the only place that maps
     * display states onto them.
     */
    private static final int STATUS_NONE = 0;
    private static final int STATUS_UPDATE = 1;// 升级
    private static final int STATUS_WAIT = 2;// 等待下载
    private static final int STATUS_APPOINT = 3;// 预约
    private static final int STATUS_DOWNLOADING = 4;// 下载中
    private static final int STATUS_PAUSE = 5;// 暂停下载
    private static final int STATUS_COMPLETE = 6;// 下载完成，待安装
    private static final int STATUS_NEWEST = 7;// 最新版本
    private static final int STATUS_INSTALLING = 8;// 正在安装

    /**
     * Actions read from a TASK intent in startNativeOperation; ACTION_OPEN_COUPON is not matched
     * there.
     */
    private static final String ACTION_SHARE = "share";
    private static final String ACTION_INSTALL = "install";
    private static final String ACTION_OPEN_COUPON = "openCoupon";
    /**
     * Intent extra holding the function type; startNativeOperation upper-cases its value before
     * comparing it with the TYPE_ constants, so "activity" and "ACTIVITY" behave the same.
     */
    private static final String EXTRA_FUNCTION_TYPE = "FUNCTION_TYPE";
    private static final String TYPE_ACTIVITY = "ACTIVITY";
    private static final String TYPE_SERVICE = "SERVICE";
    private static final String TYPE_BROADCAST = "BROADCAST";
    private static final String TYPE_TASK = "TASK";
    /**
     * Stays null until bindCampaign runs; getResourceStatus, the resource branch of appUpdate and
     * the TASK install path look apps up through it.
     */
    private AppInfoProvider mainPage;
    private Activity activity;

    /**
     * Packages the page has queried through getAppStatus; it is also the lock object for both
     * collections, and onDetachedFromWindow empties it.
     */
    private ArrayList<InstallationPackage> installPackages = new ArrayList<>();
    /**
     * Observer registered with InstallationPackageMgr for each tracked package, kept here so the
     * same instance can be unregistered on detach.
     */
    private HashMap<InstallationPackage, IApkDownloadObserver> observers = new HashMap<>();

    /**
     * Set by bindCampaign; openAppOrDeeplink reports only when it is non-null, and the TASK
     * install path reads its id.
     */
    private CampaignBean campaign;
    /**
     * Changed by whichever getter page script called last, so updates for every tracked package
     * follow the most recent caller's callback family.
     */
    private int source = SOURCE_APP;

    /**
     * 构造实例
     *
     * @param context
     *            上下文
     * @param attrs
     *            属性
     * @param defStyle
     *            风格
     */
    @SuppressWarnings("deprecation")
    public NeoBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The cast needs an Activity context, because UI-thread posting, activity starts and
        // system services all go through this reference; any other Context throws
        // ClassCastException here.
        activity = (Activity) context;
        initSettings();
    }

    /**
     * 构造实例<br>
     *
     * @param context
     *            上下文
     * @param attrs
     *            属性集
     */
    public NeoBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        initSettings();
    }

    /**
     * 构造实例
     *
     * @param context
     *            上下文
     */
    public NeoBridgeWebView(Context context) {
        super(context);
        activity = (Activity) context;
        initSettings();
    }

    /**
     * Builds a page URL by adding a scheme when missing and appending campaign query parameters.
     */
    private String buildUrl(CampaignBean campaign, String baseUrl) {
        if (baseUrl != null && !TextUtils.isEmpty(baseUrl)) {
            if (!baseUrl.startsWith("http://") && !baseUrl.startsWith("https://") && !baseUrl.startsWith("file://")) {
                baseUrl = "http://" + baseUrl;
            }
        }
        NeoLog.debug(TAG, "%s request come from neostore %s", TAG, baseUrl);
        // A null baseUrl reaches this constructor unchanged and makes it throw a
        // NullPointerException.
        StringBuilder url = new StringBuilder(baseUrl);
        // For example campaign id 12 with type 3 appends "?state=2&ActivityId=12&type=3", which
        // assumes baseUrl had no query string yet.
        if (campaign != null) {
            url.append("?state=2").append("&ActivityId=").append(campaign.getId()).append("&type=")
                    .append(campaign.getType());
        }
        NeoLog.debug(TAG, "%s request come from neostore,assemble %s", TAG, url.toString());
        return url.toString();
    }

    /**
     * Returns false and shows a long toast when there is no connection; the download branches call
     * it before starting, resuming or redirecting a package.
     */
    private boolean checkNetwork() {
        if (NetworkUtils.getNetworkType(AppContext.getInstance()) == NetWorkType.TYPE_NONE) {
            ToastUtil.show(R.string.no_net_download,
                    Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    private WebSettings.ZoomDensity getZoomDensity() {
        // Maps screen density to the deprecated zoom density: 120 dpi gives CLOSE, 240 dpi gives
        // FAR, and 160 dpi or any other value, including higher densities, keeps MEDIUM.
        int density = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }
        return zoomDensity;
    }

    private VersionBean createVersionBean(int appId, String appName, int versionCode) {
        // Used by getAppStatus; passes an empty vendor and icon URL to the full overload.
        return createVersionBean("", appId, appName, versionCode, "");
    }

    /**
     * The arguments go into fields with other names: vendor becomes the share URL, appId the
     * version code, appName the version name and versionCode the SDK version, while vendor is
     * fixed to "NeoBridgeWebView". Lookups in getAppStatus and downloadAppAction read the same
     * fields back, so both build their package key the same way.
     */
    private VersionBean createVersionBean(String vendor, int appId, String appName, int versionCode, String iconUrl) {
        VersionBean versionBean = new VersionBean();
        versionBean.setShareUrl(vendor);
        versionBean.setVersionCode(appId);
        versionBean.setVersionName(appName);
        versionBean.setSdkVersion(versionCode);
        Icon icon = new Icon();
        icon.setIcon_Px78(iconUrl);
        versionBean.setIcon(icon);
        versionBean.setVendor("NeoBridgeWebView");
        return versionBean;
    }

    /**
     * Turns a Base64 deeplink from the page into a URI string using the platform default charset;
     * null or empty input returns an empty string.
     */
    private String decodeDeeplink(String deeplink) {
        String decodedDeeplink = "";
        if (!TextUtils.isEmpty(deeplink)) {
            byte[] deeplinkBytes = Base64.decodeFast(deeplink);
            decodedDeeplink = new String(deeplinkBytes);
        }
        return decodedDeeplink;
    }

    /**
     * 初始化WebView设置<br>
     */
    @SuppressWarnings("deprecation")
    private void initSettings() {
        // From Lollipop on, allows some HTTP resources on HTTPS pages in the WebView's
        // compatibility mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        getSettings().setDefaultFontSize(15);
        // Density-based zoom from getZoomDensity; it is ignored on platform levels that dropped
        // this setting.
        WebSettings.ZoomDensity zoomDensity = getZoomDensity();
        getSettings().setDefaultZoom(zoomDensity);// 具体密度根据device修改
        getSettings().setUseWideViewPort(true);// 用于设置webview推荐使用的窗口，使html界面自适应屏幕
        getSettings().setLoadWithOverviewMode(true);
        // Script must be enabled for the page to call the @JavascriptInterface methods and for the
        // "javascript:" callbacks that loadUrl sends.
        getSettings().setJavaScriptEnabled(true);// WebView是否支持Javascript
        getSettings().supportZoom();
        getSettings().setDomStorageEnabled(true);// 打开本地缓存提供JS调用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Text autosizing exists only from KitKat, so older versions fall back to the NORMAL
            // layout.
            getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        // 接受cookie，平台20及以下需先创建CookieSyncManager实例
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(getContext());
        }
        cookieManager.setAcceptCookie(true);

        // 设置缓存模式
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);// 根据cache-control决定是否从网络上取数据
        // 设置文件编码默认为UTF-8
        getSettings().setDefaultTextEncodingName("UTF-8");
        // 设置自动播放视频
        getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    /**
     * Maps an installed-app status to the display status used when no download is in progress; any
     * status not listed, including null-free unknown values, counts as UNINSTALL.
     */
    private AppDisplayStatus toDisplayStatus(AppStatus status) {
        switch (status) {
            case STATUS_NO_INSTALLED:
                return AppDisplayStatus.UNINSTALL;
            case STATUS_NEWEST:
                return AppDisplayStatus.INSTALL_NEWEST;
            case STATUS_NEED_UPDATE:
                return AppDisplayStatus.INSTALL_UPDATE;
            case STATUS_ILLEGAL_APPLICATION:
                return AppDisplayStatus.INSTALL_UPDATE_ILLEGAL;
            default:
                return AppDisplayStatus.UNINSTALL;
        }
    }

    /**
     * Combines the download state with the installed-app state into one display status, giving
     * priority to the download state except where a case falls back to toDisplayStatus.
     */
    private AppDisplayStatus resolveDisplayStatus(InstallationPackage installationPackage,
            AppStatus appStatus, InstallationPackageStatus status) {
        if (installationPackage == null) {
            return AppDisplayStatus.UNINSTALL;
        }
        switch (status) {
            case STATUS_IDL:
                // An idle package with bytes already written is a paused partial download, so it
                // is shown as resumable instead of by install state.
                if (installationPackage.getCurrentSize() > 0) {
                    return AppDisplayStatus.DOWNLOAD_IDL;
                }
                return toDisplayStatus(appStatus);
            case STATUS_WAITING:
                return AppDisplayStatus.DOWNLOAD_WAIT;
            case STATUS_CONNECT:
                return AppDisplayStatus.DOWNLOAD_CONNECT;
            case STATUS_DOWNLOADING:
                return AppDisplayStatus.DOWNLOADING;
            case STATUS_PAUSE:
                return AppDisplayStatus.DOWNLOAD_PAUSE;
            case STATUS_SUCCESS:
                // A finished download for an app already at the newest version shows as installed,
                // even when the file is still present.
                if (appStatus == AppStatus.STATUS_NEWEST) {
                    return AppDisplayStatus.INSTALL_NEWEST;
                }
                // If the downloaded file was removed, the package falls back to the installed-app
                // state; for example a successful download with no file and STATUS_NEED_UPDATE
                // gives INSTALL_UPDATE.
                if (installationPackage.isFileExists()) {
                    return AppDisplayStatus.DOWNLOAD_COMPLETE;
                }
                return toDisplayStatus(appStatus);
            case STATUS_DISCARD:
                return toDisplayStatus(appStatus);
            case STATUS_IN_INSTALLTION:
                return AppDisplayStatus.INSTALLING;
            case STATUS_APPOINT:
                return AppDisplayStatus.DOWNLOAD_APPOINT;
            case STATUS_INSTALL_FINISH:
                // After installation the install state is re-read through updateStatus so the
                // result reflects the new on-device version.
                return toDisplayStatus(installationPackage.updateStatus());
            default:
                // Any other download state is shown as an idle download.
                return AppDisplayStatus.DOWNLOAD_IDL;
        }
    }

    /**
     * APP更新消息<br>
     *
     * @param packageName packageName
     */
    @Subscriber(tag = "app_install_update")
    public void appUpdate(String packageName) {
        // Called through EventBus on install or update of a package; holds the lock so
        // getAppStatus cannot add packages while this loop runs.
        synchronized (installPackages) {
            for (InstallationPackage installationPackage : installPackages) {
                if (null != installationPackage && installationPackage.getPackageName().equals(packageName)) {
                    installationPackage.updateStatus();
                    NeoLog.debug(TAG,installationPackage.getAppName() + " appUpdate status : " + getStatusCode(installationPackage) + ",progress:" + installationPackage.getProgress());
                    // The global source field, not the caller recorded when the package was
                    // tracked, decides which callback is used, so the page gets the family of the
                    // last getter call.
                    if (source == SOURCE_APP) {
                        loadUrl("javascript:onJSpUdateAppStatus(" + installationPackage.getAppId() + ",\"" + packageName
                                + "\"," + getStatusCode(installationPackage) + "," + installationPackage.getProgress() + ")");
                    } else if (SOURCE_RESOURCE == source) {
                        // The resource branch needs the app in mainPage; its soft id, not the app
                        // id, is sent to the page with progress fixed at 0.
                        AppInfo info = mainPage.getAppInfoByPackage(packageName);
                        loadUrl("javascript:onUpdateResourceStatus(" + info.getAppInfoBean()
                                .getSoftId() + "," + getStatusCode(
                                installationPackage) + ",0)");
                    }
                }
            }
        }
    }

    @JavascriptInterface
    @Override
    public void dataStatics(String eventName, String key, String value) {
        // Wraps the single key and value in a map so both reporting calls take the same shape.
        HashMap<String, Object> extra = new HashMap<>();
        extra.put(key, value);
        // The appointment event from a particular host package goes to the dedicated appointment
        // report; every other case goes to the generic event report.
        if ("cn.dradaria.neogamecenter".equals(getContext().getPackageName()) && "e_appoint"
                .equals(eventName)) {
            StatReporter.Analytics.reportAppoint(extra);
        } else {
            StatReporter.Analytics.reportEvent(eventName, extra);
        }
        NeoLog.debug(TAG, "BridgeWebView-dataStatics-eventName:%s -extra:%s", eventName, extra);
    }

    @JavascriptInterface
    @Override
    public void dataStaticsJson(String eventName, String json) {
        NeoLog.debug(TAG, "BridgeWebView-dataStaticsJson-eventName:%s -json:%s", eventName, json);
        // Null or empty JSON reports nothing at all, not even the event name.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            HashMap<String, Object> extra = new HashMap<String, Object>();
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // getString converts every value to text, so numbers and nested objects are
                // reported as strings.
                extra.put(key, jsonObject.getString(key));
            }
            StatReporter.Analytics.reportEvent(eventName, extra);
            NeoLog.debug(TAG, "BridgeWebView-dataStatics-eventName:%s -extra:%s", eventName, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public int getCountDown() {
        NeoLog.debug(TAG, "getCountDown");
        // Returns -1 regardless of state.
        return -1;
    }

    @JavascriptInterface
    @Override
    public String getDeviceId() {
        String deviceId = DeviceUtils.getDeviceId();
        NeoLog.info(TAG, "%s js invoke getDeviceId %s", TAG, deviceId);
        // Each of these resource-style getters switches later pushed updates to the resource
        // callbacks; the neoStoreGet methods switch back to the app callbacks.
        source = SOURCE_RESOURCE;
        return deviceId;
    }

    @JavascriptInterface
    @Override
    public String getModelType() {
        NeoLog.debug(TAG, "%s js invoke getModelType %s ", TAG, Build.MODEL);
        source = SOURCE_RESOURCE;
        return Build.MODEL;
    }

    @JavascriptInterface
    @Override
    public String getNubiaBrand() {
        NeoLog.debug(TAG, "%s js invoke getNubiaBrand %s", TAG, Build.BRAND);
        source = SOURCE_RESOURCE;
        return Build.BRAND;
    }

    @JavascriptInterface
    @Override
    public int getResourceStatus(String softId) {
        NeoLog.debug(TAG, "%s js invoke getResourceStatus with softId:%s", TAG,
                softId);
        try {
            // A non-numeric softId throws here, is caught below and yields STATUS_NONE.
            int retId = Integer.parseInt(softId);
            AppInfo appInfo = mainPage.getAppInfoBySoftId(retId);
            if (appInfo != null) {
                AppInfoBean appInfoBean = appInfo.getAppInfoBean();
                VersionBean versionBean = appInfo.getVersion()
                        .getVersionBean();
                // Passes SOURCE_RESOURCE, so the observer registered for this package reports with
                // the soft id through the resource callbacks; unlike the getters, it leaves the
                // source field untouched.
                return getAppStatus(retId, versionBean.getVersionCode(),
                        appInfoBean.getPackageName(), versionBean.getSdkVersion(), SOURCE_RESOURCE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the app is unknown to mainPage or any lookup fails, including when
        // bindCampaign has not run yet.
        return STATUS_NONE;
    }

    @JavascriptInterface
    @Override
    public String getToken() {
        NeoLog.debug(TAG, "%s js invoke getToken", TAG);
        source = SOURCE_RESOURCE;
        return AccountMgr.getInstance().getTokenId();
    }

    @JavascriptInterface
    @Override
    public String getUserInfo() {
        NeoLog.debug(TAG, "%s js invoke getUserInfo", TAG);
        source = SOURCE_RESOURCE;
        // Logged-in users get a JSON object such as {"name":"nick"}; otherwise the page receives
        // null.
        if (AccountMgr.getInstance().getLoginStatus()) {
            JSONObject userObject = new JSONObject();
            try {
                userObject.put("name", AccountMgr.getInstance().getAccountNickname());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return userObject.toString();
        }
        return null;
    }

    @JavascriptInterface
    @Override
    public String getVersionName() {
        String name = "";
        String VERSION = "";
        try {
            // Reads the version name of this app itself; any lookup failure leaves the empty
            // string.
            name = AppContext.getInstance().getPackageName();
            VERSION = AppContext.getInstance().getPackageManager()
                    .getPackageInfo(name, 0).versionName;
            NeoLog.debug(TAG, "versionNameString : " + VERSION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return VERSION;
    }


    /**
     * Starts, pauses, resumes, installs or opens an app depending on its current display status,
     * so repeated calls from the same page button act as a toggle. The from argument is accepted
     * but not read.
     */
    public void downloadAppAction(final int campaignId, final int appId, final String appName, final String vendor, final int compatibilityVer, final String iconUrl, final long time, String deeplink, int from) {
        NeoLog.debug(TAG, "neoJSBridge neoStoreDownloadAppAction() softItemId : " + appId
                + " appName : " + appName + " packageName " + vendor
                + " versionCode " + compatibilityVer
                + " luckId " + campaignId + iconUrl + " fileSize : " + time
                + " deeplink:" + deeplink);

        // Bridge methods run off the UI thread, so the package work is posted to the activity's UI
        // thread and this method returns before it runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Luck luck = new Luck();
                luck.setId(campaignId);
                // The argument order matches createVersionBean's fields: appName lands in the
                // share URL, vendor in the version name and compatibilityVer in the SDK version.
                VersionBean mVersionBean = createVersionBean(appName, appId, vendor, compatibilityVer, iconUrl);
                mVersionBean.setLuck(luck);
                mVersionBean.setUpdateTime(time);
                Version version = new Version(mVersionBean);
                // Looks up an existing package by SDK version, version name and the fixed vendor,
                // the same key layout as getAppStatus, so a package the page already observes is
                // reused.
                InstallationPackage installationPackage = InstallationPackageMgr
                        .getInstance().getInstallPackage(
                                mVersionBean.getSdkVersion(),
                                mVersionBean.getVersionName(),
                                mVersionBean.getVendor());
                // 临时包不存在,创建新的临时包
                if (installationPackage == null) {
                    installationPackage = version.createInstallationPackage();
                } else {
                    // An existing package takes the page's current name and icon when they differ,
                    // so later UI shows the latest values.
                    if (!TextUtils.equals(installationPackage.getAppName(), appName)) {
                        installationPackage.setAppName(appName);
                    }
                    if (!TextUtils.equals(installationPackage.getIconUrl(), iconUrl)) {
                        installationPackage.setIconUrl(iconUrl);
                    }
                }
                // The time argument is stored as the file size only when the package has no size
                // yet and the value is non-zero.
                if (installationPackage.getFileSize() == 0 && time != 0) {
                    installationPackage.setFileSize(time);
                }
                NeoLog.debug(TAG, "installationPackage is %s and %s", installationPackage.getExternalInfo(), campaignId);
                // The campaign id is attached as external info only once, and only when it is
                // non-zero.
                if (TextUtils.isEmpty(installationPackage.getExternalInfo()) && campaignId != 0) {
                    installationPackage.setExternalInfo(String.valueOf(campaignId));
                }
                InstallationPackageStatus installPackageStatus = installationPackage.getStatus();
                AppStatus appStatus = installationPackage.getAppStatus();
                AppDisplayStatus appDisplayStatus = resolveDisplayStatus(installationPackage, appStatus, installPackageStatus);
                NeoLog.debug(TAG, appDisplayStatus.name() + installationPackage.getAppName() + installationPackage.getPackageName());
                // An invalid package stops here with no feedback to the page.
                if (!installationPackage.validate()) {
                    return;
                }

                // UNINSTALL, DOWNLOAD_IDL and INSTALL_UPDATE all attach the package for download
                // after the network check and then report the event.
                switch (appDisplayStatus) {
                    case UNINSTALL:
                    case DOWNLOAD_IDL:
                        // 判断网络状态
                        if (checkNetwork()) {
                            InstallationPackageMgr.getInstance().attachInstallPackage(
                                    installationPackage);
                            reportActivityEvent(0,
                                    getOriginalUrl(), String.valueOf(campaignId),
                                    mVersionBean.getVersionCode());
                        }
                        break;
                    case INSTALL_UPDATE:
                        // 判断网络状态
                        if (checkNetwork()) {
                            InstallationPackageMgr.getInstance().attachInstallPackage(
                                    installationPackage);
                            reportActivityEvent(0,
                                    getOriginalUrl(), String.valueOf(campaignId),
                                    mVersionBean.getVersionCode());
                        }
                        break;
                    case INSTALL_UPDATE_ILLEGAL:
                        // An illegal installed copy opens the dedicated update screen instead of
                        // downloading directly.
                        if (checkNetwork()) {
                            IllegalUpdateActivity.startIllegalUpdateActivity(
                                    AppContext.getInstance(),
                                    installationPackage.getAppId(),
                                    installationPackage.getVersionCode(),
                                    installationPackage.getPackageName(),
                                    installationPackage.getSource());
                        }
                        break;

                    case DOWNLOAD_APPOINT:
                        if (checkNetwork()) {
                            InstallationPackageMgr.getInstance().attachStartInstallPackage(
                                    installationPackage);
                        }
                        break;

                    // Any active or queued download is paused, without a network check.
                    case DOWNLOAD_WAIT:
                    case DOWNLOAD_CONNECT:
                    case DOWNLOADING:
                        InstallationPackageMgr.getInstance().pauseInstallPackage(
                                installationPackage);
                        break;
                    case INSTALLING:
                        break;
                    case DOWNLOAD_PAUSE:
                        if (checkNetwork()) {
                            InstallationPackageMgr.getInstance().resumeInstallPackage(
                                    installationPackage);
                            // After a resume, reports the package with event code 900 and its
                            // external data.
                            TencentReporter.report(
                                    installationPackage.getPackageName(),
                                    900,
                                    installationPackage.getExternal());
                        }
                        break;
                    // An app at the newest version is opened, through the deeplink when one was
                    // supplied.
                    case INSTALL_NEWEST:
                        // 打开APK
                        openAppOrDeeplink(campaignId, installationPackage.getPackageName(), deeplink);
                        break;
                    case DOWNLOAD_COMPLETE:
                        // The app status is checked again because the installed copy may be
                        // illegal; otherwise the finished file is installed.
                        if (installationPackage.getAppStatus() == AppStatus.STATUS_ILLEGAL_APPLICATION) {
                            IllegalUpdateActivity.startIllegalUpdateActivity(
                                    AppContext.getInstance(), installationPackage.getAppId(),
                                    installationPackage.getVersionCode(),
                                    installationPackage.getPackageName(), installationPackage.getSource());
                        } else {
                            InstallationPackageMgr.getInstance().installPackage(
                                    installationPackage);
                        }
                        break;
                    default:
                        break;

                }
            }
        });
    }


    /**
     * Returns the page status code for a package and, the first time that package is seen,
     * subscribes to its download changes so the page is pushed updates.
     */
    public int getAppStatus(int softId, final int appId, String packageName, int versionCode, final int from) {
        NeoLog.debug(TAG, "neoJSBridge getAppStatus()   softId :" + softId + " softItemId: " + appId + " packageName: "
                + packageName + " versionCode : " + versionCode + " froms:" + from);
        final String vendor = packageName;
        // The lookup key is built from appId, packageName and versionCode in the same layout as
        // downloadAppAction, so both find the same package.
        final VersionBean mVersionBean = createVersionBean(appId, packageName, versionCode);
        Version version = new Version(mVersionBean);
        InstallationPackage installationPackage = InstallationPackageMgr
                .getInstance().getInstallPackage(
                        mVersionBean.getSdkVersion(),
                        mVersionBean.getVersionName(),
                        mVersionBean.getVendor());
        // 临时包不存在,创建新的临时包
        if (installationPackage == null) {
            // Creates a package object when none exists so a status can still be computed; it is
            // not attached for download here.
            installationPackage = version.createInstallationPackage();
        }
        // The status is taken before any observer is registered, so the return value reflects the
        // state at the time of the call.
        int returnStatus = getStatusCode(installationPackage);
        synchronized (installPackages) {
            // A package already tracked keeps its first observer, so appId, softId and from from
            // the first call stay baked into its callbacks.
            if (!installPackages.contains(installationPackage)) {
                installPackages.add(installationPackage);
                final InstallationPackage observedPackage = installationPackage;
                IApkDownloadObserver observer = new IApkDownloadObserver() {
                    @Override
                    public void onPackageDownloadProgressChange(int progress,
                                                                long currentSize) {
                        NeoLog.debug(TAG, observedPackage.getAppName() + " onPackageDownloadProgressChange status : " + getStatusCode(observedPackage) + ",progress:" + progress);
                        // App-source pages get the app id, package name, status code and progress;
                        // resource-source pages get only the soft id and progress, with a trailing
                        // 0.
                        if (from == SOURCE_APP) {
                            loadUrl("javascript:onJSpUdateAppStatus("
                                    + appId + ",\"" + vendor + "\"," + getStatusCode(observedPackage) + ","
                                    + progress + ")");
                        } else if (SOURCE_RESOURCE == from) {
                            loadUrl("javascript:onUpdateResourceProgress("
                                    + softId + "," + progress + ",0)");
                        }
                    }

                    @Override
                    public void onPackageDownloadStatusChange(
                            InstallationPackageStatus newStatus) {
                        NeoLog.debug(TAG, observedPackage.getAppName() + " onPackageDownloadStatusChange status : " + getStatusCode(observedPackage) + ",newStatus:" + newStatus);
                        if (from == SOURCE_APP) {
                            loadUrl("javascript:onJSpUdateAppStatus("
                                    + appId + ",\"" + vendor + "\"," + getStatusCode(observedPackage) + ","
                                    + observedPackage.getProgress() + ")");
                        } else if (SOURCE_RESOURCE == from) {
                            // Resource pages receive the recomputed status code, not the raw
                            // newStatus passed to this method.
                            loadUrl("javascript:onUpdateResourceStatus("
                                    + softId + "," + getStatusCode(observedPackage) + ",0)");
                        }
                    }
                };
                InstallationPackageMgr.getInstance()
                        .registerInstallPackageListener(installationPackage,
                                observer);
                // Stored so onDetachedFromWindow can unregister exactly this instance.
                observers.put(installationPackage, observer);
            }
        }
        return returnStatus;
    }

    @JavascriptInterface
    @Override
    public void login() {
        NeoLog.debug(TAG, "%s js invoke login", TAG);
        // Opens the login flow from the host activity; it returns at once and gives the page no
        // result.
        ErrorCodeUtils.startLogin(activity);
    }

    @Override
    @JavascriptInterface
    public void luckReport(int luckId, int type, String info) {
        NeoLog.debug(TAG, "luckReport() report id : " + luckId
                + " type : " + type + " packageName : " + info);
        // Forwards the page's activity report unchanged, with no extra data.
        ActivityReporter.report(String.valueOf(luckId), type, info, null);
    }

    public int getStatusCode(InstallationPackage installationPackage) {
        int value = 0;
        // The package must be non-null, since its status getters are called before
        // resolveDisplayStatus can check for null.
        AppDisplayStatus appDisplayStatus = resolveDisplayStatus(installationPackage,
                installationPackage.getAppStatus(),
                installationPackage.getStatus());
        // For example an idle package with no bytes written and an app needing an update gives
        // INSTALL_UPDATE, which becomes STATUS_UPDATE, 1; illegal updates share that code.
        switch (appDisplayStatus) {
            case UNINSTALL:
            case DOWNLOAD_IDL:
                value = STATUS_NONE;
                break;
            case INSTALL_UPDATE:
            case INSTALL_UPDATE_ILLEGAL:
                value = STATUS_UPDATE;
                break;
            case DOWNLOAD_APPOINT:
                value = STATUS_APPOINT;
                break;
            case DOWNLOAD_WAIT:
            case DOWNLOAD_CONNECT:
                value = STATUS_WAIT;
                break;
            case DOWNLOADING:
                value = STATUS_DOWNLOADING;
                break;
            case DOWNLOAD_PAUSE:
                value = STATUS_PAUSE;
                break;
            case INSTALL_NEWEST:
                value = STATUS_NEWEST;
                break;
            case DOWNLOAD_COMPLETE:
                value = STATUS_COMPLETE;
                break;
            case INSTALLING:
                value = STATUS_INSTALLING;
                break;
            default:
                break;

        }
        return value;
    }

    @JavascriptInterface
    @Override
    public void nativeCopy(String text) {
        NeoLog.debug(TAG, "%s js invoke nativeCopy:%s", TAG, text);
        ClipboardManager mClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the text as plain-text clipboard data under a fixed label.
        ClipData mClipData = ClipData.newPlainText("label", text);
        mClipboard.setPrimaryClip(mClipData);
    }

    @JavascriptInterface
    @Override
    public void neoStoreComment(int softId, String packagename) {
        NeoLog.debug(TAG, "neoStoreComment() packagename : " + packagename);
        // Users who are not logged in are ignored silently and no screen opens.
        if (!AccountMgr.getInstance().getLoginStatus()) {
            return;
        }
        Intent intent = new Intent(activity,
                CommentActivity.class);
        intent.putExtra("versionId", softId);
        intent.putExtra("packageName", packagename);
        // The comment screen gets an empty app name, so only the version id and package name
        // identify the app.
        intent.putExtra("appName", "");
        activity.startActivity(intent);
    }

    @JavascriptInterface
    @Override
    public void neoStoreDownloadAppAction(final int campaignId, final int appId, final String appName, final String vendor, final int compatibilityVer, final String iconUrl, final long time) {
        // Page-initiated downloads carry no deeplink and use the app source.
        downloadAppAction(campaignId, appId, appName, vendor, compatibilityVer, iconUrl, time, null, SOURCE_APP);
    }

    @JavascriptInterface
    @Override
    public int neoStoreGetAppStatus(int appId, String appName, int versionCode) {
        // No soft id exists for app pages, so 0 is passed; the observer then reports through the
        // app callbacks.
        return getAppStatus(0, appId, appName, versionCode, SOURCE_APP);
    }

    @JavascriptInterface
    @Override
    public String neoStoreGetIMEI() {
        // Switches later pushed updates back to the app-style callbacks.
        source = SOURCE_APP;
        return DeviceUtils.getDeviceId();
    }

    @JavascriptInterface
    @Override
    public String neoStoreGetNickName() {
        source = SOURCE_APP;
        return AccountMgr.getInstance().getAccountNickname();
    }

    @JavascriptInterface
    @Override
    public String neoStoreGetTokenId() {
        source = SOURCE_APP;
        return AccountMgr.getInstance().getTokenId();
    }

    @JavascriptInterface
    @Override
    public void neoStoreH5Appoint(int actId, int code, int appointNum) {
        AppointInfo appointInfo = new AppointInfo();
        appointInfo.setAppointNum(appointNum);
        appointInfo.setAppointId(actId);
        appointInfo.setAppointStatus(code);
        // The appointment result is handed to EventBus subscribers under this tag; nothing is
        // returned to the page.
        EventBus.getDefault().post(appointInfo,
                "request_report_h5_appointment");
    }

    @JavascriptInterface
    @Override
    public void neoStoreLogin() {
        NeoLog.debug(TAG, "Login to nubia...");
        // Same login flow as login().
        ErrorCodeUtils.startLogin(activity);
    }

    @JavascriptInterface
    @Override
    public void neoStoreSearch() {
        NeoLog.debug(TAG, "SearchActivity start");
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void neoStoreVersionCode(int versionCode) {
        // Only logs the version code the page sends.
        NeoLog.warn(TAG, "neoStoreVersionCode()" + versionCode);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow so subscribers are active only while the
        // view is in a window.
        EventBus.getDefault().register(this);
    }

    @Subscriber(tag = "bundle_status_changed")
    public void onBundleStatusChanged(BundleStatusChangedEvent bundleStatusChangedEvent) {
        // 资源版本更新消息
        loadUrl("javascript:onBundleStatusChanged(\"" + bundleStatusChangedEvent.bundleId + "\",\"" + bundleStatusChangedEvent.packageName
                + "\"," + bundleStatusChangedEvent.status + ")");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // Unregisters every observer created by getAppStatus, then empties both collections so a
        // reattached view starts tracking afresh.
        synchronized (installPackages) {
            for (InstallationPackage installationPackage : installPackages) {
                IApkDownloadObserver observer = observers.get(installationPackage);
                InstallationPackageMgr.getInstance()
                        .unregisterInstallPackageListener(installationPackage,
                                observer);
            }
            installPackages.clear();
            observers.clear();
        }
    }

    @JavascriptInterface
    @Override
    public void openApp(int softId, String packagename) {
        NeoLog.debug(TAG, "openApp() packagename : " + packagename);
        try {
            // A package with no launch intent yields null here, and the resulting exception is
            // swallowed, so the page gets no signal of failure.
            Intent intent = AppContext.getInstance().getPackageManager()
                    .getLaunchIntentForPackage(packagename);
            AppContext.getInstance().startActivity(intent);
            // Reported with type 3 only after the launch succeeded, because a failed start skips
            // this line.
            ActivityReporter.report(String.valueOf(softId),
                    3, packagename, null);
        } catch (Exception e) {
        }
    }

    @SuppressWarnings("deprecation")
    public void openAppOrDeeplink(int luckId, String packagename, String deeplink) {
        NeoLog.debug(TAG, "openAppOrDeeplink() packagename : " + packagename + ",deeplink:" + deeplink + ", luckId: " + luckId);
        try {
            Intent intent;
            // A deeplink is tried first as a VIEW intent in a new task, since the application
            // context has no task of its own.
            if (!TextUtils.isEmpty(deeplink)) {
                final String exactUri = decodeDeeplink(deeplink);
                NeoLog.debug(TAG, "openAppOrDeeplink() decodeDeeplink:" + exactUri);
                Uri uri = Uri.parse(exactUri);
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    AppContext.getInstance().startActivity(intent);
                } catch (Exception e) {
                    // If no activity handles the deeplink, the app's launcher intent is used
                    // instead.
                    NeoLog.debug(TAG, "openAppOrDeeplink() deeplink:" + exactUri + " failed ,so open app");
                    intent = AppContext.getInstance().getPackageManager()
                            .getLaunchIntentForPackage(packagename);
                    AppContext.getInstance().startActivity(intent);
                }
            } else {
                intent = AppContext.getInstance().getPackageManager()
                        .getLaunchIntentForPackage(packagename);
                AppContext.getInstance().startActivity(intent);
            }
            // Opens are reported only when a campaign is bound and its type is not 6.
            if (null != campaign && campaign.getType() != 6) {
                ActivityReporter.report(String.valueOf(luckId),
                        3, packagename, null);
            }
        } catch (Exception e) {
            // Any failure, including a missing launcher intent in either branch, is only logged.
            NeoLog.warn(TAG, "openAppOrDeeplink() failed: " + e);
        }
    }

    @JavascriptInterface
    @Override
    public boolean pullQQChat(String qq) {
        NeoLog.debug(TAG, "%s js invoke pullQQChat qq:%s", TAG, qq);
        // The number is inserted into the chat URI unescaped.
        String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1";
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
        } catch (Exception e) {
            // False means no activity could handle the chat URI; true means one was started.
            return false;
        }
        return true;
    }


    public void refreshDrawCount(String luckId) {
        NeoLog.info(TAG, " %s refreshDrawCount luckID: %s from:%d", TAG, luckId, source);
        // The source field chooses the callback; the luck id goes in unquoted and the app callback
        // also receives the token as a quoted string.
        if (source == SOURCE_APP) {
            loadUrl("javascript:getDoenCount(" + luckId + ",\"" + AccountMgr.getInstance().getTokenId() + "\")");
        } else if (SOURCE_RESOURCE == source) {
            loadUrl("javascript:onReportTaskCallBack(" + luckId + ")");
        }
    }

    @JavascriptInterface
    @Override
    public void showToast(String text) {
        NeoLog.debug(TAG, "showToast");
        // Long toast with the page's text.
        ToastUtil.show(text, Toast.LENGTH_LONG);
    }

    @JavascriptInterface
    @Override
    public boolean startNativeOperation(String s, String data) {
        NeoLog.debug(TAG, "%s js invoke startNativeOperation with url:%s", TAG, s);
        Intent intent = null;
        // Returns false when PromotionUtils cannot turn the string into an intent; the data
        // argument is not read.
        if ((intent = PromotionUtils.uriToIntent(s)) == null) {
            return false;
        }
        try {
            // A missing function type extra throws here and is caught below, so the call returns
            // false.
            String functionType = intent.getStringExtra(EXTRA_FUNCTION_TYPE).toUpperCase();
            // Activity, service and broadcast intents are refused when they would reach a
            // non-exported component of this app; TASK intents are handled internally and skip the
            // check.
            if (!TextUtils.equals(TYPE_TASK, functionType) && reachesInternalComponent(intent)) {
                return false;
            }
            if (TextUtils.equals(TYPE_ACTIVITY, functionType)) {
                activity.startActivity(intent);
            } else if (TextUtils.equals(TYPE_SERVICE, functionType)) {
                activity.startService(intent);
            } else if (TextUtils.equals(TYPE_BROADCAST, functionType)) {
                activity.sendBroadcast(intent);
            } else if (TextUtils.equals(TYPE_TASK, functionType)) {
                final String action = intent.getAction();
                // The share action does nothing but still returns true.
                if (ACTION_SHARE.equals(action)) {

                } else if (ACTION_INSTALL.equals(action)) {

                    // The soft id is parsed before posting, so a missing or non-numeric value
                    // throws here and the call returns false.
                    final int softId = Integer.valueOf(intent.getStringExtra("softId"));
                    final String deeplink = intent.getStringExtra("deeplink");

                    // The install work runs later on the UI thread; the page gets true before it
                    // is known whether the app exists in mainPage.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppInfo appInfo = mainPage.getAppInfoBySoftId(softId);
                            if (appInfo != null) {
                                AppInfoBean appInfoBean = appInfo
                                        .getAppInfoBean();
                                VersionBean versionBean = appInfo.getVersion()
                                        .getVersionBean();

                                int appId = versionBean.getVersionCode();
                                String appName = appInfoBean.getAppName();
                                String packageName = appInfoBean.getPackageName();
                                int versionCode = versionBean.getSdkVersion();
                                String iconUrl = versionBean.getIcon().getIcon_Px78();
                                long time = versionBean.getUpdateTime();

                                // Passes the resource source and the bound campaign's id, along
                                // with the deeplink from the intent, into the common download
                                // path.
                                downloadAppAction(campaign.getId(), appId, appName, packageName, versionCode, iconUrl, time, deeplink, SOURCE_RESOURCE);
                            }
                        }
                    });
                }
            }
            // Also reached for function types that match no branch, which are accepted without
            // action.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when the intent resolves to a component of this app that is not exported. The intent
     * from uriToIntent carries only an action and extras.
     */
    private boolean reachesInternalComponent(Intent intent) {
        String own = getContext().getPackageName();
        PackageManager pm = getContext().getPackageManager();
        // Checks activities, services and receivers in turn, returning on the first match in this
        // app's package that is not exported.
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            if (own.equals(info.activityInfo.packageName) && !info.activityInfo.exported) {
                return true;
            }
        }
        for (ResolveInfo info : pm.queryIntentServices(intent, 0)) {
            if (own.equals(info.serviceInfo.packageName) && !info.serviceInfo.exported) {
                return true;
            }
        }
        // Broadcast receivers are also described through activityInfo in ResolveInfo.
        for (ResolveInfo info : pm.queryBroadcastReceivers(intent, 0)) {
            if (own.equals(info.activityInfo.packageName) && !info.activityInfo.exported) {
                return true;
            }
        }
        return false;
    }

    public void bindCampaign(AppInfoProvider tabMainFragment,
            final CampaignBean campaign) {
        // Logs the campaign id first, so a null campaign throws before mainPage or campaign is
        // assigned.
        NeoLog.info(TAG, "bridge webview campaignId : " + campaign.getId());
        this.mainPage = tabMainFragment;
        this.campaign = campaign;
    }

    protected void reportActivityEvent(int event, String url, String campaignId, int versionId) {
        // Only logs the event; the event code argument is not read.
        NeoLog.debug(TAG, "campaignId:" + campaignId + " url:" + url + " versionId:" + versionId);
    }

    @JavascriptInterface
    @Override
    public boolean updateApp() {
        NeoLog.debug(TAG, "%s js invoke updateApp", TAG);
        // Starts an update check through the host activity and returns true at once, whatever the
        // outcome.
        UpdateHelper.getInstance().checkUpdate((Activity) activity, false);
        return true;
    }

    @JavascriptInterface
    @Override
    public void vibrate(int ms) {
        Vibrator vibrator = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without vibration hardware skip the request silently.
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(ms);
        }
        NeoLog.debug(TAG, "vibrate");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
