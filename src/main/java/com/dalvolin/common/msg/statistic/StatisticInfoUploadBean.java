/*
 * Holds one statistic record (report type, id and time) and turns it into the JSON body that
 * StatisticInfoUploader posts. The JSON field names come from the JsonName annotations. Two
 * constant fields, service and chargeType, carry the value 1.
 */
package com.dalvolin.common.msg.statistic;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import app.core.util.support.JsonUtils;

class StatisticInfoUploadBean implements JsonUtils.JsonSerializable {

    @JsonUtils.JsonName("service")
    @Keep
    private final int service = 1;

    @Keep
    @JsonUtils.JsonName("chargeType")
    private final int chargeType = 1;

    @JsonUtils.JsonName("reportType")
    private final String reportType;

    @JsonUtils.JsonName("id")
    private final String id;

    @JsonUtils.JsonName("reportTime")
    private final long reportTime;

    public StatisticInfoUploadBean(String reportType, String id, long reportTime) {
        this.reportType = reportType;
        this.id = id;
        this.reportTime = reportTime;
    }

    public String getId() {
        return id;
    }

    public long getReportTime() {
        return reportTime;
    }

    public String getReportType() {
        return reportType;
    }

    @Nullable
    public byte[] toJsonBytes() {
        try {
            String json = JsonUtils.toJson(this).toString();
            // getBytes uses the platform default charset, which on Android is UTF-8.
            return json.getBytes();
        } catch (Exception e) {
            // Any serialization failure yields null, which upload checks before sending.
            return null;
        }
    }

    @Override
    public String toString() {
        // Used when a failed upload is logged before it is cached.
        return "StatisticInfoUploadBean{" +
                "service=" + service +
                ", chargeType=" + chargeType +
                ", reportType='" + reportType + '\'' +
                ", id='" + id + '\'' +
                ", reportTime=" + reportTime +
                '}';
    }
}
