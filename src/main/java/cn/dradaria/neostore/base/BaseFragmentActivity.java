/*
 * Base activity that tracks every screen, keys API request registration on the activity, and
 * checks required permissions. onCreate registers the activity with ActivityTracker and
 * ApiRequestQueue and reads the "hook" extra. onStart wires the optional title, back and search
 * views. onPause and onResume bracket analytics and image loading. onDestroy undoes the
 * registrations and clears the presenter. When a permission is missing, checkPermissionOnStart
 * finishes the screen and may restart the app from the activity supplied by the static iGoStart,
 * carrying a redirect intent back to the subclass's chosen screen.
 */
package cn.dradaria.neostore.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import cn.dradaria.baseres.utils.Logger;
import cn.dradaria.baseres.utils.PermissionStrings;
import cn.dradaria.neostore.ActivityTracker;
import cn.dradaria.neostore.Analytics;
import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.CtaDialogUtils;
import cn.dradaria.neostore.EventReporter;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.controler.ApiRequestQueue;
import cn.dradaria.neostore.data.Hook;
import cn.dradaria.neostore.presenter.ActivityPresenter;
import cn.dradaria.neostore.ui.search.SearchActivity;
import cn.dradaria.neostore.utils.ErrorCodeUtils;
import cn.dradaria.neostore.utils.ImageLoader;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.permissions.Permissions;
import cn.dradaria.upgrade.UpgradeManager;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.simple.eventbus.Subscriber;

