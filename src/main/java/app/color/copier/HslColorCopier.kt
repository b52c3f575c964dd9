/*
 * Supplies HSL values to ColorHolder: a new default color as primary, and a clone on replace.
 */
package app.color.copier

import codes.side.andcolorpicker.model.IntegerHSLColor

class HslColorCopier : ColorHolder<IntegerHSLColor>() {
    override fun getPrimary(): IntegerHSLColor {
        return IntegerHSLColor()
    }

    override fun replacePrimary(color: IntegerHSLColor): IntegerHSLColor {
        return color.clone()
    }
}
