/*
 * Builds a Moshi EnumJsonAdapter from a Class<?> by casting it to a raw Class, so that it meets
 * create's enum bound.
 */
package io.mimi.sdk.core.adapter;

class MoshiAdapterHelper {

    @SuppressWarnings({"unchecked", "rawtypes"})
    static com.squareup.moshi.adapters.EnumJsonAdapter<?> createAdapter(Class<?> type) {
        return com.squareup.moshi.adapters.EnumJsonAdapter.create((Class) type);
    }
}
