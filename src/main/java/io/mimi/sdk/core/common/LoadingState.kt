package io.mimi.sdk.core.common

import io.mimi.sdk.core.internal.MsdkInternalApi

/** State of an asynchronous operation. */
public sealed class LoadingState {
  /** The operation is currently in progress. */
  public object InProgress : LoadingState()

  /** The operation has finished and was successful. */
  public object Done : LoadingState()

  /** The operation has finished and was unsuccessful with the given [cause]. */
  public data class Failure @MsdkInternalApi constructor(
    public val cause: Exception
  ) : LoadingState()
}
