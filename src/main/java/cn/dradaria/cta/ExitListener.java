/*
 * Lets the host handle a refusal, so the process is not killed.
 */
package cn.dradaria.cta;

public interface ExitListener extends ResultListener {
    /**
     * 退出APP的回调
     *
     */
    void onExit();
}
