/*
 * Constructs a section through its first constructor with the container, then inflates its layout
 * into the container's first child, which must be a ViewStub.
 */
package io.mimi.sdk.ux.flow.view

import android.view.ViewGroup
import android.view.ViewStub
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
internal fun <T : Section> makeSection(kClass: KClass<T>, root: ViewGroup): T {
  val section = kClass.java.constructors[0].newInstance(root) as Section
  val viewStub = root.getChildAt(0) as ViewStub
  viewStub.layoutResource = section.layoutResId
  viewStub.inflate()
  return section as T
}
