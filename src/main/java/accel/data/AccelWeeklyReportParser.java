/*
 * Builds an AccelWeeklyReport from raw JSON bytes, returning null for null input or when
 * JsonUtils.parseObject yields null; the built report is logged before it is returned.
 */
package accel.data;

import androidx.annotation.Nullable;

import com.dalvolin.common.intf.AccelWeeklyReport;

import org.json.JSONObject;

import app.util2.Logger;
import app.util2.ServiceNames;
import app.util2.json.JsonUtils;

public class AccelWeeklyReportParser {

    @Nullable
    public static AccelWeeklyReport parse(@Nullable byte[] raw) {
        if (raw == null) {
            return null;
        }
        JSONObject json = JsonUtils.parseObject(raw);
        if (json == null) {
            return null;
        }
        // The three numeric fields pass 0 as their optInt fallback, and games is read as a list
        // typed by GameListType.
        AccelWeeklyReport accelWeeklyReport = new AccelWeeklyReport.Builder()
                .setAccelDays(JsonUtils.optInt(json, "accelDays",0))
                .setGames(JsonUtils.readList(json, "games", new JsonUtils.GameListType()))
                .setDelayAvg(JsonUtils.optInt(json, "delayAvg", 0))
                .setDelayOptPercentage(JsonUtils.optInt(json, "delayOptPercentage",0))
                .build();
        Logger.debug(ServiceNames.DATA, "build accelWeeklyReport: " + accelWeeklyReport);
        return accelWeeklyReport;
    }

}
