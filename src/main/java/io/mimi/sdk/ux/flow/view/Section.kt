/*
 * Root of all sections; holds the container view and names the layout inflated into it.
 */
package io.mimi.sdk.ux.flow.view

import android.view.View
import androidx.annotation.LayoutRes

abstract class Section(protected val view: View) {

  @get:LayoutRes
  abstract val layoutResId: Int

}
