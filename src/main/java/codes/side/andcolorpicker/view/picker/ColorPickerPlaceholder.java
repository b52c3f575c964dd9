/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package codes.side.andcolorpicker.view.picker;

public final class ColorPickerPlaceholder {}
