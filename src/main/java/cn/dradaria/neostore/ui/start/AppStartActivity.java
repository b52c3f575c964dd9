/*
 * Launcher activity that gates startup on runtime permissions, then routes to the new-phone page,
 * main with splash, or main directly. onCreate first forwards push content to RedirectActivity,
 * drops non-root instances, resets the font scale and picks an account environment for DEV and
 * TEST builds. checkQuickPermissions then either asks CtaManager for quick permissions or falls
 * back to a two-step request: storage alone first, then phone state, coarse location and accounts
 * together. onRequestPermissionsResult continues that chain; denying storage ends the activity
 * with a toast, while the second group continues whatever the outcome. initAppAndRoute flags the
 * app as started, may forward a stored redirect intent, chooses the route from the stored version
 * name and first-run flag, and defers restore and idle tasks to the first idle moment of the
 * looper.
 */
package cn.dradaria.neostore.ui.start;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import cn.dradaria.cta.CtaInfoListener;
import cn.dradaria.cta.CtaManager;
import cn.dradaria.cta.QuickPermissionFailListener;
import cn.dradaria.neostore.ActivityTracker;
import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.CtaDialogUtils;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.constants.BuildConfig;
import cn.dradaria.neostore.network.AccountConfig;
import cn.dradaria.neostore.StatReporter;
import cn.dradaria.neostore.service.InitDataService;
import cn.dradaria.neostore.ui.main.Main2Activity;
import cn.dradaria.neostore.ui.push.RedirectActivity;
import cn.dradaria.neostore.utils.CollectionUtils;
import cn.dradaria.neostore.utils.IdleTasks;
import cn.dradaria.neostore.utils.Logger;
import cn.dradaria.neostore.utils.PermissionParser;
import cn.dradaria.neostore.utils.PreferenceUtils;
import cn.dradaria.neostore.view.ToastUtil;

import java.util.ArrayList;

/**
 * for managing permission and initing some manager of the app
 *
 */
public class AppStartActivity extends FragmentActivity {

    /**
     * Request codes matched in onRequestPermissionsResult: 18 for storage alone, 19 for the other
     * three together; 20 is not used there.
     */
    public static final int REQUEST_OTHER_PERMISSON = 19;

    public static final int REQUEST_PHONE_STATE_PERMISSON = 20;

    public static final int REQUEST_SD_PERMISSON = 18;