public class BaseFragmentActivity<T extends ActivityPresenter> extends FragmentActivity
        implements View.OnClickListener {
    public static final String NUBIA_LOGIN = "nubia_login";
    /**
     * Shared by every instance of every subclass. It counts activities between onStart and onStop,
     * so it reaching zero means no screen of the app is visible.
     */
    private static int startedCount;
    /**
     * Log tag, set to the runtime subclass name, not "BaseFragmentActivity".
     */
    protected String tag = getClass().getSimpleName();
    /**
     * Static, so whatever is set here chooses the restart activity for all screens.
     * createGoStartIntent reads it each time it builds the intent.
     */
    public static IGoStart iGoStart;
    /**
     * Never assigned in this class. onDestroy calls clear() on it only when a subclass has set it.
     */
    protected T presenter;
    /**
     * Read from the launching intent's "hook" extra in onCreate. It stays null when the extra is
     * absent.
     */
    protected Hook hook;
    protected RelativeLayout searchButtonLayout;
    protected TextView titleView;
    private RelativeLayout backButtonLayout;
    /**
     * Only applied to the title view on the first onStart that finds it. Set it through
     * setTitleResource or setTitleText before then, because later changes are not pushed to the
     * view.
     */
    private String titleText;
    /**
     * Set in onDestroy and returned by the isDestroyed override in place of the framework's own
     * flag.
     */
    private boolean destroyed;

    /**
     * Subclasses return the screen to reopen after a permission-driven restart. The default null
     * means no redirect intent is attached.
     */
    protected Class getRedirectActivityClass() {
        return null;
    }


    /**
     * Sets the tracker's start flag before launching, so other screens that refuse permissions
     * afterwards see it set and skip launching the start screen again. The redirect intent is put
     * inside the start intent under "permissionRedirectIntent".
     */
    private void launchWithPermissionRedirect() {
        ActivityTracker.getInstance().setStartFlag(true);
        Intent goStartIntent = createGoStartIntent();
        Class redirectActivityClass = getRedirectActivityClass();
        if (redirectActivityClass != null) {
            Intent redirectIntent = createIntentWithExtras(redirectActivityClass);
            if (redirectIntent != null) {
                goStartIntent.putExtra("permissionRedirectIntent", redirectIntent);
            }
        }
        startActivity(goStartIntent);
    }

    /**
     * Targets the given class through the application context, and starting from a non-activity
     * context requires FLAG_ACTIVITY_NEW_TASK. setFlags replaces any earlier flags. All extras of
     * the current intent are copied, so the redirected screen receives the same arguments this one
     * got.
     */
    protected Intent createIntentWithExtras(Class activityClass) {
        Intent intent = new Intent();
        intent.setClass(AppContext.getInstance(), activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent sourceIntent = getIntent();
        Bundle sourceBundle = sourceIntent.getExtras();
        if (sourceBundle != null) {
            NeoLog.debug(tag, "sourceBundle=" + sourceBundle.toString());
            intent.putExtras(sourceBundle);
        }
        return intent;
    }

    @NotNull
    protected Intent createGoStartIntent() {
        // The target class comes only from the static iGoStart hook, never from this activity.
        Class goActivityClass = null;
        if (iGoStart != null) {
            goActivityClass = iGoStart.getStartActivityClass();
        }
        Intent intent = null;
        if (goActivityClass != null) {
            intent = new Intent();
            intent.setClass(this, goActivityClass);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // CLEAR_TASK together with NEW_TASK empties the existing task, so the start activity
            // becomes its only, root entry. The order matters: setFlags first, then addFlags, so
            // neither flag overwrites the other.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Uses the object's toString() as the key. It must match the string passed to
     * registerEventTarget for the same object.
     */
    protected void unregisterEventTarget(Object object) {
        ApiRequestQueue.getInstance().unregister(object.toString());
    }

    /**
     * Empty hook that subclasses override to react before the screen finishes on a game key
     * change.
     */
    public void onGameKeyChange() {

    }

    /**
     * 启动时检查权限
     */
    protected void checkPermissionOnStart() {
        // The permission check is skipped entirely while AppContext reports game mode.
        boolean has = AppContext.getInstance().isGameMode();
        NeoLog.debug("NZM",this.getClass().getSimpleName() +
                " has been started, has checkPermission: " + has );
        if (!has) {
            if (!hasRequiredPermissions()){
                exitWhenPermissionRefused();
            }
        }
    }


    /**
     * If the tracker's start flag is still false, relaunches the app's start screen before
     * finishing this one. Either way the screen closes with no transition animation.
     */
    protected void exitWhenPermissionRefused() {
        boolean startFlag = ActivityTracker.getInstance().getStartFlag();
        NeoLog.warn("NZM", "app permission refused, startFlag:" + startFlag);
        if (!startFlag) {
            launchWithPermissionRedirect();
        }
        finish();
        this.overridePendingTransition(0, 0);
    }

    /**
     * Subclasses may narrow or widen the list. A null or empty array makes hasRequiredPermissions
     * return true.
     */
    protected String[] getRequiredPermissions(){
        return Permissions.NECESSARY_PERMISSIONS;
    }

    /**
     * Returns a color resource id, not a resolved ARGB value.
     */
    protected int getThemeColor() {
        return R.color.color_main;
    }

    /**
     * Called from both onCreate and every onResume, while only onDestroy unregisters.
     */
    protected void registerEventTarget(Object object) {
        ApiRequestQueue.getInstance().register(object.toString());
    }

    /**
     * Stops at the first permission not granted. For example, with three permissions where the
     * second is denied, it logs that one and returns false without checking the third.
     */
    protected boolean hasRequiredPermissions(){
        String[] perms = getRequiredPermissions();
        if (perms != null && perms.length != 0) {
            for (String perm : perms) {
                if (this.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                    NeoLog.debug(tag,"necessary permission %s is not granted!", perm);
                   return  false;
                }
            }
            NeoLog.debug(tag, "all necessary permission have been granted!");
        }
        return true;
    }

    protected void setTitleResource(int resourceID) {
        titleText = getString(resourceID);
    }

    protected void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    protected void applyStatusBar() {
        ErrorCodeUtils.setStatusBar(this);
    }

    public void goWebViewAty(String url, String name) {
        CtaDialogUtils.openWebView(BaseFragmentActivity.this, url, name);
    }


    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.re_back) {
            finish();
        } else if (view.getId() == R.id.search_button_layout) {
            HashMap<String,String> map = new HashMap<>();
            map.put("search","点击搜索图标");
            EventReporter.onEvent(this,"search",map);
            Intent intent = new Intent();
            intent.setClass(this, SearchActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NeoLog.info(tag, getClass().getSimpleName() + "onCreate");
        ActivityTracker.getInstance().addActivity(this);
        // Registration is keyed by this activity's toString(), matching the unregister call in
        // onDestroy.
        registerEventTarget(this);
        hook = getIntent().getParcelableExtra("hook");
        if (hook != null) {
            NeoLog.info(tag, "hook info:%s", hook.toString());
        } else {
            NeoLog.info(tag, "hook info: null");
        }
        // Any non-default system font scale, for example 1.3, is replaced by a default
        // Configuration with fontScale 1.0. Text therefore ignores the user's font size setting.
        // The other configuration fields are reset to their defaults as well.
        if (getResources().getConfiguration().fontScale != 1.0f) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NeoLog.info(tag, getClass().getSimpleName() + "onDestory");
        // Set after super.onDestroy, so isDestroyed still reports false while the framework's
        // teardown runs.
        destroyed = true;
        unregisterEventTarget(this);
        ActivityTracker.getInstance().removeActivity(this);
        if(presenter != null) {
            presenter.clear();
        }
    }

    /**
     * Event bus callback. It runs the no-argument hook first so subclasses can act, then closes
     * the screen.
     */
    @Subscriber
    public void onGameKeyChange(GameKeyEvent.Changed event) {
        onGameKeyChange();
        Logger.log(this.tag, "onGameKeyChange: finish");
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
        NeoLog.info(tag, getClass().getSimpleName() + "onPause");
        EventReporter.onPause(this);
        // Page timing is keyed by the full class name, and it must pair with onPageStart in
        // onResume.
        Analytics.Companion.onPageEnd(this.getClass().getName());
        ImageLoader.pause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Lets PermissionStrings process the grant results before the fragment framework forwards
        // them.
        PermissionStrings.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UpgradeManager.Companion.onResume();
        // Registers again on every resume, under the same toString() key that onDestroy
        // unregisters.
        registerEventTarget(this);
        EventReporter.onResume(this);
        Analytics.Companion.onPageStart(this.getClass().getName());
        ImageLoader.resume(this);
        NeoLog.info(tag, getClass().getSimpleName() + "onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        NeoLog.info(tag, getClass().getSimpleName() + "onStart");
        startedCount++;
        if (titleView == null) {
            titleView = (TextView) findViewById(R.id.title);
            if (null != titleView) {
                titleView.setText(titleText);
            }
        }

        if (null == backButtonLayout) {
            backButtonLayout = (RelativeLayout) findViewById(R.id.re_back);
            if (null != backButtonLayout) {
                backButtonLayout.setOnClickListener(this);
            }
        }

        if (null == searchButtonLayout) {
            searchButtonLayout = (RelativeLayout) findViewById(R.id.search_button_layout);
            if (null != searchButtonLayout) {
                searchButtonLayout.setOnClickListener(this);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        NeoLog.info(tag, getClass().getSimpleName() + "onStop");
        // Guarded so the count never drops below zero. Within the app, the next screen's onStart
        // runs before the previous screen's onStop: A then B gives 1, 2, then 1. Only leaving the
        // app brings the count to 0.
        if (startedCount > 0) {
            startedCount--;
        }
        if (startedCount == 0) {
            NeoLog.print("app in background");
        }

    }

}
