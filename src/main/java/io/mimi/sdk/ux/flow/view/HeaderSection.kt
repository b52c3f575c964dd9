/*
 * Base for the top section, letting subclasses show or hide it and set its title.
 */
package io.mimi.sdk.ux.flow.view

import android.view.View

@Suppress("EmptyFunctionBlock")
abstract class HeaderSection(view: View): Section(view) {

  abstract fun setHeaderVisibility(visible: Boolean = true)

  abstract fun setTitle(title: String)

}
