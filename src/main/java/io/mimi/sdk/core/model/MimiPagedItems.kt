package io.mimi.sdk.core.model

/**
 * One page of items: its number, the total count, and the items.
 */
interface MimiPagedItems<T> {
    val page: Int
    val total: Int
    val items: List<T>
}
