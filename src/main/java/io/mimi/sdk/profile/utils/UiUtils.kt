/*
 * Returns a view's first child; throws if the view isn't a ViewGroup or has no children.
 */
package io.mimi.sdk.profile.utils

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

internal val View.rootViewForViewBindings: View
    get() = (this as ViewGroup).children.first()
