/*
 * Supplies RGB values to ColorHolder: a new default color as primary, and a clone on replace.
 */
package app.color.copier

import codes.side.andcolorpicker.model.IntegerRGBColor

class RgbColorCopier : ColorHolder<IntegerRGBColor>() {
    override fun getPrimary(): IntegerRGBColor {
        return IntegerRGBColor()
    }

    override fun replacePrimary(color: IntegerRGBColor): IntegerRGBColor {
        return color.clone()
    }
}
