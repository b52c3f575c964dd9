/*
 * Keeps statistic records that failed to upload in a preference file and hands them back one at a
 * time for another try. Each record is stored under the key reportType + id, with the value
 * "userId,reportType,reportTime". A shared key iterator is loaded at construction and reloaded
 * after every save, and it drives readNext. readNext and save are synchronized, so they never
 * overlap on one instance. A record for the requesting user is removed from storage once it has
 * been read.
 */
package com.dalvolin.common.msg.statistic;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.Logger;
import app.util2.ServiceNames;
import app.core.util.support.CodecUtils;
import app.core.util.support.PreferenceStore;

import java.util.Iterator;
import java.util.Map;

class StatisticInfoCache {

    private final PreferenceStore storage;
    /**
     * Null when the file held no entries at the last load; otherwise it walks the keys present at
     * that moment.
     */
    private volatile Iterator<String> keyIterator; //键迭代器

    protected StatisticInfoCache(@NonNull Context context) {
        storage = new PreferenceStore(context, "Statistic_file");
        keyIterator = loadKeyIterator();
    }

    @Nullable
    private StatisticInfoUploadBean parseRecord(@NonNull String userId, @NonNull String key, @NonNull String value) {
        // Fewer or more than three comma-separated parts means the record can't be rebuilt, so it
        // is deleted rather than skipped.
        String[] values = CodecUtils.split(value, ",");
        if (values.length != 3) {
            storage.remove(key);
            Logger.error(ServiceNames.DATA, "Statistic toObject data is error, remove");
            return null;
        }
        // A record for another user is skipped but kept, so it can still be read later under that
        // user's id.
        if (!CodecUtils.isEqual(values[0], userId)) {
            Logger.error(ServiceNames.DATA, "Statistic user id is not equal!");
            return null;
        }
        // Removed before the time is parsed, so a record with an unreadable time is consumed as
        // well.
        storage.remove(key);
        long reportTime = CodecUtils.parseLong(values[2], -1L);
        if (reportTime == -1L) {
            Logger.error(ServiceNames.DATA, "Statistic toObject time is error, remove");
            return null;
        }
        // substring(1) drops the key's first character: with type "3" and id "abc" the key is
        // "3abc", giving back id "abc".
        return new StatisticInfoUploadBean(values[1], key.substring(1), reportTime);
    }

    @Nullable
    private Iterator<String> loadKeyIterator() {
        Map<String, ?> allData = storage.getAll();
        if (allData != null && !allData.isEmpty()) {
            return allData.keySet().iterator();
        }
        return null;
    }

    /**
     * 读取一条记录
     *
     * @param userId 当前用户id
     * @return 为空表示已读完
     */
    @Nullable
    protected synchronized StatisticInfoUploadBean readNext(String userId) {
        // Null means no more records until the next save reloads the iterator.
        if (keyIterator == null || !keyIterator.hasNext()) {
            Logger.error(ServiceNames.DATA, "StatisticInfoUploadBean read next empty!");
            return null;
        }
        String key = keyIterator.next();
        // An empty key ends this read with null, even if other keys remain.
        if (CodecUtils.isEmpty(key)) {
            return null;
        }
        String value = storage.getString(key, null);
        if (CodecUtils.isEmpty(value)) {
            storage.remove(key);
            // Each skipped record adds one level of recursion until a usable record or the end of
            // the keys is reached.
            return readNext(userId);
        }
        StatisticInfoUploadBean uploadBean = parseRecord(userId, key, value);
        if (uploadBean != null) {
            Logger.debug(ServiceNames.DATA, "StatisticInfoUploadBean read next success: " + key);
            return uploadBean;
        }
        return readNext(userId);
    }

    protected synchronized void save(String userId, StatisticInfoUploadBean bean) {
        String key = bean.getReportType() + bean.getId();
        String value = userId + "," + bean.getReportType() + "," + bean.getReportTime();
        storage.putString(key, value);
        // Reloading restarts iteration from the first key, so records skipped earlier are visited
        // again; saving the same type and id again overwrites the older record.
        keyIterator = loadKeyIterator();
    }
}
