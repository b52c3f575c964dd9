/*
 * Two environment values, TEST and PRODUCTION, that callers can choose between.
 */
package com.peldetra.region;

public enum Env {
    TEST,
    PRODUCTION
}
