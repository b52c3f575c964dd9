/*
 * Header section built from a title-and-subtitle layout. Each setter looks up its view by id on
 * every call.
 */
package io.mimi.sdk.testflow.steps

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.mimi.sdk.testflow.R
import io.mimi.sdk.ux.flow.view.HeaderSection

internal class TitleSubtitleHeaderSection(view: View) : HeaderSection(view) {
    
    override val layoutResId: Int =
        R.layout.mimi_content_header_title_subtitle
    
    /**
     * Visibility is applied to the subtitle layout container. GONE also removes the container's
     * space from the layout.
     */
    override fun setHeaderVisibility(isVisible: Boolean) {
        view.findViewById<ViewGroup>(R.id.subtitleLayout).visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
    
    override fun setTitle(title: String) {
        view.findViewById<TextView>(R.id.titleTextView).text = title
    }
    
    fun setSubtitle(txt: String) {
        view.findViewById<TextView>(R.id.subtitleTextView)
            .apply {
                // Blank text, including whitespace-only text, hides the subtitle view. Any other
                // text shows it.
                visibility = if (txt.isNotBlank()) View.VISIBLE else View.GONE
                text = txt
            }
    }
}
