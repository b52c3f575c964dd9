package io.mimi.sdk.testflow.activity

/**
 * The hearing tests the test flow runs: masking threshold (MT) and pure tone threshold (PTT).
 */
enum class TestType {
    MT,
    PTT,
}
