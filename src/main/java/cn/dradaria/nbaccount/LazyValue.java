/*
 * Lazily computed value guarded by the instance's own lock. The first getValue calls createValue
 * and keeps the result.
 */
package cn.dradaria.nbaccount;

public abstract class LazyValue<T> {
    private T value;

    protected abstract T createValue();

    public final T getValue() {
        synchronized (this) {
            // A null result is not cached, so createValue runs again on every call until it
            // returns non-null.
            if (value == null) {
                value = createValue();
            }
            return value;
        }
    }
}
