package cn.dradaria.neostore.data;

/**
 * Marker interface for data beans.
 */
public interface DataModel {

}
