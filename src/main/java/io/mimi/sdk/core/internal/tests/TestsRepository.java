package io.mimi.sdk.core.internal.tests;

import io.mimi.sdk.core.common.AsyncState;
import io.mimi.sdk.core.common.MimiObservable;
import io.mimi.sdk.core.controller.tests.MimiConnectedHeadphone;
import io.mimi.sdk.core.model.headphones.MimiConnectedHeadphoneProvider;
import io.mimi.sdk.core.model.tests.MimiTestResults;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TestsRepository {

    /**
     * Null when no headphone is set; the setter also takes null.
     */
    @Nullable
    MimiConnectedHeadphone getMimiConnectedHeadphone();

    /**
     * Deprecated in favour of getMimiConnectedHeadphone.
     */
    @Nullable
    MimiConnectedHeadphoneProvider getMimiConnectedHeadphoneProvider();

    @NotNull
    MimiObservable<AsyncState<MimiTestResults>> getLatestTestResults();

    void setMimiConnectedHeadphoneProvider(@Nullable MimiConnectedHeadphoneProvider mimiConnectedHeadphoneProvider);

    void setMimiConnectedHeadphone(@Nullable MimiConnectedHeadphone mimiConnectedHeadphone);

    /**
     * Carries only the deprecation for the provider property; the empty method exists to hold that
     * annotation.
     */
    final class DefaultImpls {

        @kotlin.Deprecated(message = "Replaced by mimiConnectedHeadphone")
        public static void getMimiConnectedHeadphoneProvider$annotations() {}
    }
}
