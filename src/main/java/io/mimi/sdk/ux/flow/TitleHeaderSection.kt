/*
 * Header section backed by the title layout; it sets the title text and hides the title block with
 * GONE, so it takes no space.
 */
package io.mimi.sdk.ux.flow

import android.view.View
import android.widget.TextView
import io.mimi.sdk.ux.R
import io.mimi.sdk.ux.flow.view.HeaderSection

class TitleHeaderSection(view: View) : HeaderSection(view) {
    override val layoutResId: Int = R.layout.mimi_view_header_title

    override fun setHeaderVisibility(visible: Boolean) {
        view.findViewById<View>(R.id.headerTitleLayout).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    override fun setTitle(title: String) {
        view.findViewById<TextView>(R.id.titleTextView).text = title
    }
}
