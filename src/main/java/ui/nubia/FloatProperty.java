package ui.nubia;

import android.util.Property;

/**
 * A type-specific variant of {@link Property} for Float values.
 */
public abstract class FloatProperty<T> extends Property<T, Float> {
    /**
     * A constructor that takes an identifying name for the property,
     * to help with debugging.
     *
     * @param name The descriptive name of the property.
     */
    public FloatProperty(String name) {
        super(Float.class, name);
    }


    /**
     * Final, so subclasses implement only setFloatValue. The boxed value is unboxed on the way, so
     * a null value throws NullPointerException.
     */
    @Override
    public final void set(T object, Float value) {
        setFloatValue(object, value);
    }


    abstract public void setFloatValue(T object, float value);
}
