/*
 * Called when consent is already stored or the user agrees.
 */
package cn.dradaria.cta;

public interface ResultListener {
    /**
     * 处理结束回调
     *
     */
    void onDone();
}
