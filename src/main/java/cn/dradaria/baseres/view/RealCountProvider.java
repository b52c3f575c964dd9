package cn.dradaria.baseres.view;

/**
 * Single-method interface exposing an int through getRealCount.
 */
public interface RealCountProvider {
    int getRealCount();
}
