/*
 * Empty final class: it declares no fields or methods, only the default constructor.
 */
package cn.dradaria.device.manager3;

public final class ManagerConstantsC {
}