    /**
     * The same four permissions checkAndRequestPermissions asks for in two groups; read only by
     * collectDeniedPermissions.
     */
    private static final String[] requiredPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.GET_ACCOUNTS,
    };

    private static final String TAG = "AppStartActivity";

    /**
     * Returns the permissions currently denied, in array order, logging each check; the list is
     * empty when all are granted.
     */
    private ArrayList<String> collectDeniedPermissions() {
        ArrayList<String> stillDeniedPermissions = new ArrayList<>();
        for (String permission : requiredPermissions) {
            boolean denied = ContextCompat.checkSelfPermission(AppStartActivity.this, permission) == PackageManager.PERMISSION_DENIED;
            Logger.v(TAG, "check self permission: " + permission + " is not allow: " + denied);
            if (denied) {
                stillDeniedPermissions.add(permission);
            }
        }
        return stillDeniedPermissions;
    }

    /**
     * Storage is asked for alone first; only once it is granted are the other three checked and
     * requested together. If every permission is already granted, routing starts with no dialog.
     */
    private void checkAndRequestPermissions() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_SD_PERMISSON);

        } else {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.GET_ACCOUNTS},
                        REQUEST_OTHER_PERMISSON);
            } else {
                initAppAndRoute();
            }
        }
    }

    private void initAppAndRoute() {
        AppContext.getInstance().setGameMode(true);
        ActivityTracker.getInstance().setAppStarted(true);
        // This can be reached after the second group was denied, so phone state is checked again
        // before the SDK is initialised.
        if (ContextCompat.checkSelfPermission(AppStartActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            AppContext.getInstance().initNuCmsSdk();
        }

        // Redirect is tried after the start flags are set but before stat reporting and routing;
        // when it redirects, no route is opened and no idle handler is added.
        if (handleRedirectIntent()) {
            Logger.d(TAG, "app start process redirect and finish self");
            finish();
            return;
        }
        StatReporter report = StatReporter.INSTANCE;
        report.setReportEnabled(true);
        report.setCurrentPage(getClass().getName());

        String versionNameDst = CollectionUtils.getVersionName(this);
        String versionNameSrc = PreferenceUtils.getString(this, "appVersionName", "");
        // Any difference from the stored name, including none stored, counts as an update and
        // stores the current name, so the next launch compares equal.
        boolean isUpdateApp = !TextUtils.equals(versionNameSrc, versionNameDst);
        if (isUpdateApp) {
            // 存储最新的版本名
            PreferenceUtils.putString(this, "appVersionName", versionNameDst);
        }
        Logger.i("isUpdateApp:" + isUpdateApp + " versionNameSrc:" + versionNameSrc + " versionNameDst:" + versionNameDst);
        // The isFirstRun preference defaults to true and is not written here; a version change
        // alone also forces the first-entry page.
        boolean isFirstEntry = PreferenceUtils.getBoolean(this, "isFirstRun", true) || isUpdateApp;
        if (isFirstEntry) {
            openPhoneNecessaryPage();
            PermissionParser.getInstance().parse();
        } else {
            // Returning users get main directly or main with the show_splash extra.
            boolean skip = CollectionUtils.shouldSkipSplash();
            if (skip) {
                openMain();
            } else {
                openMainWithSplash();
            }
        }
        // Returning false removes the handler after one run, so the restore service and
        // IdleTasks.runAll run once when the queue first goes idle after routing.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                startRestoreService();
                IdleTasks.runAll();
                return false;
            }
        });
    }

    /**
     * Each route finishes this activity after starting the next one, so the launcher does not stay
     * on the back stack.
     */
    private void openPhoneNecessaryPage() {
        Intent intent = new Intent(this, NewPhoneNecessaryActivity.class);
        startActivity(intent);
        finish();
    }

    private void openMainWithSplash() {
        Intent intent = new Intent(this, Main2Activity.class);
        intent.putExtra("show_splash", true);
        startActivity(intent);
        finish();
    }

    private boolean handlePushIntent(Intent intent) {
        // Only from Android 10. A non-empty content extra is forwarded to RedirectActivity in a
        // new task and removed from this intent, so a later check of the same intent does not
        // forward it again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return false;
            }
            String content = bundle.getString("content", "");
            Log.i(TAG, "content:" + content);
            if (!TextUtils.isEmpty(content)) {
                Intent redirect = new Intent(this, RedirectActivity.class);
                redirect.putExtra("content", content);
                redirect.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(redirect);
                intent.removeExtra("content");
                return true;
            }
        }
        return false;
    }

    private void logPermissionResult(String permission, String permissionResult) {
        CtaDialogUtils.reportPermission(AppStartActivity.this, permission, permissionResult);
    }

    /**
     * 如果用户在未授权时从其他Activity跳转过来，检查是否有重定向目标
     *
     * @return 如果有重定向目标且重定向成功，返回true，否则返回false
     */
    private boolean handleRedirectIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("permissionRedirectIntent")) {
            Parcelable parcelable = getIntent().getParcelableExtra("permissionRedirectIntent");
            // Only an Intent resolving to an exported activity is forwarded. The four URI-grant
            // flags are cleared so starting it passes on no URI permission grants.
            if (parcelable instanceof Intent && isExportedTarget((Intent) parcelable)) {
                Intent redirectIntent = (Intent) parcelable;
                redirectIntent.setFlags(redirectIntent.getFlags()
                        & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                Bundle bundle = redirectIntent.getExtras();
                Logger.d(TAG, "redirect target:" + redirectIntent.toString());
                if (bundle != null) {
                    for (String key : bundle.keySet()) {
                        Logger.d(TAG, "redirect bundle: " + key + "=" + bundle.getBoolean(key));
                    }
                }
                startActivity(redirectIntent);
                return true;
            } else {
                Logger.d(TAG, "get invalid redirect intent");
                return false;
            }
        } else {
            Logger.d(TAG, "need not redirect");
            return false;
        }
    }

    private boolean isExportedTarget(Intent intent) {
        // No resolvable activity gives a null info and so false.
        ActivityInfo info = intent.resolveActivityInfo(getPackageManager(), 0);
        return info != null && info.exported;
    }

    /**
     * 根据CTA状态请求快速权限，快速权限请求失败时再逐项检查基本权限
     */
    private void checkQuickPermissions() {
        // Without CTA agreement the quick request is skipped and the two-step check runs directly.
        // With it, a failed quick request falls back to the same check, and each reported
        // permission result goes to CtaDialogUtils.
        if (!CtaManager.getInstance().isAgreed(this)) {
            checkAndRequestPermissions();
        } else {
            CtaManager.getInstance().requestQuickPermissions(this, new QuickPermissionFailListener() {
                @Override
                public void onFailed() {
                    collectDeniedPermissions();
                    Logger.e(TAG, "quick permission request failed");
                    checkAndRequestPermissions();
                }
            }, new CtaInfoListener() {
                @Override
                public void onCtaInfo(String permission, String permissionResult) {
                    logPermissionResult(permission, permissionResult);
                }
            });
        }
    }

    private void openMain() {
        Intent intent = new Intent(AppStartActivity.this, Main2Activity.class);
        startActivity(intent);
        finish();
    }

    /**
     * start service for data restore
     */
    private void startRestoreService() {
        Intent intent = new Intent();
        intent.setClass(this, InitDataService.class);
        intent.putExtra("serviceCmd", "restorePackageInfo");
        startService(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme is applied here, before any content would be set.
        setTheme(R.style.AppTheme2);
        if (handlePushIntent(getIntent())) {
            Logger.d(TAG, "has push content, show redirect");
            finish();
            return;
        }
        if (isFinishing()) {
            return;
        }
        // Finishes an instance that was not started as the root of its task.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // Any font scale other than 1 is replaced by a default configuration on this activity's
        // resources.
        if (getResources().getConfiguration().fontScale != 1) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            getResources().updateConfiguration(configuration,
                    getResources().getDisplayMetrics());
        }
        // DEV builds select environment 1 and TEST builds 2; other build types leave the
        // environment unchanged.
        if (BuildConfig.buildType == BuildConfig.Builder.DEV) {
            AccountConfig.setEnvironment(1);
        } else if (BuildConfig.buildType == BuildConfig.Builder.TEST) {
            AccountConfig.setEnvironment(2);
        }
        checkQuickPermissions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance that receives push content forwards it and finishes.
        if (handlePushIntent(intent)) {
            Logger.d(TAG, "onNewIntent handle push content");
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Returns early when permissions is null.
        if (permissions == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SD_PERMISSON:
                // An empty grantResults, as from a cancelled dialog, counts as a denial. Granting
                // storage moves on to the second group, or straight to routing when those three
                // are already held.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.GET_ACCOUNTS},
                                REQUEST_OTHER_PERMISSON);
                    } else {
                        initAppAndRoute();
                    }
                } else {
                    // Denying storage shows a toast, finishes the activity and unregisters it from
                    // ActivityTracker.
                    ToastUtil.show(R.string.decline_permission, Toast.LENGTH_SHORT);
                    finish();
                    ActivityTracker.getInstance().unregister(AppStartActivity.this);
                }
                break;
            case REQUEST_OTHER_PERMISSON:
                // Routing continues whatever the second group's outcome; initAppAndRoute checks
                // phone state itself before the SDK init.
                initAppAndRoute();
                break;

            default:
                break;

        }

    }

}
