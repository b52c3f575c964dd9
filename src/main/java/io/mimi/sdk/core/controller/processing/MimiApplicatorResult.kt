/*
 * Result type that applicator lambdas return: the shared Success object, or Failure with an
 * optional reason.
 */
package io.mimi.sdk.core.controller.processing

public sealed class MimiApplicatorResult {
    public object Success : MimiApplicatorResult()
    public data class Failure(public val reason: String? = null) : MimiApplicatorResult()
}
