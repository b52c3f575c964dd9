/*
 * Shows a bottom-anchored, full-width dialog bound to a GameListFragmentViewModel shared through
 * the "NetworkAccelerate" scope, and closes itself once that view model's progress reaches 100.
 * onCreate injects the view model before anything reads it, onCreateView binds it to the layout,
 * onStart styles the window, and onViewCreated starts observing progress.
 */
package cn.dradaria.device.ui4

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.R
import cn.dradaria.device.databinding.AccelerateProgressDialogBinding
import cn.dradaria.device.ui4.viewmodel.GameListFragmentViewModel
import cn.dradaria.device.viewmodel.VMScope
import cn.dradaria.device.viewmodel.VMScopeInjector
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AccelerationProgressDialogFragment : DialogFragment() {
    val TAG = "AccelerationProgressDialogFragment"

    lateinit var binding: AccelerateProgressDialogBinding

    /**
     * VMScopeInjector sets this in onCreate; reading it before then throws because it is lateinit.
     */
    @VMScope(scopeName = "NetworkAccelerate")
    lateinit var viewModel: GameListFragmentViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the view model is set before any later
        // lifecycle step uses it.
        VMScopeInjector.injectViewModels(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.accerelate_progress_dialog,
                container,
                false
            )
        // Lets LiveData used in the layout bindings update the views while this fragment is
        // active.
        binding.lifecycleOwner = this
        binding.viewModel = this.viewModel
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val win: Window? = dialog?.run {
            // Touches outside the dialog do not cancel it.
            setCanceledOnTouchOutside(false)
            window
        }
        // The attributes are edited in place and then reapplied through setAttributes, so the
        // window gets bottom gravity and the full screen width in pixels.
        val attributes: WindowManager.LayoutParams? = win?.attributes?.apply {
            gravity = Gravity.BOTTOM
            width = resources.displayMetrics.widthPixels
        }
        win?.run {
            // Replaces the default dialog background with a transparent one and applies the
            // bottomDialog animation style.
            setBackgroundDrawableResource(android.R.color.transparent)
            setWindowAnimations(R.style.bottomDialog)
            setAttributes(attributes)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each progress update goes to onAccelerationProgress; values below 100 change nothing
        // here.
        viewModel.progress.observe (this@AccelerationProgressDialogFragment) {
            onAccelerationProgress(this, it)
        }
        // Forces pending bindings to be applied immediately instead of on the next frame.
        binding.executePendingBindings()
    }
    private fun onAccelerationProgress (fragment: AccelerationProgressDialogFragment, progress: Int) {
        // Any value at or above 100 counts as done: 100 or 105 both start the dismissal, while 99
        // does not.
        if (progress >= 100) {
            NeoLog.info(fragment.TAG, "showAccelerateSuccessDialog")
            // Dismissal waits 100 ms inside lifecycleScope, so the coroutine is cancelled if the
            // fragment is destroyed first; dismissAllowingStateLoss avoids the exception that
            // plain dismiss throws after state has been saved.
            fragment.lifecycleScope.launch {
                delay(100)
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}
