package io.mimi.sdk.core.internal.debug;

import io.mimi.sdk.core.internal.MsdkInternalApi;
import io.mimi.sdk.core.internal.core.InternalMimiCoreInstance;

import org.jetbrains.annotations.NotNull;

@MsdkInternalApi
public final class MimiCoreDebug {

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private MimiCoreDebug() {}

    @NotNull
    public static final MimiCoreDebug INSTANCE = new MimiCoreDebug();

    /**
     * Clears the cached MIMI API base url. Calling this function will invalidate the caches
     * content immediately.
     */
    public void clearBaseApiUrlCache() {
        // Clears the cache through the shared core singleton, so every user of it is affected.
        InternalMimiCoreInstance.INSTANCE.getDebug().clearApiBaseUrlCache();
    }
}
