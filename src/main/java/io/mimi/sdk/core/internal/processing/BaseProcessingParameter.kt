package io.mimi.sdk.core.internal.processing

import androidx.annotation.VisibleForTesting
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.common.MimiObserver
import io.mimi.sdk.core.controller.processing.MimiApplicatorResult
import io.mimi.sdk.core.controller.processing.MimiParameterApplicator
import io.mimi.sdk.core.controller.processing.MimiProcessingParameter
import io.mimi.sdk.core.controller.processing.MimiProcessingParameterDataSource
import io.mimi.sdk.core.controller.processing.ProcessingParameterApplicatorFailedException
import io.mimi.sdk.core.controller.processing.ProcessingParameterDataSourceException
import io.mimi.sdk.core.controller.processing.ProcessingParameterDataSourceUndefinedException
import io.mimi.sdk.core.controller.processing.ProcessingParameterResult
import io.mimi.sdk.core.util.Log
import kotlin.time.Duration

/**
 * A parameter representing a single processing setting.
 *
 * The current value and update state are held in a [ProcessingParameterState] inside an [observable].
 * Values are applied through the registered applicators (see [addApplicator]); only applicators
 * whose latest value differs from the intended value are asked to apply it.
 *
 * @property defaultValue The value used when no value can be read from the parameter store.
 * @property readFromParamStore Reads the initial value from the parameter store.
 * @property setInParamStore Stores the value in the parameter store whenever the state changes.
 * @property dataSource Source used by [load]. Without one, [load] fails with a
 * [ProcessingParameterDataSourceUndefinedException].
 * @property applicatorFactory Factory used to build applicators.
 * @property tag Tag used for logging and debugging.
 */
