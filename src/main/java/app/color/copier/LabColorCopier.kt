/*
 * Supplies LAB values to ColorHolder: a new default color as primary, and a clone on replace.
 */
package app.color.copier

import codes.side.andcolorpicker.model.IntegerLABColor

class LabColorCopier : ColorHolder<IntegerLABColor>() {
    override fun getPrimary(): IntegerLABColor {
        return IntegerLABColor()
    }

    override fun replacePrimary(color: IntegerLABColor): IntegerLABColor {
        return color.clone()
    }
}
