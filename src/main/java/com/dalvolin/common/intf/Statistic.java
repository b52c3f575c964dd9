/*
 * Immutable record of one user action: a type from the nested Type constants, a timestamp and a
 * label, each passed through ParamChecks before storage.
 */
package com.dalvolin.common.intf;

import androidx.annotation.NonNull;

import app.util2.helper.ParamChecks;

/** 用户统计 */
public class Statistic {

    /** 统计类型 */
    @Type
    private final int type;
    /** 时间戳 */
    private final long timestamp;
    /** 标签 */
    private final String label;

    /**
     * 构造函数
     *
     * @param type 用户操作类型。取值为 {@link Type#TYPE_1}、{@link Type#TYPE_2}、{@link Type#TYPE_3}、{@link Type#TYPE_4}
     * @param timestamp 用户操作发生时刻
     * @param label 标签
     *
     **/
    public Statistic(@Type int type, long timestamp, @NonNull String label) {
        // The bounds passed are TYPE_1 and TYPE_4, i.e. the range 1 to 4 covering all four Type
        // constants.
        this.type = ParamChecks.checkIntInRange(type, Type.TYPE_1, Type.TYPE_4);
        this.timestamp = ParamChecks.checkTimestamp(timestamp);
        this.label = ParamChecks.checkNonNull(label);
    }

    public String getLabel() {
        return label;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    /**
     * Integer action type constants, used as the annotation on the type field and constructor
     * parameter.
     */
    public @interface Type {
        int TYPE_1 = 1;
        int TYPE_2 = 2;
        int TYPE_3 = 3;
        int TYPE_4 = 4;
    }
}
