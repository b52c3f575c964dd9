/*
 * Empty final class: it declares no members, holds no state and cannot be subclassed.
 */
package cn.dradaria.neostore.model;

public final class ModelPlaceholder {
}
