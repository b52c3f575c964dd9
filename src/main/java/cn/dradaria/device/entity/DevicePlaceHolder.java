/*
 * An empty final class with no fields or methods, so its instances carry only their type.
 */
package cn.dradaria.device.entity;

public final class DevicePlaceHolder {}
