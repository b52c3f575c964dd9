/*
 * Declares an empty final class with no members.
 */
package com.zenverex.gtouch.ui.view;

public final class Placeholder {
}
