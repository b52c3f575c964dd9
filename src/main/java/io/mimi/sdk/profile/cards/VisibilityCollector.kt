package io.mimi.sdk.profile.cards

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

// Shows the view while the collected flag is true, hides it otherwise.
class VisibilityCollector(private val view: View) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        applyVisibility(value)
    }
    suspend fun applyVisibility(value: Boolean) {
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        view.visibility = if (value) View.VISIBLE else View.GONE
    }
}
