/*
 * The public MimiCore singleton forwards every MimiCoreServices member to
 * InternalMimiCoreInstance.
 */
package io.mimi.sdk.core

import io.mimi.sdk.core.internal.core.InternalMimiCoreInstance

object MimiCore : MimiCoreServices by InternalMimiCoreInstance
