package io.mimi.sdk.core.internal.api.dns.cache;

import org.jetbrains.annotations.Nullable;

/**
 * Holds one value of T: getItem takes no key, and null means no item is available.
 */
public interface ExpiringCache<T> {

    @Nullable
    T getItem();

    void put(T item, long expiration);

    void clear();
}
