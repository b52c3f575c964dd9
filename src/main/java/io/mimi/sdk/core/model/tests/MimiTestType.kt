package io.mimi.sdk.core.model.tests

/**
 * Test types as the server names them; names are matched after uppercasing.
 */
enum class MimiTestType {
    MT,
    PTT,
}
