package ui.nubia;

import android.text.method.TransformationMethod;

/**
 * A transformation method whose caller must opt in before the displayed text may differ in length
 * from the source.
 */
public interface LengthAwareTransformationMethod extends TransformationMethod {
    /**
     * Allows or forbids transformations that may change the text length.
     * @param enabled
     */
    void setLengthChangeEnabled(boolean enabled);
}
