package cn.dradaria.device.manager3.upgrade;

import androidx.annotation.Nullable;
import androidx.lifecycle.g0_2;

/**
 * Keeps its own copy of the last value given to the constructor, o or r. f returns that copy
 * instead of deferring to the superclass.
 */
public class UpgradeValueLiveData<T> extends g0_2<T> {
    private T value = null;

    public UpgradeValueLiveData() {
    }

    public UpgradeValueLiveData(T value) {
        super(value);
        this.value = value;
    }

    @Override
    @Nullable
    public T f() {
        return value;
    }

    @Override
    public void o(T value) {
        this.value = value;
        super.o(value);
    }

    @Override
    public void r(T value) {
        this.value = value;
        super.r(value);
    }
}
