/*
 * Parcelable holder for one region lookup result. It carries region and country codes, a
 * comma-separated business-code list, nested VirtualReplica entries, a source label and a business
 * domain. A millisecond timestamp and a cache lifetime in seconds decide freshness.
 * isBizCodeSupport searches the main list, then each replica's list. isCacheValid compares
 * timestamp plus lifetime with the clock. writeToParcel and the Parcel constructor must keep the
 * same field order. Every setTimestamp call logs the old and new value with the caller stack.
 */
package com.peldetra.region.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.peldetra.region.utils.RegionLogger;

import java.util.Arrays;
import java.util.List;

/**
 * 区域数据实体类
 */
@Keep
public class RegionData implements Parcelable {
    private static final String TAG = "RegionData";
    /**
     * 地区编码
     */
    private String regionCode = "";    
    /**
     * 国家码，如CN, US等
     */
    private String countryCode = "";

    /**
     * 时间戳，用于管理缓存
     */
    private long timestamp = 0;

    /**
     * 缓存时间，默认24小时
     */
    private long cacheTime = 24*60*60L; // 默认24小时，单位为秒

    /**
     * 业务码列表，以逗号分隔
     */
    private String bizCodes;

    /**
     * 来源
     */
    private String responseFrom;

    /**
     * 虚拟替身业务列表
     */
    private List<VirtualReplica> virtualReplicas;

    /**
     * 业务实例域名
     */
    private String bizInstanceDomain;

    /**
     * The field defaults apply: empty region and country codes, timestamp 0 so isCacheValid is
     * false, and a lifetime of 86400 seconds.
     */
    public RegionData() {
    }

    /**
     * Leaves virtualReplicas and bizInstanceDomain null.
     */
    public RegionData(String regionCode, String countryCode, long timestamp, long cacheTime, String bizCodes, String responseFrom) {
        this(regionCode, countryCode, timestamp, cacheTime, bizCodes, responseFrom, null);
    }

    /**
     * bizInstanceDomain stays null here, and cacheTime is taken in seconds.
     */
    public RegionData(String regionCode, String countryCode, long timestamp, long cacheTime, String bizCodes, String responseFrom, List<VirtualReplica> virtualReplicas) {
        this.regionCode = regionCode;
        this.countryCode = countryCode;
        this.timestamp = timestamp;
        this.cacheTime = cacheTime;
        this.bizCodes = bizCodes;
        this.responseFrom = responseFrom;
        this.virtualReplicas = virtualReplicas;
    }

    /**
     * Reads in the exact order writeToParcel writes: two strings, two longs, three strings, then
     * the replica list. Changing one side without the other shifts every later field.
     */
    protected RegionData(Parcel in) {
        regionCode = in.readString();
        countryCode = in.readString();
        timestamp = in.readLong();
        cacheTime = in.readLong();
        bizCodes = in.readString();
        responseFrom = in.readString();
        bizInstanceDomain = in.readString();
        virtualReplicas = in.createTypedArrayList(VirtualReplica.CREATOR);
    }

    public String getBizCodes() {
        return bizCodes;
    }

