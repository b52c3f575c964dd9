package io.mimi.sdk.ux.flow

import androidx.annotation.IdRes
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentManager
import io.mimi.sdk.ux.flow.view.StepFragment
import java.util.UUID

/**
 * The tag is used both as the fragment tag and as the back stack entry name, so steps with equal
 * hash codes share one tag.
 */
internal fun Step.fragmentTag() = hashCode().toString()

class FlowCoordinator(
    @IdRes private val containerId: Int,
    private val forActivity: Boolean,
    @get:VisibleForTesting
    internal val state: State
) {
    // Saved into the host's Bundle, so a recreated host can find this same coordinator again in
    // the factory maps.
    internal val id by lazy { UUID.randomUUID().toString() }
    private var flowListener: FlowListener? = null

    /** Start a new flow. */
    fun startFlow(flow: Flow, flowListener: FlowListener? = null) {
        this.flowListener = flowListener
        // The steps-taken history must exist before the flow is current, because currentStep()
        // reads its last entry.
        setAtStep(flow, 0)
        state.flows.add(flow)
        // This must be set before addStepFragment, since currentStep() resolves through
        // currentFlowIndex.
        state.currentFlowIndex = state.flows.size - 1
        addStepFragment(currentStep())
    }

    /** Start a new flow unless one has already been started; the listener is always replaced. */
    fun startFlowIfNew(flow: Flow, flowListener: FlowListener? = null) {
        if (state.flows.isEmpty()) {
            startFlow(flow, flowListener)
        } else {
            this.flowListener = flowListener
        }
    }

    /** Start a new subflow on top of an existing flow */
    fun startSubFlow(subFlow: Flow) {
        if (state.flows.isEmpty()) {
            throw IllegalStateException("SubFlows may only started on top of an existing flow")
        }
        setAtStep(subFlow, 0)
        state.flows.add(subFlow)
        state.currentFlowIndex = state.flows.size - 1

        addStepFragment(currentStep())
    }

    /** Return `true` if currently at the initial step in the root flow. */
    fun isAtRoot() = state.currentFlowIndex == 0 && getAtStep(currentFlow()) == 0

    /** Return `true` if moving to the next step. */
    fun goingForward() = state.goingForward

    /** Try to jump to the given flow location. */
    fun jumpTo(flowLocation: FlowLocation) {
        // Only Next counts as forward. A Step location recomputes this from the index it jumps to.
        state.goingForward = flowLocation == FlowLocation.Next

        when (flowLocation) {
            FlowLocation.Next -> jumpToNextStep()
            FlowLocation.Previous -> jumpToPreviousStep()
            FlowLocation.First -> jumpToFirstStep()
            FlowLocation.Parent -> jumpToCurrentStepInParentFlow()
            FlowLocation.Root -> jumpToFirstStepInRootFlow()
            is FlowLocation.Step -> jumpToStepInCurrentFlow(flowLocation.idx)
        }
    }

    /** Go back one step in the flows. */
    fun goBack(): Boolean {
        // At the root, back is never handled here, and false is returned for the caller to handle.
        val stepCanDoBack = !isAtRoot() && currentStep().canGoBack()
        if (stepCanDoBack) jumpTo(FlowLocation.Previous)
        return stepCanDoBack
    }

    fun currentStep(): Step = currentFlow().let { it.steps[getAtStep(it)] }

    /** End the root flow */
    fun endFlow() {
        flowListener?.onReachedEndOfRootFlow()
    }

    internal fun currentFlow(): Flow {
        if (state.currentFlowIndex >= state.flows.size)
            throw IllegalStateException("Can't get flow for index ${state.currentFlowIndex} from flows ${state.flows}.")

        return state.flows[state.currentFlowIndex]
    }

    internal fun getStepIndexForFlow(flow: Flow) = getAtStep(flow)

    // This throws NoSuchElementException for a flow with no recorded steps. Every flow gets
    // setAtStep(flow, 0) before it is added.
    private fun getAtStep(flow: Flow) = getStepsTaken(flow).last()

    /** Return `true` if there is at least one more step in the flow. */
    private fun getHasNextStep(flow: Flow) = getAtStep(flow) < flow.steps.lastIndex

    /**
     * Bookkeeping function meant to rewire Step related fragments to corresponding steps.
     */
    internal fun connectStepsToFragments() {
        // Fragments restored by the FragmentManager lose their step reference, so each one is
        // found again by its tag and given its step back.
        val steps = state.flows.flatMap { it.steps }
        steps.forEach { step ->
            val fragmentTag = step.fragmentTag()
            val fragment = fragmentManager.findFragmentByTag(fragmentTag) as? StepFragment

            fragment?.step = step
        }
    }

    /** Add a fragment associated to a step. */
    private fun addStepFragment(step: Step) {
        val tag = step.fragmentTag()
        val stepFragment = StepFragment.instance(forActivity)
        stepFragment.step = step

        // Naming the back stack entry with the tag lets popStepFragment return to this step later.
        fragmentManager.beginTransaction()
            .add(containerId, stepFragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    private fun jumpToCurrentStepInParentFlow() {
        // The root flow has no parent, so this does nothing.
        if (state.currentFlowIndex == 0) return

        val flowIndexToPop = state.currentFlowIndex
        // The inclusive pop removes the subflow's first step and everything above it, which
        // reveals the parent's current step.
        popStepFragment(currentFlow().steps.first(), FragmentManager.POP_BACK_STACK_INCLUSIVE)
        state.currentFlowIndex = flowIndexToPop - 1
        removeSubFlows()
    }

    /**
     * Try to jump to the next step in the flows. If there is no next step for the current flow move
     * to the parent flow.
     */
    private fun jumpToNextStep() {
        val currentFlow = currentFlow()
        when {
            getHasNextStep(currentFlow) -> {
                setAtStep(currentFlow, getAtStep(currentFlow) + 1)
                addStepFragment(currentStep())
            }

            // This returns true only when no flow in the stack has a next step left.
            jumpToNextStepInParentFlow() -> flowListener?.onReachedEndOfRootFlow()
        }
    }

    /** Return 'true' if there's no next step in the root flow */
    private fun jumpToNextStepInParentFlow(): Boolean {
        var endOfRootFlow = true

        when {
            state.currentFlowIndex == 0 -> {
                endOfRootFlow = !getHasNextStep(currentFlow())
            }

            else -> {
                // Find the nearest parent flow with a next step
                var currentFlowIndex = state.currentFlowIndex
                // The loop stops at 1 so parentFlowIndex never drops below 0. For flows [A, B, C]
                // at index 2, where only A has a next step, this pops from B's first step and then
                // advances A.
                while (currentFlowIndex > 1 && !getHasNextStep(state.flows[currentFlowIndex - 1])) {
                    currentFlowIndex--
                }

                val parentFlowIndex = currentFlowIndex - 1
                if (getHasNextStep(state.flows[parentFlowIndex])) {
                    endOfRootFlow = false

                    val poppedFlow = state.flows[currentFlowIndex]
                    val targetStep = poppedFlow.steps.first()
                    popStepFragment(targetStep, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    state.currentFlowIndex = parentFlowIndex
                    removeSubFlows()

                    // Re-entering here advances the parent by one step and adds its fragment.
                    jumpToNextStep()
                }
            }
        }

        return endOfRootFlow
    }

    private fun jumpToPreviousStep() {
        val currentFlow = currentFlow()
        val stepsTaken = getStepsTaken(currentFlow)

        // Find the previous step taken in the current flow
        var targetStepIndex: Int = stepsTaken.lastIndex - 1
        // stepsTaken lists visited indices in order, so [0, 2, 5] gives a target of 2. A single
        // entry leaves -1, meaning there is no previous step.
        if (targetStepIndex >= 0) targetStepIndex = stepsTaken[targetStepIndex]

        when {
            targetStepIndex >= 0 -> {
                setAtStep(currentFlow, targetStepIndex)
                // This pop is non-inclusive, so the target's fragment ends up on top.
                popStepFragment(currentStep())
            }

            state.currentFlowIndex > 0 -> {
                // When there is no previous step in a subflow, this leaves it for the parent flow.
                fragmentManager.popBackStack()
                jumpTo(FlowLocation.Parent)
            }

            else -> flowListener?.onReachedStartOfRootFlow()
        }
    }

    private fun jumpToFirstStep() {
        setAtStep(currentFlow(), 0)
        popStepFragment(currentStep())
    }

    /** Jump to first step in root flow. */
    private fun jumpToFirstStepInRootFlow() {
        // The index is reset first so that currentFlow() and removeSubFlows() act on the root.
        state.currentFlowIndex = 0

        setAtStep(currentFlow(), 0)
        removeSubFlows()

        // Pop stepped fragments to resume at the first step of the root flow
        popStepFragment(currentStep())
    }

    private fun jumpToStepInCurrentFlow(targetStepIdx: Int) {
        val currentFlow = currentFlow()
        val targetStep = currentFlow.steps.getOrNull(targetStepIdx)
            ?: throw IllegalArgumentException("Step index: $targetStepIdx, last index: ${currentFlow.steps.lastIndex}.")

        when (targetStepIdx) {
            // Jumping to the current index reloads its fragment instead of pushing a new one.
            getAtStep(currentFlow) -> {
                reloadStepFragment(targetStep)
            }

            else -> {
                state.goingForward = targetStepIdx !in getStepsTaken(currentFlow)
                setAtStep(currentFlow, targetStepIdx)

                when (state.goingForward) {
                    true -> addStepFragment(targetStep)
                    false -> popStepFragment(targetStep)
                }
            }
        }
    }

    private fun removeSubFlows() {
        // subList is a view, so clear() removes the entries from state.flows. When the current
        // flow is the last one, nothing is removed.
        state.flows.subList(state.currentFlowIndex + 1, state.flows.size).clear()
    }

    /** [FlowCoordinator] uses [androidx.fragment.app.FragmentManager.popBackStack] to move between steps. */
    private fun popStepFragment(step: Step, flags: Int = 0) {
        fragmentManager.popBackStack(step.fragmentTag(), flags)
    }

    /** Reload a single fragment by detaching and re-attaching it. */
    private fun reloadStepFragment(step: Step): Int {
        val tag = step.fragmentTag()

        return fragmentManager.run {
            // This throws if no fragment with this tag is attached.
            val stepFragment = findFragmentByTag(tag)!!

            // Two separate commits: the detach and re-attach recreate the fragment's view. The
            // attach commit's id is returned.
            beginTransaction().detach(stepFragment).commit()
            beginTransaction().attach(stepFragment).commit()
        }
    }

    private fun getStepsTaken(flow: Flow) = state.flowToStepsTaken[flow] ?: intArrayOf()

    /**
     * Register the stepNum for the given flow. [FlowCoordinator] uses this to store the index of
     * which steps it is at in a flow.
     */
    private fun setAtStep(flow: Flow, stepNum: Int) {
        // A step that was already visited cuts the history back to it, otherwise the step is
        // appended. For [0, 1, 3], setting 1 gives [0, 1] and setting 4 gives [0, 1, 3, 4].
        val indexOfLastVisitWhenMovingBack = getStepsTaken(flow).indexOf(stepNum)
        state.flowToStepsTaken[flow] = when (indexOfLastVisitWhenMovingBack) {
            -1 -> getStepsTaken(flow).plus(stepNum)
            else -> getStepsTaken(flow).sliceArray(0..indexOfLastVisitWhenMovingBack)
        }
    }

    // The host is resolved on every access. This throws if the host was collected or never
    // registered.
    private val fragmentManager: FragmentManager
        get() = FlowCoordinatorFactory.activityInstances[this]?.get()
            ?.supportFragmentManager
            ?: FlowCoordinatorFactory.fragmentInstances[this]?.get()
                ?.childFragmentManager
            ?: throw IllegalStateException("Unable to access FragmentManager instance")
}
