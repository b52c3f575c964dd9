/*
 * Callback that receives a change from one int value to another.
 */
package app.callback;

public interface PairListener {
    void onChanged(int old, int news);
}
