/*
 * Base for launcher card fragments that inflate the given layout and can open the profile screen.
 */
package io.mimi.sdk.profile

import androidx.fragment.app.Fragment

abstract class BaseLauncherCardFragment(layoutId: Int) : Fragment(layoutId) {
    fun showProfileActivity() {
        startActivityWithAnimation(
            MimiProfileActivity.intent(requireActivity())
        )
    }
}
