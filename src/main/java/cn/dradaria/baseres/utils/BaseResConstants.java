/*
 * Empty final class that declares no constants or other members.
 */
package cn.dradaria.baseres.utils;

public final class BaseResConstants {
}
