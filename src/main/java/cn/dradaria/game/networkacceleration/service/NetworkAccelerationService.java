/*
 * Exposes network-acceleration controls to bound clients through an AIDL binder. Each remote call
 * on AccelerationBinder resolves a weak reference to the service and forwards to a private method,
 * which delegates to the SDK helper singleton or the LoginManager singleton. Callbacks registered
 * by clients are handed to both singletons, so a client hears from either. Lifecycle hooks tie the
 * process to the service: binding or starting cancels a pending kill from ProcessKiller, and
 * destruction schedules one.
 */
package cn.dradaria.game.networkacceleration.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import account.login2.LoginManager;
import cn.dradaria.game.networkacceleration.AccelerationStateListener;
import cn.dradaria.game.networkacceleration.ProcessKiller;
import cn.dradaria.game.networkacceleration.xunyou.XunyouSdkHelper;
import support.AccelerationSupport;
import logging.AccelerationLogger;

import java.lang.ref.WeakReference;

public class NetworkAccelerationService extends Service {
    private static final String TAG = "NetworkAccelerationService";

    /**
     * Both overrides only forward to the interface's default implementations, so this listener
     * adds no behaviour beyond those defaults; being an instance field, the same object is handed
     * to the login manager on every registration.
     */
    private AccelerationStateListener stateListener = new AccelerationStateListener() {
        @Override
        public void onStateRefreshed() {
            AccelerationStateListener.super.onStateRefreshed();
        }
        @Override
        public void onStateExpired() {
            AccelerationStateListener.super.onStateExpired();
        }
    };

    private void stopAcceleration(){
        // When acceleration is unsupported on this device the call returns silently, so a remote
        // doCloseVPN gets no error and nothing is closed.
        if (!AccelerationSupport.isSupported(this.getApplicationContext())) {
            return;
        }

        XunyouSdkHelper.getInstance().closeVpn(this.getApplicationContext());
    }

    private int getAccelerationState(){
        // Returns the SDK helper's login state code unchanged; the binder reports 0 instead when
        // the service has been collected.
        return XunyouSdkHelper.getInstance().getLoginState();
    }

    private int getTestUserState(){
        return XunyouSdkHelper.getInstance().getCurrentUserState();
    }

    private boolean isAccountLogined() {
        // Binder calls run on a pool of binder threads, so this lock serializes the method with
        // loginNubiaAccount on the same service instance; the listener is registered on the login
        // manager before the login state is read.
        synchronized (this) {
            LoginManager mAccountManager = LoginManager.getInstance(this.getApplicationContext());
            mAccountManager.registerListener(stateListener);
            AccelerationLogger.log(TAG, "isAccountLogined mAccountManager.isAccountLogin(this.getApplicationContext()) = " + mAccountManager.isLoggedIn(this.getApplicationContext()));
            return mAccountManager.isLoggedIn(this.getApplicationContext());
        }
    }

    private void loginNubiaAccount(){
        synchronized (this) {
            LoginManager mAccountManager = LoginManager.getInstance(this.getApplicationContext());
            // The only action taken here is logout on the shared LoginManager, done under the same
            // lock as isAccountLogined.
            mAccountManager.logout(this.getApplicationContext());
        }
    }

    private void queryXunyouUserState(String uid, String token){
        // Same device-support guard as stopAcceleration; on unsupported devices the uid and token
        // are ignored and no error reaches the caller.
        if (!AccelerationSupport.isSupported(this.getApplicationContext())) {
            return;
        }

        XunyouSdkHelper.getInstance().loginWithToken(this.getApplicationContext(), uid, token);
    }

    private void addCallback(AccelerationCallback callback){
        // A null callback is ignored. Each callback is registered with both the login manager and
        // the SDK helper, so it receives events from either; removeCallback must undo both
        // registrations to silence it completely.
        if (callback != null) {
            LoginManager.getInstance(this.getApplicationContext()).registerAccelerationCallback(callback);
            XunyouSdkHelper.getInstance().registerCallback(callback);
        }
    }

    private void removeCallback(AccelerationCallback callback){
        if (callback != null) {
            LoginManager.getInstance(this.getApplicationContext()).unregisterAccelerationCallback(callback);
            XunyouSdkHelper.getInstance().unregisterCallback(callback);
        }
    }

