/*
 * Declares a final class with no members of its own, so it cannot be subclassed.
 */
package cn.dradaria.neostore.view;

public final class ViewStyles {
}
