package io.mimi.sdk.core.adapter;

class MoshiAdapterHelper {

    /**
     * The wildcard return type lets callers pass any class without casting.
     */
    static com.squareup.moshi.adapters.a_2<?> createAdapter(Class<?> type) {
        return com.squareup.moshi.adapters.a_2.a(type);
    }
}
