/*
 * Plain Exception subclass whose only data is its required message.
 */
package io.mimi.sdk.core.controller.processing

public class ProcessingParameterRefusedException(message: String) : Exception(message)
