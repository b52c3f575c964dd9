/*
 * Delivers a push message that arrives as an activity start. For the RECEIVE_MESSAGE action it
 * copies the incoming extras into an intent limited to this app, finds this app's own receiver for
 * that action, creates it by reflection and calls its onReceive directly, then finishes at once.
 */
package cn.dradaria.neopush.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import cn.dradaria.neopush.commons.Logger;

import java.util.List;

public class PushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logInfoWithTag("jdoe", "PushActivity oncreate");
        Intent intent = getIntent();
        try {
            Logger.logInfo("PushMessageHandler onHandleIntent=" + getPackageName());
            if (intent != null && "cn.dradaria.neopush.RECEIVE_MESSAGE".equals(intent.getAction())) {
                Intent innerIntent = new Intent("cn.dradaria.neopush.RECEIVE_MESSAGE");
                innerIntent.setPackage(getPackageName());
                // The new intent keeps the action and every incoming extra.
                innerIntent.putExtras(intent);
                ActivityInfo info = null;
                // The first receiver that belongs to this app is used; any others are ignored.
                List<ResolveInfo> resolveInfos = getPackageManager().queryBroadcastReceivers(innerIntent, PackageManager.GET_INTENT_FILTERS);
                if (resolveInfos != null) {
                    for (ResolveInfo resolveInfo : resolveInfos) {
                        if (resolveInfo.activityInfo != null) {
                            if (resolveInfo.activityInfo.packageName.equals(getPackageName())) {
                                info = resolveInfo.activityInfo;
                                Logger.logInfo("PushMessageHandler hasActivityInfo");
                                break;
                            }
                        }
                    }
                }

                if(info != null) {
                    // The receiver class needs a public no-argument constructor and must extend
                    // PushMessageReceiver; otherwise the exception is only logged. The application
                    // context is passed because this activity finishes right away.
                    PushMessageReceiver pushMessageReceiver = (PushMessageReceiver)Class.forName(info.name).newInstance();
                    pushMessageReceiver.onReceive(PushActivity.this.getApplicationContext(),innerIntent);
                }
            }
        }catch (Exception e){
            Logger.logInfo("PushMessageHandler onHandleIntent=" + e.getMessage());
        }
        // finish runs whether delivery worked or not.
        PushActivity.this.finish();
    }
}
