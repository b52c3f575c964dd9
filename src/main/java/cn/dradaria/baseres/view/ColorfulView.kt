/*
 * Fills its background with a top-left to bottom-right gradient with 6 dp rounded corners, built
 * from a colour list in a resource array. The list is found through the ColorSeekBar styleable's
 * gradientColors attribute, falling back to R.array.colors_all2. The background is built once,
 * during construction, and nothing here rebuilds it later.
 */
package cn.dradaria.baseres.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import cn.dradaria.baseres.R
import cn.dradaria.baseres.utils.dpToPxFloat
import cn.dradaria.baseres.utils.allowForceDark

class ColorfulView : View{
    private val defaultColor = Color.WHITE;
    private val colors = ArrayList<Int>();

    companion object{
        private const val TAG = "ColorfulView"
    }

    constructor(context: Context) : super(context) {
        initAttributes(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, i: Int) : super(context, attrs, i) {
        initAttributes(attrs, i)
    }

    private fun initAttributes(set: AttributeSet?, i: Int) {
        val attributes = context.obtainStyledAttributes(set, R.styleable.ColorSeekBar, i, 0)
        val colorResId = attributes.getResourceId(
            R.styleable.ColorSeekBar_gradientColors,
            R.array.colors_all2
        )
        // Cleared first so a repeated call does not append; entries that do not resolve to a
        // colour become white.
        colors.clear()
        val typedArray: TypedArray = this.resources.obtainTypedArray(colorResId)
        Log.v(TAG, "colorResArr : ${typedArray.length()}");
        for (i in 0 until typedArray.length()) {
            val color: Int = typedArray.getColor(i, defaultColor)
            colors.add(color)
        }
        typedArray.recycle()
        attributes.recycle()

        updateBackground();
    }

    private fun updateBackground() {
        this.allowForceDark(false);
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TL_BR, colors.toIntArray());
        gradientDrawable.cornerRadius = dpToPxFloat(6f,context)
        setBackgroundDrawable(gradientDrawable);
    }
}
