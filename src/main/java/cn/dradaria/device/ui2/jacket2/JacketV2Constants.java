/*
 * An empty final class: it declares no constants, fields or methods.
 */
package cn.dradaria.device.ui2.jacket2;

public final class JacketV2Constants {
}
