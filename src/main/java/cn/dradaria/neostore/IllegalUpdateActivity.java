package cn.dradaria.neostore;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.dradaria.neostore.utils.NeoLog;

/**
 * Opened when the installed copy of an app is signed differently from the store's version, so the
 * update can't be installed over it: asks the system to uninstall the installed copy, after which
 * the install button offers a fresh install.
 */
public class IllegalUpdateActivity extends Activity {

    private static final String TAG = "IllegalUpdateActivity";
    private static final String EXTRA_APP_ID = "appId";
    private static final String EXTRA_VERSION_CODE = "versionCode";
    private static final String EXTRA_PACKAGE_NAME = "packageName";
    private static final String EXTRA_SOURCE = "source";
    private static final int REQUEST_UNINSTALL = 1;

    public static void startIllegalUpdateActivity(Context context, int appId, int versionCode,
            String packageName, String source) {
        Intent intent = new Intent(context, IllegalUpdateActivity.class);
        intent.putExtra(EXTRA_APP_ID, appId);
        intent.putExtra(EXTRA_VERSION_CODE, versionCode);
        intent.putExtra(EXTRA_PACKAGE_NAME, packageName);
        intent.putExtra(EXTRA_SOURCE, source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = getIntent().getStringExtra(EXTRA_PACKAGE_NAME);
        NeoLog.infoWithTag(TAG, "illegal update of %s version %s from %s", packageName,
                getIntent().getIntExtra(EXTRA_VERSION_CODE, 0), getIntent().getStringExtra(EXTRA_SOURCE));
        if (savedInstanceState != null) {
            return;
        }
        if (TextUtils.isEmpty(packageName)) {
            finish();
            return;
        }
        Intent uninstall = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        try {
            startActivityForResult(uninstall, REQUEST_UNINSTALL);
        } catch (ActivityNotFoundException e) {
            NeoLog.infoWithTag(TAG, "no uninstaller for %s", packageName);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
