/*
 * An empty interface with no methods; implementing it only marks a class with this type.
 */
package cn.dradaria.device.entity;

public interface KeepNumActivity {}
