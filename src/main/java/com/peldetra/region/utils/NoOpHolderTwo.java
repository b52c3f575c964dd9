/*
 * Declares an empty final class whose body holds no fields or methods.
 */
package com.peldetra.region.utils;

public final class NoOpHolderTwo {
}
