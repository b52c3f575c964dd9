package io.mimi.hte

/**
 * The test scripts of the engine; value is the code the engine receives.
 */
enum class TestScriptType(val value: Int) {
    PTT(0),
    PTT_6_OCT(1),
    PTT_PRACTICE(2),
    MT(3),
    MT_PRACTICE(4),
    VOLUME_ADJUST(5),
    TONE_NOISE_ADJUST(6);
}