    public String getBizInstanceDomain() {
        return bizInstanceDomain;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getResponseFrom() {
        return responseFrom;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<VirtualReplica> getVirtualReplicas() {
        return virtualReplicas;
    }

    /**
     * 检查bizCodes是否包含指定的业务码
     * @param bizCode 要检查的业务码
     * @return 如果bizCodes包含指定业务码或虚拟替身的bizCodes包含指定业务码则返回true，否则返回false
     */
    public boolean isBizCodeSupport(String bizCode) {
        // Entries are split on commas and trimmed, so bizCodes "a, b" matches "b". Matching is
        // exact and case-sensitive, and a null bizCode never matches.
        if (bizCodes != null && !bizCodes.isEmpty()) {
            List<String> bizCodeList = Arrays.asList(bizCodes.split(","));
            for (int i = 0; i < bizCodeList.size(); i++) {
                String code = bizCodeList.get(i).trim();
                if (code.equals(bizCode)) {
                    RegionLogger.info(TAG, "isBizCodeSupport hit in main bizCodes, bizCode=" + bizCode);
                    return true;
                }
            }
        }

        // Replicas that are null, have an empty refValue or have no bizCodes are skipped, so a
        // replica counts only when it carries a reference value.
        if (virtualReplicas != null && !virtualReplicas.isEmpty()) {
            for (VirtualReplica replica : virtualReplicas) {
                if (replica == null || TextUtils.isEmpty(replica.getRefValue())) {
                    continue;
                }
                String replicaBizCodes = replica.getBizCodes();
                if (replicaBizCodes == null || replicaBizCodes.isEmpty()) {
                    continue;
                }
                List<String> replicaBizCodeList = Arrays.asList(replicaBizCodes.split(","));
                for (int i = 0; i < replicaBizCodeList.size(); i++) {
                    String code = replicaBizCodeList.get(i).trim();
                    if (code.equals(bizCode)) {
                        RegionLogger.info(TAG, "isBizCodeSupport hit in virtualReplicas, bizCode=" + bizCode + ", refValue=" + replica.getRefValue());
                        return true;
                    }
                }
            }
        }

        RegionLogger.info(TAG, "isBizCodeSupport not hit, bizCode=" + bizCode);
        return false;
    }

    /**
     * 检查数据是否在缓存时间内
     */
    public boolean isCacheValid() {
        // A timestamp of zero or less is always stale. The units differ: timestamp 1000 ms with
        // cacheTime 60 s stays valid while the clock is below 61000.
        if (timestamp <= 0) {
            return false;
        }
        return timestamp + cacheTime * 1000 > System.currentTimeMillis();
    }

    /**
     * 检查regionCode是否有效（非空且非null字符串）
     */
    public boolean isRegionCodeValid() {
        // Also rejects the literal text "null" in any case, e.g. "NULL".
        return !TextUtils.isEmpty(regionCode) && !"null".equalsIgnoreCase(regionCode);
    }

    public void setBizCodes(String bizCodes) {
        this.bizCodes = bizCodes;
    }

    public void setBizInstanceDomain(String bizInstanceDomain) {
        this.bizInstanceDomain = bizInstanceDomain;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setResponseFrom(String responseFrom) {
        this.responseFrom = responseFrom;
    }

    public void setTimestamp(long timestamp) {
        // The new value is stored before the log is built, and the log line is written on every
        // call, even when the value does not change.
        long oldTimestamp = this.timestamp;
        this.timestamp = timestamp;
        // 记录更新信息和堆栈
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StringBuilder stackTraceString = new StringBuilder();
        stackTraceString.append("timestamp updated: ")
                .append(oldTimestamp)
                .append(" -> ")
                .append(timestamp)
                .append(", call stack:\n");
        // Frames below index 4 are left out; each kept frame goes on its own line, with no newline
        // after the last.
        for (int i = 4; i < stackTrace.length; i++) { // 从第4个元素开始
            StackTraceElement element = stackTrace[i];
            stackTraceString.append("    at ")
                    .append(element.getClassName())
                    .append(".")
                    .append(element.getMethodName())
                    .append("(")
                    .append(element.getFileName())
                    .append(":")
                    .append(element.getLineNumber())
                    .append(")");
            if (i < stackTrace.length - 1) {
                stackTraceString.append("\n");
            }
        }
        RegionLogger.info(TAG, stackTraceString.toString());
    }

    public void setVirtualReplicas(List<VirtualReplica> virtualReplicas) {
        this.virtualReplicas = virtualReplicas;
    }

    @Override
    public String toString() {
        return "RegionData{" +
                "regionCode='" + regionCode + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", timestamp=" + timestamp +
                ", cacheTime=" + cacheTime +
                ", bizCodes='" + bizCodes + '\'' +
                ", responseFrom='" + responseFrom + '\'' +
                ", virtualReplicas=" + virtualReplicas +
                ", bizInstanceDomain='" + bizInstanceDomain + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(regionCode);
        dest.writeString(countryCode);
        dest.writeLong(timestamp);
        dest.writeLong(cacheTime);
        dest.writeString(bizCodes);
        dest.writeString(responseFrom);
        dest.writeString(bizInstanceDomain);
        // A null list is written as absent, and createTypedArrayList then reads it back as null.
        dest.writeTypedList(virtualReplicas);
    }

    /**
     * Rebuilds instances from a Parcel through the protected constructor.
     */
    public static final Creator<RegionData> CREATOR = new Creator<RegionData>() {
        @Override
        public RegionData createFromParcel(Parcel in) {
            return new RegionData(in);
        }

        @Override
        public RegionData[] newArray(int size) {
            return new RegionData[size];
        }
    };
}
