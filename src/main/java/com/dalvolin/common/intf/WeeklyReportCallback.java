package com.dalvolin.common.intf;

import androidx.annotation.Nullable;

/**
 * 每周报告回调
 */
public interface WeeklyReportCallback {

    /**
     * @param weeklyReport {@link AccelWeeklyReport}
     */
    void onWeeklyReport(int lastWeekDaysOnWeekly, @Nullable AccelWeeklyReport weeklyReport);
}
