package io.mimi.sdk.ux.flow

/**
 * The flows a screen can ask its host to open.
 */
enum class NavigationEvent {
    TEST_FLOW,
    AUTH_FLOW,
    SIGNUP_FLOW,
    CONNECT_DEVICE_FLOW,
}
