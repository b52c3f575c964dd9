/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package cn.dradaria.baseres.base;

public interface BaseMarker {
}
