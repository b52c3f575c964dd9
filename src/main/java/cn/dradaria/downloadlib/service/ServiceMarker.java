/*
 * Declares an empty final class that has no fields or methods.
 */
package cn.dradaria.downloadlib.service;

public final class ServiceMarker {}
