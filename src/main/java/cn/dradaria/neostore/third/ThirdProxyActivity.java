/*
 * Acts as a pass-through entry point for external intents: it makes the window translucent, puts
 * the request behind the CTA agreement and the required runtime permissions, then forwards a
 * search action or a market-scheme view to in-app screens and finishes. When the CTA has not been
 * agreed, onCreate goes straight to the ordinary permission request. Otherwise
 * requestQuickPermission shows the CTA and tries the quick permission path, falling back to
 * checkPermissions when that path returns null, reports a grant_count of -1, or leaves any
 * permission denied. Success ends in handleIntent; permission denial ends in onPermissionDenied,
 * which toasts and finishes.
 */
package cn.dradaria.neostore.third;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.dradaria.cta.CtaCallback;
import cn.dradaria.cta.CtaInfoListener;
import cn.dradaria.cta.CtaManager;
import cn.dradaria.neostore.ActivityTracker;
import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.CtaDialogUtils;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.ui.search.SearchActivity;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.QuickPermissionUtils;
import cn.dradaria.neostore.utils.permissions.PermissionCallback;
import cn.dradaria.neostore.utils.permissions.PermissionRequest;
import cn.dradaria.neostore.utils.permissions.Permissions;
import cn.dradaria.neostore.view.ToastUtil;

import java.util.ArrayList;

public class ThirdProxyActivity extends AppCompatActivity {
    private static final String TAG = "ThirdProxyActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The translucent flags exist only from KitKat on, so older devices keep their default
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // Not agreed leads to the plain permission request without showing the CTA, while agreed
        // leads to the CTA and quick permission flow; the early return keeps the two flows from
        // both running.
        if (!CtaManager.getInstance().isAgreed(this)) {
            checkPermissions();
            return;
        }

        requestQuickPermission();
    }

    /**
     * Asks for every entry of Permissions.REQUIRED_PERMISSIONS through PermissionRequest. A grant
     * continues to handleIntent and a denial finishes through onPermissionDenied. It also serves
     * as the fallback for each failure of the quick path.
     */
    private void checkPermissions() {
        NeoLog.i(TAG, "activity is created from background(permission has been changed when running in background) or deeplink, check permission!!!");
        PermissionRequest request = new PermissionRequest(this);
        request.request(new PermissionCallback() {
            @Override
            public void onGranted() {
                handleIntent();
            }

            @Override
            public void onDenied() {
                onPermissionDenied();
            }
        }, Permissions.REQUIRED_PERMISSIONS);
    }

    private void requestQuickPermission() {
        CtaManager.getInstance().showCta(this,
                new CtaCallback() {
                    @Override
                    public void onAgreed() {
                        // This list is taken before the quick request, but it is cleared and
                        // replaced below, so only the check made after the request decides the
                        // outcome.
                        ArrayList<String> permissionListDenied = getDeniedPermissions();
                        Bundle result = QuickPermissionUtils.requestPermissions(ThirdProxyActivity.this,
                                getPackageName(),
                                Permissions.REQUIRED_PERMISSIONS);
                        // A null bundle means the quick request gave no result at all, so the
                        // ordinary runtime request is used instead.
                        if (result == null) {
                            NeoLog.e(TAG, "quick permission request failed");
                            checkPermissions();
                            return;
                        }
                        // A missing grant_count key also reads as -1 through the default, so a
                        // bundle without it counts as a failure just like an explicit -1.
                        if (-1 == result.getInt("grant_count", -1)) {
                            NeoLog.e(TAG, "quick permission request failed by %s", result.getString("fail_reason"));
                            checkPermissions();
                            return;
                        }
                        permissionListDenied.clear();
                        permissionListDenied = getDeniedPermissions();
                        NeoLog.i(TAG,
                                "# checkPermission permissionListDenied count: %s", permissionListDenied.size());
                        // Even a successful quick request may leave permissions denied. For
                        // example, 3 required permissions with 1 still denied gives a size of 1
                        // and falls back to checkPermissions; only a size of 0 proceeds.
                        if (permissionListDenied.size() > 0) {
                            checkPermissions();
                        } else {
                            handleIntent();
                        }
                    }

                    @Override
                    public void onDisagreed() {
                        // A null message makes finishWithMessage skip logging and simply close.
                        finishWithMessage(null);
                    }
                },
                new CtaInfoListener() {
                    @Override
                    public void onInfo(String title, String content) {
                        CtaDialogUtils.show(ThirdProxyActivity.this, title, content);
                    }
                }
        );
    }

    /**
     * Null or empty messages are not logged. The zero-argument transition override after finish
     * suppresses the closing animation.
     */
    private void finishWithMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            NeoLog.e(TAG, msg);
        }
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Returns the entries of REQUIRED_PERMISSIONS that are currently denied, in the same order; an
     * empty list means all are granted.
     */
    private ArrayList<String> getDeniedPermissions() {
        ArrayList<String> ret = new ArrayList<>();
        for (String p : Permissions.REQUIRED_PERMISSIONS) {
            boolean isDenied = (ContextCompat.checkSelfPermission(this, p) == PackageManager.PERMISSION_DENIED);
            NeoLog.d(TAG, "check self permission: " + p + " is not allow: " + isDenied);
            if(isDenied){
                ret.add(p);
            }
        }
        return ret;
    }

    /**
     * Runs only once permissions are in place. It sets the game-mode and foreground flags, then
     * routes the launching intent and finishes on every path; an unknown action is dropped without
     * starting anything.
     */
    private void handleIntent() {
        NeoLog.i(TAG,"perform()");

        setStateFlags(true, true);

        Intent intent = getIntent();

        NeoLog.i(TAG, intent.getAction());
        if (TextUtils.equals(intent.getAction(), "cn.dradaria.externdevice.Search")) {
            NeoLog.i(TAG, "cn.dradaria.externdevice.Search ");
            // The original intent, with its action, data and extras, is retargeted to
            // SearchActivity rather than copied.
            intent.setClass(this, SearchActivity.class);
            startActivity(intent);
        } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            // A VIEW intent without data is rejected with a logged message, and the early return
            // skips the final finish because finishWithMessage already finished.
            if (uri == null) {
                finishWithMessage("ThirdProxyActivity get empty uri!!");
                return;
            }
            if (TextUtils.equals("market", uri.getScheme())) {
                Uri localmarketUri = uri.buildUpon().scheme("localmarket").build();
                Bundle extras = intent.getExtras();
                Intent localIntent = new Intent(Intent.ACTION_VIEW, localmarketUri);
                if (extras != null) {
                    localIntent.putExtras(extras);
                }
                startActivity(localIntent);
            }
        }
        finish();
    }

    /**
     * Writes two process-wide flags; handleIntent passes true for both.
     */
    private void setStateFlags(boolean isGameMode, boolean isForeground) {
        AppContext.getInstance().setGameMode(isGameMode);
        ActivityTracker.getInstance().setForeground(isForeground);
    }

    /**
     * 权限被拒绝弹窗显示。
     */
    protected void onPermissionDenied() {
        ToastUtil.showToast(R.string.decline_permission, android.widget.Toast.LENGTH_SHORT);
        finishWithMessage("necessary permissions refused!!!");
    }
}