internal open class BaseProcessingParameter<T>(
    private val defaultValue: T,
    private val readFromParamStore: (() -> T?)? = null,
    private val setInParamStore: ((T) -> Unit)? = null,
    private val dataSource: MimiProcessingParameterDataSource<T>? = null,
    private val applicatorFactory: ProcessingParameterApplicatorFactory<T> = ProcessingParameterApplicatorFactory(),
    private val tag: String? = null,
) : MimiProcessingParameter<T> {
    private val log by Log

    /**
     * The state the parameter starts with: the stored value, or [defaultValue] if none is stored.
     */
    private val initialState by lazy {
        // Evaluated when observable is constructed, so readFromParamStore runs once, during
        // construction.
        ProcessingParameterState(
            readFromParamStore?.invoke() ?: defaultValue,
            ProcessingParameterUpdateState.Applied
        )
    }

    /**
     * The [MimiObservable] holding the state of the parameter.
     */
    protected val observable = MimiObservable<ProcessingParameterState<T>>(
        initialState, tag
    ).doOnChange { setInParamStore?.invoke(it.value) }


    /**
     * A list of all applicators registered to this parameter.
     */
    private val allApplicators = mutableListOf<ProcessingParameterApplicator<T>>()

    /**
     * Creates an applicator through [applicatorFactory] and registers it.
     */
    private fun addApplicatorImpl(
        value: ApplicatorValue<out T>,
        duration: Duration,
        apply: suspend (T) -> MimiApplicatorResult
    ) = addApplicator(applicatorFactory.create(
            value,
            apply,
            duration
        ) {
            // The factory gets this callback so an applicator can unregister itself from
            // allApplicators.
            removeApplicator(it)
        }
    )

    /**
     * Adds an applicator used to apply the parameter value.
     */
    override fun addApplicator(
        duration: Duration,
        apply: suspend (T) -> MimiApplicatorResult
    ) = addApplicatorImpl(ApplicatorValue.Undefined, duration, apply)

    /**
     * Sets the [newValue] for this parameter.
     */
    override suspend fun apply(newValue: T): ProcessingParameterResult {
        // The block receives the update function that transforms the parameter state inside
        // observable.update.
        return runParameterUpdate("apply") {
            applyNewValue(newValue, it)
        }
    }

    /**
     * Applies [newValue] within an update block.
     */
    private suspend fun applyNewValue(
        newValue: T,
        update: (ProcessingParameterState<T>.() -> ProcessingParameterState<T>) -> (Unit)
    ): ProcessingParameterResult {
        return performApply(newValue, update)
    }

    /**
     * Returns whether [applicator] has not yet applied [intendedValue].
     */
    private fun isOutOfDate(applicator: ProcessingParameterApplicator<T>, intendedValue: T): Boolean {
        // An applicator that has never applied a value, such as one just added through
        // addApplicator, is always out of date, so the next apply or synchronization reaches it.
        val isOutOfDate = when (val latestValue = applicator.latestValue) {
            ApplicatorValue.Undefined -> true
            is ApplicatorValue.Applied -> latestValue.value != intendedValue
        }
        return isOutOfDate
    }

    /**
     * Loads a new value using a [dataSource] and applies it.
     */
    override suspend fun load(): ProcessingParameterResult {
        return runParameterUpdate("load") {
            loadAndApply(it)
        }
    }

    private suspend fun loadAndApply(
        update: (ProcessingParameterState<T>.() -> ProcessingParameterState<T>) -> Unit
    ): ProcessingParameterResult {
        // Without a data source there is nothing to load, so report a failure to the caller
        val dataSource = dataSource
        if (dataSource == null) {
            val e = ProcessingParameterDataSourceUndefinedException(
                "ProcessingParameter: (${this.logTag()}) is not configured with a data source"
            )
            // No value was produced, so Failed carries null instead of an intended value.
            update { copy(updateState = ProcessingParameterUpdateState.Failed(null, e)) }
            return ProcessingParameterResult.Failure(e)
        }

        try {
            // Load the value, and apply within the same layer
            update { copy(updateState = ProcessingParameterUpdateState.Loading) }
            // The data source gets the current value as input. Any exception thrown in this try
            // block, including one from performApply, is reported as a
            // ProcessingParameterDataSourceException.
            val loadResult = dataSource.load(value)
            return performApply(loadResult, update)
        } catch (e: Exception) {
            // Exception from the datasource
            val exception = ProcessingParameterDataSourceException(e)
            update { copy(updateState = ProcessingParameterUpdateState.Failed(null, exception)) }
            return ProcessingParameterResult.Failure(exception)
        }
    }

    /**
     * Logs an event.
     */
    private fun logEvent(tag: String, message: String) {
        // The local logTag takes a parameter, so this.logTag() still resolves to the instance
        // identifier.
        fun logTag(tag: String) = "ProcessingParameter(tag=${this.logTag()}) $tag -"

        log.d("${logTag(tag)} $message")
    }

    /**
     * A String used to identify the specific instance.
     */
    private fun logTag() = tag ?: hashCode().toString()

    /**
     * Observes changes to the state of this parameter.
     *
     * @param tag A tag used to identify this observer.
     * @param observer Called with every state update.
     */
    override suspend fun observe(tag: String?, observer: (ProcessingParameterState<T>) -> Unit) {
        observable.observe(object : MimiObserver<ProcessingParameterState<T>> {
            // Gives the observer the caller's tag as its string form, so the observable can tell
            // observers apart.
            override fun toString(): String = tag ?: super.toString()

            override suspend fun emit(value: ProcessingParameterState<T>) {
                observer(value)
            }
        })
    }

    /**
     * Reapply the current value.
     */
    private suspend fun reapplyCurrentValue(update: (ProcessingParameterState<T>.() -> ProcessingParameterState<T>) -> (Unit)): ProcessingParameterResult = performApply(observable.state.value, update)

    /**
     * Removes a registered applicator.
     */
    private fun removeApplicator(applicator: ProcessingParameterApplicator<T>) {
        allApplicators.remove(applicator)
    }

    /**
     * Reapplies the current value to all applicators that are out of date.
     */
    override suspend fun synchronizeApplicators(): ProcessingParameterResult {
        return runParameterUpdate("synchronizeApplicators") {
            // Reapplying the current value skips applicators that already hold it, so only new or
            // previously failed applicators are called.
            reapplyCurrentValue(it)
        }
    }

    /**
     * Registers [applicator] with this parameter.
     */
    @VisibleForTesting
    internal fun <A> addApplicator(applicator: A): MimiParameterApplicator
            where A: MimiParameterApplicator, A: ProcessingParameterApplicator<T>
    {
        // The list does not reject duplicates; an applicator added twice is asked to apply twice.
        allApplicators.add(applicator)
        logEvent("APPLICATOR-ADDED", "Total: ${allApplicators.size}")
        return applicator
    }

    /**
     * Returns the current value of the parameter.
     */
    override val value: T
        get() = observable.state.value

    /**
     * Attempts to apply [intendedValue] to all of the out-of-date applicators.
     *
     * @param intendedValue Intended value, which must be a valid value of type [T]
     * @param update Used to update the state of the parameter.
     * @return [ProcessingParameterResult.Success] if successfully applied, [ProcessingParameterResult.Failure] if
     * an applicator failed to apply the value.
     */
    protected suspend fun performApply(
        intendedValue: T,
        update: (ProcessingParameterState<T>.() -> ProcessingParameterState<T>) -> Unit
    ): ProcessingParameterResult = allApplicators
        .filter {
            // Skip applicators that already hold intendedValue. If none are out of date, or none
            // are registered, no apply call is made and the state goes straight to Applied with
            // intendedValue.
            isOutOfDate(it, intendedValue)
        }.let { activeApplicators ->

        // Update state to say that we're currently applying
        update { copy(updateState = ProcessingParameterUpdateState.Applying(intendedValue)) }

        // Applicators run one at a time in registration order. The first failure stops the loop,
        // so applicators earlier in the list keep the new value while the rest keep their old one.
        for (applicator in activeApplicators) {
            // Apply the new value
            val result = applicator.applyValue(intendedValue)
            if (result is MimiApplicatorResult.Failure) {
                // Stop applying, update the state to reflect that we have failed
                val exception = ProcessingParameterApplicatorFailedException(result.reason)
                // Only the update state changes here; the parameter value stays the previous one.
                // A later synchronizeApplicators only reaches the applicators that did not take
                // intendedValue.
                update { copy(updateState = ProcessingParameterUpdateState.Failed(intendedValue, exception)) }
                return ProcessingParameterResult.Failure(exception)
            }
        }

        // Mark the desired value as applied
        update {
            // The value changes only after every out-of-date applicator succeeded. So doOnChange
            // writes the new value to the parameter store only at this point; earlier updates
            // store the unchanged value again.
            copy(
                intendedValue,
                ProcessingParameterUpdateState.Applied
            )
        }

        // Consider this applied successfully
        ProcessingParameterResult.Success
    }

    /**
     * Run an update to the [observable].
     */
    protected suspend fun runParameterUpdate(
        name: String,
        block: suspend ((ProcessingParameterState<T>.() -> ProcessingParameterState<T>) -> Unit) -> ProcessingParameterResult
    ) = observable.update(name, block)
}
