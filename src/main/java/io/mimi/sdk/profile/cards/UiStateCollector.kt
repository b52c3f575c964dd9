/*
 * Passes each UI state from the card's view model flow to the fragment: Hidden hides the card and
 * Shown shows it with the state's levels.
 */
package io.mimi.sdk.profile.cards

import kotlinx.coroutines.flow.FlowCollector

internal class UiStateCollector(private val fragment: YourPersonalizationCardFragment) :
    FlowCollector<YourPersonalizationCardViewModel.UiState> {

    override suspend fun emit(
        value: YourPersonalizationCardViewModel.UiState
    ) {
        handleState(value)
    }

    private suspend fun handleState(state: YourPersonalizationCardViewModel.UiState) {
        // Hidden is an object, so an equality check finds it, while Shown is matched by type so
        // its levels can be read.
        if (state == YourPersonalizationCardViewModel.UiState.Hidden) {
            fragment.hideCard()
        } else if (state is YourPersonalizationCardViewModel.UiState.Shown) {
            fragment.showCard(state)
        }
    }
}
