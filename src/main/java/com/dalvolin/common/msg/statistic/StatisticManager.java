/*
 * Sends each reported statistic to the server and, for known types, also as a message event. A
 * failed upload is written to StatisticInfoCache. A successful one triggers the upload of the next
 * cached record for the same user, so cached records drain one per success. init creates the
 * shared instance that ResultHandler reaches through getInstance, so init must run before any
 * upload completes.
 */
package com.dalvolin.common.msg.statistic;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.Logger;
import app.util2.ServiceNames;
import accel.data.BaseRequest.Credentials;
import accel.data.BaseRequest.ServerConfig;
import app.core.util.support.CodecUtils;

import com.dalvolin.common.intf.Statistic;
import com.dalvolin.common.msg.MessageAcceleratePerform;
import com.dalvolin.common.msg.MessageSender;
import com.dalvolin.common.msg.MessageUploader;

public class StatisticManager {
    private static volatile StatisticManager instance;
    private final StatisticInfoCache cache;
    /**
     * Set by each reportStatistic call; cached uploads reuse the server settings and credentials
     * of the latest report.
     */
    private StatisticInfoUploader.UploadCallback callback = null;

    public StatisticManager(@NonNull Context context) {
        cache = new StatisticInfoCache(context);
    }

    public static StatisticManager getInstance() {
        // Null until init has run.
        return instance;
    }

    /*
     * 统计类型转换为事件名称，未知类型返回null
     */
    @Nullable
    private String typeToEventName(@Statistic.Type int type) {
        // Types without a case here return null, and reportStatistic then skips the message event.
        switch (type) {
            case 3:
                return "app_start";
            case 1:
                return "web_start";
            case 2:
                return "web_stop";
            case 4:
                return "app_accel_success";
            default:
                return null;
        }
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (StatisticManager.class) {
                // Double-checked against the volatile field, so concurrent callers create only one
                // instance.
                if (instance == null) {
                    instance = new StatisticManager(context);
                }
            }
        }
    }

    private void uploadCached(@NonNull ServerConfig serverConfig, @NonNull Credentials credentials) {
        // readNext removes the returned record from storage, so if this upload fails it is kept
        // only through the callback saving it again.
        final StatisticInfoUploadBean uploadInfo = cache.readNext(credentials.userId);
        if (uploadInfo == null) {
            return;
        }

        if (callback == null) {
            return;
        }

        // Its result comes back to the same callback, which either continues the chain or caches
        // the record again.
        StatisticInfoUploader.upload(serverConfig, uploadInfo, credentials, callback);
    }

    private void saveForRetry(@NonNull String userId, @NonNull StatisticInfoUploadBean bean) {
        Logger.debug(ServiceNames.DATA,
                String.format("statistic onUploadFail, save:[%s, %s]", userId, bean));
        cache.save(userId, bean);
    }

    /**
     * Static, so it reaches the manager only through getInstance.
     */
    private static class ResultHandler implements StatisticInfoUploader.UploadCallback {

        @NonNull
        private final ServerConfig serverConfig;

        @NonNull
        private final Credentials credentials;


        public ResultHandler(@NonNull ServerConfig serverConfig, @NonNull Credentials credentials) {
            this.serverConfig = serverConfig;
            this.credentials = credentials;
        }

        @Override
        public void onUploadResult(boolean success, StatisticInfoUploadBean bean) {
            if (success) {
                StatisticManager.getInstance().uploadCached(serverConfig, credentials);
            } else {
                StatisticManager.getInstance().saveForRetry(credentials.userId, bean);
            }
        }
    }

    public void reportStatistic(@NonNull ServerConfig serverConfig, @NonNull Statistic config, @NonNull Credentials credentials,
                                @NonNull MessageSender sender) {
        //触发上传统计
        StatisticInfoUploadBean uploadBean = new StatisticInfoUploadBean(
                String.valueOf(config.getType()), config.getLabel(), config.getTimestamp());
        // Replacing the callback means a chain of cached uploads already running uses these
        // settings for its next record.
        callback = new ResultHandler(serverConfig, credentials);
        StatisticInfoUploader.upload(serverConfig, uploadBean, credentials, callback);
        //上报统计
        String eventName = typeToEventName(config.getType());
        // The statistic upload above goes ahead either way; only the event message depends on a
        // known type.
        if (CodecUtils.isEmpty(eventName)) {
            return;
        }
        // The event carries the label as id and the timestamp taken from the bean.
        MessageAcceleratePerform msg = new MessageAcceleratePerform(eventName, uploadBean.getId(), uploadBean.getReportTime());
        MessageUploader.upload(sender, eventName, msg.serialize());
    }
}
