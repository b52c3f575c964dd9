/*
 * Hosts the profile screen. On creation it applies the theme carried in its launch intent and
 * inflates the profile layout. It then binds the close view from that same layout and wires it to
 * finish. The companion builds the launching intent with intentWithTheme, which is how
 * BaseLauncherCardFragment opens it.
 */
package io.mimi.sdk.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import io.mimi.sdk.profile.databinding.MimiActivityMimiProfileBinding
import io.mimi.sdk.profile.databinding.MimiCloseActivityLayoutBinding
import io.mimi.sdk.ux.util.UiUtils
import io.mimi.sdk.ux.util.applyThemeFromIntent
import io.mimi.sdk.ux.util.intentWithTheme

@Keep
class MimiProfileActivity : FragmentActivity() {
    private lateinit var binding: MimiActivityMimiProfileBinding
    private lateinit var closeActivityBinding: MimiCloseActivityLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before inflation so the inflated views use the applied theme.
        applyThemeFromIntent()

        binding = MimiActivityMimiProfileBinding.inflate(layoutInflater)
        // Bound to the same root rather than inflated, so the close views must be part of the
        // profile layout.
        closeActivityBinding = MimiCloseActivityLayoutBinding.bind(binding.root)

        setContentView(binding.root)

        with(UiUtils) { closeActivityBinding.closeView.onClick(::finish) }
    }

    companion object {
        fun intent(activity: Activity): Intent = intentWithTheme(activity, MimiProfileActivity::class)
    }
}
