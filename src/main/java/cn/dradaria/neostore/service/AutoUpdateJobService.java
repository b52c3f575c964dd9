/*
 * Schedules and runs a background update job through JobScheduler. Reflection reaches
 * vendor-specific JobScheduler and JobInfo.Builder methods that a device may not have.
 * startAutoUpdateJob builds the job only when setNubiaOrder exists. The finish intent, a start
 * whose stop reason reads as a timeout, and onStopJob each call startAutoUpdateJob again, so a new
 * job is queued. The current job's JobParameters are kept in a field so that a finish intent
 * arriving later through onStartCommand can pass them to jobFinished.
 */
package cn.dradaria.neostore.service;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.ui.main.UpdateTaskController;
import cn.dradaria.neostore.utils.NeoLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AutoUpdateJobService extends JobService {
    private static final String TAG = "AutoUpdateJobService";

    /**
     * sendFinishAction sends this action, and onStartCommand matches it to end the running job.
     */
    public static final String ACTION_FINISH_AUTO_JOB = "action_finish_neostore_auto_job";

    /**
     * 2 * 3600 * 1000 = 7,200,000 ms, handed to setRunTimeLimit as the job's run limit.
     */
    private static final int IDLE_TIMEOUT_MILLIS = 2 * 3600 * 1000; //two hours

    /**
     * The job targets this class's name inside the cn.dradaria.externdevice package, not a
     * component built from the calling context's package.
     */
    private static final ComponentName EXTERN_DEVICE_COMPONENT = new ComponentName("cn.dradaria.externdevice",
            AutoUpdateJobService.class.getName());

    /**
     * Assigned in onStartJob and read in onStartCommand; it stays null in this instance until a
     * job has started.
     */
    private JobParameters jobParameters;

    /**
     * Delivers the finish action to this service via startService; any exception is printed and
     * swallowed, so the caller never sees a failure.
     */
    public static void sendFinishAction() {
        Intent intent = new Intent(AutoUpdateJobService.ACTION_FINISH_AUTO_JOB);
        intent.setClass(AppContext.getInstance(), AutoUpdateJobService.class);
        try {
            AppContext.getInstance().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the int[] from getNubiaIdleTime, or null when the method is missing, throws, or
     * returns something that is not an int[], since the cast failure is caught too.
     */
    public static int[] getIdleTime(Context context) {
        try {
            JobScheduler scheduler = (JobScheduler) context
                    .getSystemService(JOB_SCHEDULER_SERVICE);
            Method method = scheduler.getClass()
                    .getMethod("getNubiaIdleTime");
            Object result = method.invoke(scheduler);
            int[] idleTime = (int[]) result;
            return idleTime;
        } catch (Exception e) {
            NeoLog.d(TAG, "getNubiaIdleTime: error");
        }
        return null;
    }

    /**
     * Only checks that the method can be looked up; it is never invoked here.
     */
    private static boolean isNubiaOrderSupported() {
        try {
            Method method = JobInfo.Builder.class.getMethod("setNubiaOrder", int.class);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /**
     * Compares the reflected getStopReason value with the static REASON_TIMEOUT field; a missing
     * method or field, or a null result that fails unboxing, yields false.
     */
    private static boolean isStoppedByTimeout(JobParameters params) {
        try {
            Method method = params.getClass().getMethod("getStopReason");
            Object obj = method.invoke(params);
            int stopReason = (int) obj;
            Field field = JobParameters.class.getField("REASON_TIMEOUT");
            int reasonTimeout = field.getInt(null);
            return stopReason == reasonTimeout;
        } catch (Exception ignored) {
            // an unreadable stop reason is not treated as a timeout
            return false;
        }
    }

    private void rescheduleAutoUpdate() {
        startAutoUpdateJob(this);
    }

    /**
     * Reads a static int field of JobInfo by name and passes it to setNubiaOrder, replacing 0 with
     * 100 (field value 0 → order 100). On any failure the builder is left unchanged.
     */
    private static void applyNubiaOrder(JobInfo.Builder builder, String orderField) {
        try {
            Method method = builder.getClass().getMethod("setNubiaOrder", int.class);
            Field field = JobInfo.class.getField(orderField);
            int value = field.getInt(null);
            NeoLog.d(TAG, "setNubiaOrder: =%s", value);
            if (value == 0) {
                value = 100;
            }
            method.invoke(builder, value);
        } catch (Exception ignored) {
        }
    }

    /**
     * Left unset when the builder lacks setNubiaRunTimeLimit; errors are swallowed.
     */
    private static void setRunTimeLimit(JobInfo.Builder builder, long millis) {
        try {
            Method method = builder.getClass().getMethod("setNubiaRunTimeLimit", long.class);
            method.invoke(builder, millis);
        } catch (Exception ignored) {
        }
    }

    /**
     * Left unset when the builder lacks setRequiresNubiaDeviceNotUse; errors are swallowed.
     */
    private static void setRequiresDeviceNotInUse(JobInfo.Builder builder, boolean requiresDeviceNotInUse) {
        try {
            Method method = builder.getClass().getMethod("setRequiresNubiaDeviceNotUse", boolean.class);
            method.invoke(builder, requiresDeviceNotInUse);
        } catch (Exception ignored) {
        }
    }

    /**
     * The fixed job id 1 means a new schedule call replaces any pending job with that id rather
     * than adding a second one.
     */
    public static void startAutoUpdateJob(Context context) {
        NeoLog.i(TAG, "startAutoUpdateJob: ");

        // Without setNubiaOrder nothing is scheduled at all.
        if (!isNubiaOrderSupported()) {
            return;
        }
        JobScheduler jobScheduler = (JobScheduler) context
                .getSystemService(JOB_SCHEDULER_SERVICE);
        JobInfo.Builder builder = new JobInfo.Builder(1, EXTERN_DEVICE_COMPONENT);
        builder.setRequiresCharging(true);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
        setRequiresDeviceNotInUse(builder, true);
        applyNubiaOrder(builder, "ORDER_TYPE_APP_UPDATE");
        setRunTimeLimit(builder, IDLE_TIMEOUT_MILLIS);

        jobScheduler.schedule(builder.build());
    }

    /**
     * On the finish action, the job is first reported done with no retry. A fresh job is then
     * queued and the service stopped. Every other intent goes straight to the superclass.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && TextUtils.equals(ACTION_FINISH_AUTO_JOB, intent.getAction())) {
            if (jobParameters != null) {
                jobFinished(jobParameters, false);
            }
            rescheduleAutoUpdate();
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * params are stored before the timeout check so a later finish intent can reach them.
     * Returning true keeps the job open until jobFinished is called from onStartCommand.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        NeoLog.d(TAG, "onStartJob: ");
        jobParameters = params;

        // A timed-out start does no work and returns false, leaving the follow-up to the
        // rescheduled job.
        if (isStoppedByTimeout(params)) {
            rescheduleAutoUpdate();
            stopSelf();
            return false;
        }
        UpdateTaskController.startTask();
        return true;
    }

    /**
     * Returning false declines the scheduler's own retry; rescheduleAutoUpdate queues the
     * replacement job instead.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        NeoLog.i(TAG, "onStopJob: ");
        UpdateTaskController.stopTask();
        rescheduleAutoUpdate();
        stopSelf();
        return false;
    }
}
