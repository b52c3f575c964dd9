/*
 * Base for the bottom section, whose subclasses handle a button's click, title, enabled flag and
 * TriState.
 */
package io.mimi.sdk.ux.flow.view

import android.view.View

@Suppress("EmptyFunctionBlock")
abstract class FooterSection(view: View): Section(view) {

  abstract fun onClick(callback: () -> Unit)

  abstract fun setButtonState(state: TriState)

  abstract fun setEnableButton(enabled: Boolean)

  abstract fun setTitle(title: String)

}
