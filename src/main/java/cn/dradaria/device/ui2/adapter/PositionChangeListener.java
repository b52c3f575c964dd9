/*
 * Callback that receives an integer position when it changes.
 */
package cn.dradaria.device.ui2.adapter;

public interface  PositionChangeListener {
    void onPositionChanged(int position);
}
