/*
 * Base for the middle section; exposes its container's first child as the root for view bindings.
 */
package io.mimi.sdk.ux.flow.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

@Suppress("EmptyFunctionBlock")
abstract class ContentSection(view: View): Section(view) {

  protected val rootViewForViewBindings: View
    get() = (view as ViewGroup).children.first()

}
