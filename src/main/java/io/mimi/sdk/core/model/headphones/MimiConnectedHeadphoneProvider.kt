package io.mimi.sdk.core.model.headphones

/**
 * Deprecated way for the host to provide its connected headphone; replaced by
 * MimiConnectedHeadphone. Nothing is read from it.
 */
interface MimiConnectedHeadphoneProvider
