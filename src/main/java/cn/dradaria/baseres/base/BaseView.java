/*
 * View contract with a single method, refresh, that implementations provide.
 */
package cn.dradaria.baseres.base;

public interface BaseView {
    /**
     * 刷新
     */
    void refresh();
}
