package cn.dradaria.device.manager3.upgrade;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

/**
 * Keeps its own copy of the last value given to the constructor, postValue or setValue. getValue returns that copy
 * instead of deferring to the superclass.
 */
public class UpgradeValueLiveData<T> extends MutableLiveData<T> {
    private T value = null;

    public UpgradeValueLiveData() {
    }

    public UpgradeValueLiveData(T value) {
        super(value);
        this.value = value;
    }

    @Override
    @Nullable
    public T getValue() {
        return value;
    }

    @Override
    public void postValue(T value) {
        this.value = value;
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        this.value = value;
        super.setValue(value);
    }
}
