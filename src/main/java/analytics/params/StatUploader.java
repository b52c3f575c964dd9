/*
 * Declares the reporting contract for page views, events, launch source and session start and end.
 * Almost every argument may be null, but recordEventWithParams requires a non-null map. Parameters
 * are String-to-String HashMaps, unlike the Object-valued maps in StatTracker.
 */
package analytics.params;

import android.content.Context;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 数据上报抽象接口
 */
public interface StatUploader {
    void recordPageView(@Nullable Context context, @Nullable String pageName);

    void recordEventInContext(@Nullable Context context, @Nullable String event, @Nullable HashMap<String, String> param);

    void recordLaunchSource(@Nullable String launchSource);

    void startSession(@Nullable Context context);

    void endSession(@Nullable Context context);

    void recordEventWithParams(@Nullable String eventName, @NotNull HashMap<String, String> params);
}
