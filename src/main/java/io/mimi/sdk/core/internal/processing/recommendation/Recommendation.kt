/*
 * Lists three recommendations as singleton objects in a sealed class, so they can be matched
 * exhaustively; each object's toString returns its TAG.
 */
package io.mimi.sdk.core.internal.processing.recommendation

import io.mimi.sdk.core.util.TAG

sealed class Recommendation {
    object ApplyDefaultProcessingSettings : Recommendation() {
        override fun toString() = this.TAG
    }
    object DisableProcessing : Recommendation() {
        override fun toString() = this.TAG
    }
    object FetchAndApplyPreset : Recommendation() {
        override fun toString() = this.TAG
    }
}
