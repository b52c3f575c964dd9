/*
 * Fetches a launch Intent from the AuthService's getAccountInfo bundle, tags it with an invoker
 * extra and starts it from the given Activity, whose onActivityResult later receives request code
 * 10000.
 */
package cn.dradaria.accountsdk.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;

import org.brimeza.AuthComp.AuthService;

import cn.dradaria.accountsdk.common.AccountVersions;

/**
 * 从AuthComp获取启动Intent并以startActivityForResult方式启动对应界面。
 */
public class StartActivityForResultTask extends AuthCompTask {

    private final Activity activity;
    
    public StartActivityForResultTask(Activity activity){
            this.activity = activity;
     }

    @Override
    public void runRequest(AuthService service) {
        try {
            // A null bundle or a missing "intent" entry throws NullPointerException, and a
            // non-Intent entry throws ClassCastException; only AuthCompTask's catch stops either.
            Bundle bundle = service.getAccountInfo();
            Parcelable parcelable = bundle.getParcelable("intent");
            Intent intent = (Intent) parcelable;
            intent.putExtra("invoker", AccountVersions.sDefaultValue);
            activity.startActivityForResult(intent, 10000);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
