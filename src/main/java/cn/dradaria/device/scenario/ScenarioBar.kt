package cn.dradaria.device.scenario

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.dradaria.device.R

/**
 * The scenario row of a device screen (previous, the scenario's mode, its check box, next), which
 * the scenario screens bind. No layout of the tree holds it, so it is built here, right under the
 * screen's 3D model view (mode3d), with the tree's ic_prev/ic_next art and scenario_mode text.
 */
class ScenarioBar(mode3d: View) {
    val container = LinearLayout(mode3d.context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }
    val prevButton = ImageView(mode3d.context).apply { setImageResource(R.drawable.ic_prev) }
    val modeText = TextView(mode3d.context)
    val checkBox = CheckBox(mode3d.context).apply { setText(R.string.scenario_mode) }
    val nextButton = ImageView(mode3d.context).apply { setImageResource(R.drawable.ic_next) }

    init {
        container.addView(prevButton)
        container.addView(modeText, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        container.addView(checkBox)
        container.addView(nextButton)
        val parent = mode3d.parent as ViewGroup
        parent.addView(container, parent.indexOfChild(mode3d) + 1,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
