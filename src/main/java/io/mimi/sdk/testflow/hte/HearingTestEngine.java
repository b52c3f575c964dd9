package io.mimi.sdk.testflow.hte;

import android.content.Context;

import io.mimi.hte.EarSideType;
import io.mimi.hte.TestInteractionMode;
import io.mimi.hte.TestScriptType;
import io.mimi.hte.TestStatusType;

import app.function.Function1;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * Contract for the hearing test engine. The test script and ear side are fixed at init, because
 * the start call takes no arguments besides the continuation.
 */
public interface HearingTestEngine {
    void setInteractionMode(@NotNull TestInteractionMode mode);

    void setIsResponding(boolean value);

    void initOrThrow(@NotNull Context context, @NotNull TestScriptType testType, @NotNull EarSideType earSide);

    /**
     * This is a suspending call. Its outcome arrives through the continuation as a Result wrapping
     * a Boolean, so callers must unwrap it before reading success.
     */
    @Nullable
    Object start_IoAF18A(@NotNull Continuation<? super Result<Boolean>> continuation);

    @NotNull
    Object stop_d1pmJ48();

    void reset();

    void shutdown();

    void clearTestReports();

    @Nullable
    JSONObject getTestReports();

    @NotNull
    JSONObject getTestRunMeasurements();

    @Nullable
    String getVersion();

    float getTestProgress();

    @NotNull
    TestStatusType getCurrentTestStatus();

    double getEngineSampleRate();

    void setTestStatusChangedListener(@Nullable Function1<? super TestStatusType, Unit> listener);

    @Nullable
    Function1<TestStatusType, Unit> getTestStatusChangedListener();
}
