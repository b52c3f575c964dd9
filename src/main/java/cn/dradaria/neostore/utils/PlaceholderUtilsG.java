/*
 * Declares an empty final class with no fields or methods.
 */
package cn.dradaria.neostore.utils;

public final class PlaceholderUtilsG {
}
