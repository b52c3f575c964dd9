/*
 * Runs one remote setAccountFlag call with the flag and listener fixed at construction, once the
 * task is executed with an AccountService.
 */
package cn.dradaria.accountsdk.service;

import android.os.RemoteException;

import cn.dradaria.accountsdk.aidl.AccountService;
import cn.dradaria.accountsdk.aidl.IGetBaiduAccountInfoListener;

/**
 * ApiTask的实现类，用于调用AccountService的setAccountFlag方法。
 */
public class ApiBooleanCallTask extends ApiTask {
    private final IGetBaiduAccountInfoListener callback;
    private final boolean flag;

    /**
     * Unboxing the Boolean into the primitive field means a null flag throws NullPointerException
     * here, at construction, not when the task runs.
     */
    public ApiBooleanCallTask(Boolean paramFlag, IGetBaiduAccountInfoListener mCallback) {
        callback = mCallback;
        flag = paramFlag;
    }

    @Override
    public void runRequest(AccountService service) {
        try {
            service.setAccountFlag(flag, callback);
        }catch (RemoteException e ) {
            e.printStackTrace();
        }
    }
}
