/*
 * Mutable holder for one nullable HolderValue, read and replaced through the BasePresenter getView
 * and setView pair.
 */
package app.base.holder;

import org.jetbrains.annotations.Nullable;

import cn.dradaria.baseres.base.BasePresenter;

public class ValueHolder implements BasePresenter<HolderValue> {

    @Nullable
    private HolderValue value;

    public ValueHolder(@Nullable HolderValue value) {
        this.value = value;
    }

    @Nullable
    @Override
    public HolderValue getView() {
        return value;
    }

    @Override
    public void setView(@Nullable HolderValue holderValue) {
        this.value = holderValue;
    }

}
