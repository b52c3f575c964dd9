/*
 * Holds one process-wide, nullable test-flow debug configuration behind a singleton. The instance
 * getter and setter read and write a static field, so every caller sees the same value, and
 * passing null clears it.
 */
package io.mimi.sdk.testflow.internal.debug;

import io.mimi.sdk.core.internal.MsdkInternalApi;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@MsdkInternalApi
public final class TestFlowDebug {

    @NotNull
    public static final TestFlowDebug INSTANCE = new TestFlowDebug();

    private TestFlowDebug() {
    }

    @Nullable
    public static TestFlowDebugConfiguration testFlowDebugConfiguration;

    @Nullable
    public TestFlowDebugConfiguration getTestFlowDebugConfiguration() {
        return testFlowDebugConfiguration;
    }

    public void setTestFlowDebugConfiguration(@Nullable TestFlowDebugConfiguration testFlowDebugConfiguration) {
        TestFlowDebug.testFlowDebugConfiguration = testFlowDebugConfiguration;
    }
}
