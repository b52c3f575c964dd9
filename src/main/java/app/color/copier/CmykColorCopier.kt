/*
 * Supplies CMYK values to ColorHolder: a new default color as primary, and a clone for each
 * replacement.
 */
package app.color.copier

import codes.side.andcolorpicker.model.IntegerCMYKColor

class CmykColorCopier : ColorHolder<IntegerCMYKColor>() {
    override fun getPrimary(): IntegerCMYKColor {
        return IntegerCMYKColor()
    }

    override fun replacePrimary(color: IntegerCMYKColor): IntegerCMYKColor {
        return color.clone()
    }
}
