/*
 * A screen that sets no content view. It runs CtaManager's check and reports the outcome in two
 * ways: a local broadcast with action cn.dradaria.neostore.CtaAction carrying the boolean extra
 * isCheckSuccess, and the activity result, which is RESULT_OK on success and RESULT_CANCELED on
 * failure. Either outcome finishes the activity. Info text from CtaInfoListener is shown as a
 * dialog through CtaDialogUtils, hosted by this activity.
 */
package cn.dradaria.neostore.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.dradaria.cta.CtaCallback;
import cn.dradaria.cta.CtaInfoListener;
import cn.dradaria.cta.CtaManager;
import cn.dradaria.neostore.CtaDialogUtils;
import cn.dradaria.neostore.utils.NeoLog;

public class CtaActivity extends Activity {
    private static final String TAG = "CtaActivity";
    private static final String ACTION = "cn.dradaria.neostore.CtaAction";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CtaManager.getInstance().checkCta(CtaActivity.this, new CtaCallback() {
            @Override
            public void onCheckSuccess() {
                NeoLog.log(TAG, "onCheckSuccess");
                Intent intent = new Intent(ACTION);
                intent.putExtra("isCheckSuccess", true);
                // LocalBroadcastManager returns false when no receiver matches the action, so the
                // logged result shows whether anyone was listening.
                boolean result = LocalBroadcastManager.getInstance(CtaActivity.this).sendBroadcast(intent);
                // The result is set before finish so that a caller that started this screen for a
                // result receives it.
                CtaActivity.this.setResult(Activity.RESULT_OK);
                NeoLog.log(TAG, "onCheckSuccess onCheckFail result:" + result);
                CtaActivity.this.finish();

            }

            @Override
            public void onCheckFail() {
                NeoLog.log(TAG, "onCheckFail()");
                Intent intent = new Intent(ACTION);
                intent.putExtra("isCheckSuccess", false);
                boolean result = LocalBroadcastManager.getInstance(CtaActivity.this).sendBroadcast(intent);
                CtaActivity.this.setResult(Activity.RESULT_CANCELED);
                NeoLog.log(TAG, "sendBroadcast onCheckFail result:" + result);
                CtaActivity.this.finish();
            }
        }, new CtaInfoListener() {
            @Override
            public void onShowInfo(String title, String content) {
                CtaDialogUtils.showDialog(CtaActivity.this, title, content);
            }
        });
    }
}
