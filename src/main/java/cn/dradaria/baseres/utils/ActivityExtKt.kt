/*
 * Extension helpers that place fragments into a container view through fragment transactions, with
 * R.id.content_view as the default container. Colors, drawables and the package name are read
 * through ContextHolder rather than from the receiver fragment or activity. Each transaction is
 * built and committed in one chain. The fragment-side replace goes through the host activity's
 * manager, so it does nothing while the fragment has no activity. Every fragment operation logs
 * the fragment before acting.
 */
@file:JvmName("ActivityExtKt")

package cn.dradaria.baseres.utils

import android.app.Activity
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cn.dradaria.baseres.R
import cn.dradaria.neostore.ContextHolder

private const val TAG = "ActivityExtension"

@JvmOverloads
fun FragmentActivity.addFragmentDefault(
    fg: Fragment,
    @IdRes id: Int = R.id.content_view
) {
    Log.i(TAG, " add2ContentView : fragment is $fg")
    // Adds only when the container is empty. If any fragment already sits at id, fg is silently
    // not added, so repeated calls don't stack copies.
    if (supportFragmentManager.findFragmentById(id) == null) {
        supportFragmentManager?.beginTransaction()?.add(id, fg)?.commit()
    }
}

fun Fragment.getColorFromResource(@ColorRes id: Int): Int {
    // The receiver fragment is not used; ContextHolder resolves the color.
    return ContextHolder.getColorById(id)
}

fun Fragment.getDrawableFromResource(@DrawableRes id: Int): Drawable {
    // Passes a null theme, so theme attributes inside the drawable are not resolved against any
    // activity theme.
    return ContextHolder.getContextResources().getDrawable(id, null)
}

fun Fragment.getPackageName2(): String {
    return ContextHolder.getContext().packageName
}

fun Activity.getActivityColor(@ColorRes id: Int): Int {
    return ContextHolder.getColorById(id)
}

fun FragmentActivity.removeFragmentFromContentView(fg: Fragment) {
    Log.i(TAG, " remove2ContentView : fragment is $fg")
    supportFragmentManager?.beginTransaction()?.remove(fg)?.commit()
}

/**
 * 是否增加压栈动作
 */
fun Fragment.replaceFragmentInContentView(fg: Fragment, @IdRes id: Int = R.id.content_view, addToBackStack: Boolean = false) {
    Log.i(TAG, " replace2ContentView : fragment is $fg")
    if (addToBackStack) {
        // The safe calls on activity make this a silent no-op when the fragment is detached. The
        // two branches differ only by the extra addToBackStack(null) step.
        activity?.supportFragmentManager?.beginTransaction()?.replace(id, fg)?.addToBackStack(null)?.commit()
    } else {
        activity?.supportFragmentManager?.beginTransaction()?.replace(id, fg)?.commit()
    }
}

fun FragmentActivity.replaceFragment(fg: Fragment, @IdRes id: Int = R.id.content_view) {
    Log.i(TAG, " replace2ContentView : fragment is $fg")
    // Unlike addFragmentDefault, this swaps out whatever fragment currently occupies id, and it
    // adds nothing to the back stack.
    supportFragmentManager?.beginTransaction()?.replace(id, fg)?.commit()
}
