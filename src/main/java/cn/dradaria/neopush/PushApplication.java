package cn.dradaria.neopush;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import cn.dradaria.neopush.commons.BuildConfig;
import cn.dradaria.neopush.commons.CommonUtils;
import cn.dradaria.neopush.commons.LogUtil;
import cn.dradaria.neopush.configuration.PushConfiguration;
import cn.dradaria.neopush.protocol.http.HttpCallback;
import cn.dradaria.neopush.protocol.http.HttpRequests;
import cn.dradaria.neopush.protocol.model.ConnectionState;
import cn.dradaria.neopush.service.NeoPushService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Application entry point. The main process (whose process name equals the package name) gets the
 * full setup. Any other process only gets a crash handler that stops the ad control service and
 * exits.
 */
public class PushApplication extends Application {

    /**
     * Application Context.
     */
    private static Context appContext;

    private static Resources resources;

	private static boolean enabled;

	/**
	 * get application context.
	 * 
	 * @return application context
	 */
	public static Context getAppContext() {
		return appContext;
	}

    /**
     * Fetches remote configuration at most once per interval. Does nothing until appContext is
     * set.
     */
    public static void updateConfiguration() {
        if (appContext != null) {
            final SharedPreferences prefs = appContext.getSharedPreferences(
                    "nubiapush_extra",
                    android.content.Context.MODE_PRIVATE);
            long lastConfigurationTime = prefs.getLong(
                    "last_configuration_get_time", 0);
            LogUtil.debug("zpyzpy","getNewConfiguration lastConfigurationTime="+lastConfigurationTime);
            // && binds tighter than ||, so this fetches after 7 days, or after 1 day if not yet
            // configured. A missing key reads as 0, so the first call always fetches. The products
            // are int arithmetic: 7 days is 604,800,000 ms, but 25 days would be 2,160,000,000 and
            // overflow int, so longer intervals need long literals.
            if ((System.currentTimeMillis() - lastConfigurationTime) >= 7*24*60*60*1000||
                    !ConnectionState.getInstance()
                            .isConfigured()&&(System.currentTimeMillis() - lastConfigurationTime) >= 1*24*60*60*1000	) {
                final PushConfiguration localCounfiguration = PushConfiguration
                        .getInstance();
                LogUtil.debug("zpyzpy","getNewConfiguration");
                String token = "";
                if (CommonUtils.useSecondaryId(appContext)) {
                    token = CommonUtils.getSecondaryId(appContext);
                } else {
                    token = CommonUtils.getDeviceId(appContext);
                }
                String mPlatform = CommonUtils.getBrand();
                String mModel = CommonUtils.getModel();
                String mImei = CommonUtils.getImei(appContext);
                String uiVersion = CommonUtils.getUiVersion();
                String phoneVersion = "";
                try {
                    // phoneVersion stays empty unless reporting is required or allowed, and also
                    // stays empty when the package lookup fails.
                    if (CommonUtils.isVersionReportRequired(appContext)
                            || CommonUtils
                                    .isVersionReportAllowed(appContext)) {
                        phoneVersion = appContext.getPackageManager()
                                .getPackageInfo(appContext.getPackageName(), 0).versionName;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String systemVersion = CommonUtils.getSystemVersion();
                LogUtil.debug("luzhi","系统版本号 "+systemVersion);
                HttpRequests.requestConfiguration("1", localCounfiguration.getConfigHost(), token, mPlatform, mModel, mImei, uiVersion, systemVersion, phoneVersion, new HttpCallback() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String message) {
                        LogUtil.debug("zpyzpy","getNewConfiguration="+message);
                        if (!TextUtils.isEmpty(message)) {
                            // An empty body applies nothing but still refreshes the timestamp
                            // below, so the next fetch waits a full interval.
                            ControllerMessageHandler.handleNewConfiguration(message, appContext);
                        }
                        // The timestamp is written only on success. commit() writes synchronously,
                        // here off the callback thread.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putLong(
                                        "last_configuration_get_time", System.currentTimeMillis());
                                editor.commit();
                            }

                        }.start();
                    }

                    @Override
                    public void onError(int statusCode) {
                        LogUtil.debug("zpyzpy","onError="+statusCode);
                    }
                });
            }
        }


    }

    /**
     * Null until the main process's onCreate runs.
     */
    public static Resources getResources2() {
        return resources;
    }

	/**
	 * 是否开启广告
	 */
	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * 设置是否开启广告
	 */
	public static void setEnabled(boolean enabled) {
		PushApplication.enabled = enabled;
	}
    /**
     * Passed to every saveCrashLog call made from the crash handler.
     */
    Properties crashProperties = new Properties();

    /**
     * Only non-debug builds replace the default handler. The handler stops NeoPushService, may
     * save the stack trace, waits, then kills the process. The crash never reaches the previous
     * handler.
     */
    private void installCrashHandler() {
        if (!BuildConfig.isDebug()) {
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    LogUtil.log("setUncaughtExceptionHandler ");
                    try {
                        Intent intent = new Intent(
                                PushApplication.this,
                                NeoPushService.class);
                        // If stopping the service throws, log saving and the sleep are skipped,
                        // but the process is still killed.
                        stopService(intent);
                        if (CommonUtils
                                .isCrashLogEnabled(appContext)) {
                            final String stackTrace = CommonUtils.getStackTraceString(ex);
                            // Saving runs on a separate thread while this one sleeps. Only the 2 s
                            // sleep below gives it time to finish.
                            new Thread() {

                                @Override
                                public void run() {
                                    super.run();
                                    try {
                                        CommonUtils.saveCrashLog(getApplicationContext(), stackTrace,
                                                crashProperties);
                                        String []crashLogs = CommonUtils.listCrashLogs(appContext);
                                        // 只保留最后 5 个崩溃日志
                                        if (crashLogs != null && crashLogs.length > 5) {
                                            // Deletes the first n entries in the order
                                            // listCrashLogs returns them. With 8 logs, n = 3:
                                            // indices 0 to 2 are removed and 5 remain.
                                            int n = crashLogs.length - 5;
                                            for (int i = 0; i < n; i ++) {
                                                String crashLog = crashLogs[i];
                                                LogUtil.debug("luzhi","delete crash log "+crashLog);
                                                new File(getFilesDir(), crashLog).delete();
                                            }

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        }

                        // If saving takes longer than 2000 ms, the kill below cuts it off.
                        Thread.sleep(2000);
                    } catch (Exception e) {
                        LogUtil.log("setUncaughtExceptionHandler ="
                                + e.getMessage());
                        e.printStackTrace();
                    }

                    // Runs even when the try block failed. System.exit(10) follows in case the
                    // kill returns.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(10);
                }
            });
        }
    }

    private void reportAppStart(Context context) {
        if (context != null) {
            Bundle reportBundle;
            reportBundle = new Bundle();
            reportBundle.putString("relate_id", CommonUtils.getClientId(context));
            reportBundle.putString("app_package", context.getPackageName());
            // Fixed at 218, not read from the package info.
            reportBundle.putInt("app_version", 218);
            CommonUtils.reportEvent(
                    context, "push_app_start",
                    "count", "1", reportBundle);
        }
    }

    private void reportDeviceInfo(Context context) {
        if (context != null) {
            Bundle reportBundle;
            reportBundle = new Bundle();
            reportBundle.putString("relate_id", CommonUtils.getDeviceId(context));
            reportBundle.putString("device_info_device_brand", CommonUtils.getBrand());
            reportBundle.putString("device_info_imei", CommonUtils.getImei(getApplicationContext()));
            reportBundle.putString("device_info_model", CommonUtils.getModel());
            reportBundle.putString("device_info_os_version", CommonUtils.getOsVersion());
            reportBundle.putString("device_info_software", CommonUtils.getSystemVersion());
            reportBundle.putString("device_info_ui_version"
                    , CommonUtils.getUiVersion());
            CommonUtils.reportEvent(
                    context,
                    "push_device_info",
                    "count", "1", reportBundle);
        }
    }

    /**
     * True only when a running process has this pid and a name equal to the package name. A null
     * or empty list, or any exception, yields false, which sends onCreate down the non-main
     * branch.
     */
    public boolean isMainProcess() {
        try {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            // 获得包名
            String packageName = getPackageName();
            // 获得当前进程的ID
            int pid = android.os.Process.myPid();
            if (runningAppProcesses != null && runningAppProcesses.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                    // 根据进程的信息获取当前进程的包名，如果当前进程的包名和当前包名一样就是主进程了
                    if (processInfo.pid == pid && packageName.equals(processInfo.processName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    @Override
	public void onCreate() {
		super.onCreate();
        LogUtil.debug("PushApplication", "android.os.Process.myPid():" + android.os.Process.myPid());
        if (isMainProcess()) {
            // Set first, because the crash handler, the reports and the preference calls below all
            // read appContext.
            appContext = this;
            LogUtil.debug("PushApplication", "onCreate start");
			try {
				// Opening "SaveCrashLog" acts as a check. If it throws, the process is killed
				// before any setup happens.
				getSharedPreferences("SaveCrashLog",	android.content.Context.MODE_PRIVATE);
			} catch(Exception arg0) {
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(10);
				return;
			}
            LogUtil.debug("PushApplication", "onCreate end");
            resources = super.getResources();
            installCrashHandler();
            BuildConfig.isDebug();

            // adPackages is static, but onCreate runs once per process, so the entry is added only
            // once.
            AdPackages.adPackages.add("cn.dradaria.neopush.ad");
            AdPackages.registerUnrealPackage("cn.dradaria.neopush.ad", BuildConfig.isDebug());
            reportAppStart(appContext);
            // The device-info report runs off the main thread. It is marked as reported only after
            // reportDeviceInfo returns.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (CommonUtils.shouldReportDeviceInfo(appContext)) {
                        reportDeviceInfo(appContext);
                        CommonUtils.markDeviceInfoReported(appContext);
                    }
                }
            }).start();
        } else {
            try {
                getSharedPreferences("SaveCrashLog", android.content.Context.MODE_PRIVATE);
            } catch (Exception arg0) {
                LogUtil.debug("PushApplication", "not main process error");
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);
                return;
            }
            // Non-main processes save no crash log. They stop AdControlService, ignore any
            // failure, and exit with code 10.
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    try {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("cn.dradaria.neopush", "cn.dradaria.adcontrol.service.AdControlService"));
                        stopService(intent);
                    } catch (Exception e) {
                    }

                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(10);
                }
            });
        }
	}

}
