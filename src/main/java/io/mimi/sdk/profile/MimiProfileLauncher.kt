/*
 * Hosts a profile launcher card and swaps its child fragment whenever the shared view model's flow
 * emits a different fragment class. Collection starts once the view is created and runs at the
 * STARTED lifecycle state.
 */
package io.mimi.sdk.profile

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import kotlin.reflect.KClass

@Keep
class MimiProfileLauncher : Fragment(R.layout.mimi_fragment_launcher_card_container) {

    /**
     * activityViewModels scopes the view model to the host activity, so other fragments in that
     * activity share the same instance.
     */
    private val mimiProfileLauncherViewModel: MimiProfileLauncherViewModel by activityViewModels {
        MimiProfileLauncherViewModel.Factory
    }

    private var currentFragmentClass: KClass<out Fragment>? = null
    private val containerId = R.id.mimiLauncherCardContainer

    fun replaceProfileFragmentIfNew(fragmentClass: KClass<out Fragment>) {
        // If the view or container is missing, nothing happens and the class is not recorded, so a
        // later emission of the same class can still do the replace.
        if (fragmentClass != currentFragmentClass && this.view?.findViewById<View>(containerId) != null) {
            currentFragmentClass = fragmentClass
            childFragmentManager.commit {
                setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                // newInstance needs a public no-argument constructor on the fragment class.
                replace(containerId, fragmentClass.java.newInstance())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        launchOnLifecycle(Lifecycle.State.STARTED) {
            mimiProfileLauncherViewModel.currentFragmentClass.collect { fragmentClass ->
                replaceProfileFragmentIfNew(fragmentClass)
            }
        }
    }
}
