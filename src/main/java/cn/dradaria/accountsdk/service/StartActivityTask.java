/*
 * Fetches a launch Intent from the AuthService's getStartupState bundle, adds an invoker extra and
 * starts it with the given Context.
 */
package cn.dradaria.accountsdk.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;

import org.brimeza.AuthComp.AuthService;

import cn.dradaria.accountsdk.common.AccountVersions;

/**
 * 从AuthComp获取启动Intent并启动对应界面。
 */
public class StartActivityTask extends AuthCompTask {

    private final Context context;

    public StartActivityTask(Context context){
            this.context = context;
     }
    
    @Override
    public void runRequest(AuthService service) {
        try {
        	// Any failure, such as a null bundle, a missing "intent" entry or a launch error, is
        	// caught below and printed, so nothing starts and no error reaches the caller.
        	Bundle startupState = service.getStartupState();
            Parcelable parcelable = startupState.getParcelable("intent");
            Intent intent =(Intent) parcelable;
            intent.putExtra("invoker", AccountVersions.sDefaultValue);
            context.startActivity(intent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
        	e.printStackTrace();
        }
    }

}
