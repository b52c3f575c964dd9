/*
 * Hands out increasing integer ids and stores each non-null item under its id in a SparseArray so
 * the item can later be taken back by id. Both add and remove lock on the array, so ids stay
 * unique across threads.
 */
package accel.data;

import android.util.SparseArray;

import androidx.annotation.Nullable;

public class BaseBatteryBinding<T> {
    private final SparseArray<T> items;
    private int nextId;

    public BaseBatteryBinding() {
        this(4);
    }

    public int add(@Nullable T item) {
        synchronized (this.items) {
            // Pre-increment makes the first id nextId+1, e.g. 1 with the default start of 0. A
            // null item still uses up an id but stores nothing, so remove on that id returns null.
            int id = ++this.nextId;
            if (item != null) {
                this.items.put(id, item);
            }

            return id;
        }
    }

    @Nullable
    public T remove(int id) {
        synchronized (this.items) {
            int index = this.items.indexOfKey(id);
            T item = null;
            if (index >= 0) {
                item = this.items.valueAt(index);
                this.items.removeAt(index);
            }

            return item;
        }
    }

    public BaseBatteryBinding(int capacity) {
        this(capacity, 0);
    }

    public BaseBatteryBinding(int capacity, int nextId) {
        this.items = new SparseArray<>(capacity);
        this.nextId = nextId;
    }

}
