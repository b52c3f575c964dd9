package app.base.holder;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps its value in value2. The superclass field holds only the constructor value and is not
 * updated by setView here.
 */
public final class FieldValueHolder extends ValueHolder {

    @Nullable
    private HolderValue value2;

    public FieldValueHolder(@Nullable HolderValue holderValue) {
        super(holderValue);
        this.value2 = holderValue;
    }

    @Nullable
    @Override
    public HolderValue getView() {
        return value2;
    }

    @Override
    public void setView(@Nullable HolderValue holderValue) {
        this.value2 = holderValue;
    }
}
