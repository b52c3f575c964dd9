/*
 * Singleton that looks up the PrivacyApi implementation through BundleLogger on the first
 * getService call and returns that same instance afterwards.
 */
package app.services;

import kotlin.Lazy;
import kotlin.LazyKt;

import privacy.api.BundleLogger;
import privacy.api.PrivacyApi;

import org.jetbrains.annotations.NotNull;

/**
 * Lazily resolves the {@link PrivacyApi} service.
 */
public final class ServiceLocator {
    /**
     * LazyKt.lazy defaults to synchronized initialization, so createService runs at most once even
     * under concurrent first access.
     */
    @NotNull
    private static final Lazy lazyService = LazyKt.lazy(ServiceLocator::createService);
    @NotNull
    public static final ServiceLocator INSTANCE;

    private static final PrivacyApi createService() {
        return BundleLogger.INSTANCE.get(PrivacyApi.class);
    }

    @NotNull
    public final PrivacyApi getService() {
        return (PrivacyApi)lazyService.getValue();
    }

    private ServiceLocator() {
    }

    static {
        ServiceLocator instance = new ServiceLocator();
        INSTANCE = instance;
    }
}