    /**
     * Static with a weak reference because a binder object can stay referenced by remote clients
     * after the service is destroyed, and a strong reference would keep the service alive. Every
     * method resolves the reference first and, when the service has been collected, logs and
     * returns 0, false or nothing.
     */
    private static class AccelerationBinder extends IAccelerationService.Stub{
        private WeakReference<NetworkAccelerationService> serviceRef;

        public AccelerationBinder(NetworkAccelerationService service){
            serviceRef = new WeakReference<NetworkAccelerationService>(service);
        }

        @Override
        public void doCloseVPN() throws RemoteException {
            NetworkAccelerationService nAService = serviceRef.get();
            if (nAService != null) {
                nAService.stopAcceleration();
            } else {
                AccelerationLogger.log(TAG, "doCloseVPN Service is null");
            }
        }

        @Override
        public int getAccelerationState() throws RemoteException {
            NetworkAccelerationService nAService = serviceRef.get();
            if (nAService != null) {
                return nAService.getAccelerationState();
            } else {
                AccelerationLogger.log(TAG, "getAccelerationStatus Service is null");
            }
            // Reached only when the service was collected; 0 is returned as the fallback state.
            return 0;
        }

        @Override
        public int getTestUserState() throws RemoteException {
            NetworkAccelerationService nAService = serviceRef.get();
            if (nAService != null) {
                return nAService.getTestUserState();
            } else {
                AccelerationLogger.log(TAG, "getAccelerationStatus Service is null");
            }
            return 0;
        }

        @Override
        public boolean isAccountLogined() throws RemoteException {
            NetworkAccelerationService nAService = serviceRef.get();
            if (nAService != null) {
                AccelerationLogger.log(TAG, "isAccountLogined nAService.isAccountLogined() = " + nAService.isAccountLogined());
                return nAService.isAccountLogined();
            } else {
                AccelerationLogger.log(TAG, "isAccountLogined Service is null");
            }
            return false;
        }

        @Override
        public void loginNubiaAccount() throws RemoteException {
            NetworkAccelerationService nAService = serviceRef.get();
            if (nAService != null) {
                nAService.loginNubiaAccount();
            } else {
                AccelerationLogger.log(TAG, "loginNubiaAccount Service is null");
            }
        }

        @Override
        public void queryXunyouUserState(String uid, String token) throws RemoteException {
            NetworkAccelerationService nAService = serviceRef.get();
            if (nAService != null) {
                nAService.queryXunyouUserState(uid, token);
            } else {
                AccelerationLogger.log(TAG, "queryXunyouUserState Service is null");
            }
        }

        @Override
        public void registerCallback(AccelerationCallback callback) throws RemoteException {
            NetworkAccelerationService nAService = serviceRef.get();
            if (nAService != null) {
                nAService.addCallback(callback);
            } else {
                AccelerationLogger.log(TAG, "registerCallback Service is null");
            }
        }

        @Override
        public void unregisterCallback(AccelerationCallback callback) throws RemoteException {
            NetworkAccelerationService nAService = serviceRef.get();
            if (nAService != null) {
                nAService.removeCallback(callback);
            } else {
                AccelerationLogger.log(TAG, "unregisterCallback Service is null");
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        AccelerationLogger.log(TAG, "NetFragment NetworkAccelerationService onBind");
        // Binding means the process is in use again, so any kill scheduled by an earlier onDestroy
        // is cancelled; each bind returns a new binder holding only a weak reference to this
        // service.
        ProcessKiller.getInstance().cancelKill();
        return new AccelerationBinder(this);
    }

    @Override
    public void onCreate(){
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AccelerationLogger.log(TAG, "NetFragment NetworkAccelerationService onDestroy");
        // Paired with cancelKill in onBind and onStartCommand: once the service is destroyed a
        // process kill is scheduled, and a later bind or start cancels it.
        ProcessKiller.getInstance().scheduleKill();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AccelerationLogger.log(TAG, "NetFragment NetworkAccelerationService onStartCommand");
        ProcessKiller.getInstance().cancelKill();
        // START_NOT_STICKY means the system does not recreate the service after killing its
        // process unless new start intents are delivered.
        return Service.START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        AccelerationLogger.log(TAG, "NetFragment NetworkAccelerationService onUnbind");
        // Returning false means onRebind is not called when clients bind again.
        return false;
    }

}
