/*
 * Full-screen loading overlay shown as a dialog that a touch outside cannot close. onCreateView
 * inflates the data-bound loading layout, onStart stretches the dialog window to the display with
 * a transparent background, and onViewCreated applies pending bindings.
 */
package cn.dradaria.baseres

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import cn.dradaria.baseres.databinding.LoadingBinding

class LoadingDialogFragment : DialogFragment() {

    /**
     * Assigned in onCreateView and read in onViewCreated, so it must not be touched before the
     * view exists.
     */
    lateinit var binding: LoadingBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.baseres_layout_loading, container, false)
        // Lets LiveData used in the layout's binding expressions update while this fragment is
        // active.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The window is set up in onStart because the dialog window exists by then.
        dialog?.apply {
            setCanceledOnTouchOutside(false)
            window?.apply {
                // Transparent so only the layout's content is drawn, not the default dialog frame.
                setBackgroundDrawableResource(android.R.color.transparent)
                val attributes = attributes
                attributes.gravity = Gravity.CENTER
                // On a 1080x2400 display the window becomes 1080x2400 and covers the whole screen.
                attributes.width = resources.displayMetrics.widthPixels
                attributes.height = resources.displayMetrics.heightPixels
                setAttributes(attributes)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies bound values now instead of on the next frame, so the first draw already shows
        // them.
        binding.executePendingBindings()
    }
}
