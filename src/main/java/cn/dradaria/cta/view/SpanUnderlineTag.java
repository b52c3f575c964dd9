/*
 * Empty final class with no fields or methods.
 */
package cn.dradaria.cta.view;

public final class SpanUnderlineTag {
}
