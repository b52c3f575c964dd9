/*
 * Keeps a list free of nulls and duplicates, locking on the backing list itself, and gives
 * subclasses copies to read from.
 */
package app.util2;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-safe, thread-safe list without duplicates.
 */
public abstract class SafeList<T> {
    private final List<T> items;

    public SafeList() {
        this(4);
    }

    public SafeList(int capacity) {
        items = new ArrayList<>(capacity);
    }

    @Nullable
    protected final List<T> snapshot() {
        // Copies under the lock so callers can iterate without holding it; an empty list yields
        // null, not an empty copy.
        synchronized (items) {
            if (items.isEmpty()) {
                return null;
            }

            return new ArrayList<>(items);
        }
    }

    public boolean add(T item) {
        if (item != null) {
            synchronized (items) {
                // Duplicates are found with equals, so an equal but distinct object is rejected
                // and add returns false.
                if (!items.contains(item)) {
                    return items.add(item);
                }
            }
        }
        return false;
    }

    public boolean remove(T item) {
        if (item != null) {
            synchronized (items) {
                return items.remove(item);
            }
        }
        return false;
    }
}
