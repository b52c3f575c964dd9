/*
 * Base bottom sheet that runs a step flow inside its frame container. Subclasses supply the flow;
 * onViewCreated builds a coordinator from any saved state, routes back presses to it and starts
 * the flow only if it is new, while onSaveInstanceState stores coordinator state for recreation.
 * Reaching either end of the root flow dismisses the sheet.
 */
package io.mimi.sdk.authflow.fragment

import android.os.Bundle
import android.view.View
import io.mimi.sdk.ux.R
import io.mimi.sdk.ux.flow.Flow
import io.mimi.sdk.ux.flow.FlowCoordinatorFactory
import io.mimi.sdk.ux.flow.FlowListener
import io.mimi.sdk.ux.widget.BaseBottomSheetDialogFragment

internal abstract class FlowedBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Read in onViewCreated and handed to startFlowIfNew.
     */
    protected abstract val flow: Flow

    protected val flowListener: FlowListener = object : FlowListener {
        override fun onReachedEndOfRootFlow() {
            dismissAllowingStateLoss()
        }

        override fun onReachedStartOfRootFlow() {
            dismissAllowingStateLoss()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        FlowCoordinatorFactory.saveInstance(this, outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val flowCoordinator = FlowCoordinatorFactory.instance(this, R.id.frameContainer, savedInstanceState)
        backPressHandler = { flowCoordinator.goBack() }
        flowCoordinator.startFlowIfNew(flow, flowListener)
    }

}
