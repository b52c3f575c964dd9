/*
 * Declares a callback type together with a nested, synchronized static registration hook.
 */
package app.util2;

/**
 * 作用：回调接口
 */
public interface Callback {
    static class CallbackRegistry{
        // 空实现
        public synchronized static void register(final Callback callback) {}
    }
}
