/*
 * A bottom-sheet-style dialog for network acceleration, with close, stop-acceleration and
 * start-game actions. onCreate injects the scoped view model before anything uses it. onCreateView
 * inflates the data-bound layout. onStart anchors the window to the bottom at full screen width.
 * onViewCreated wires the buttons, and each button ends by dismissing the dialog with state loss
 * allowed. Stopping calls the view model's stopSDKAcceleration and starting calls its openApp.
 */
package cn.dradaria.device.ui4

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.device.R
import cn.dradaria.device.databinding.DialogAccelerateBinding
import cn.dradaria.device.ui4.viewmodel.GameListFragmentViewModel
import cn.dradaria.device.utils.setDebounceClickListener
import cn.dradaria.device.viewmodel.VMScope
import cn.dradaria.device.viewmodel.VMScopeInjector

class NetworkAccelerateDialog: DialogFragment() {
    lateinit var binding: DialogAccelerateBinding

    /**
     * Filled in by VMScopeInjector under the "NetworkAccelerate" scope name. Reading it before
     * onCreate throws, because it is lateinit.
     */
    @VMScope(scopeName = "NetworkAccelerate")
    lateinit var viewModel: GameListFragmentViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the view model is in place before the
        // fragment's own creation steps run.
        VMScopeInjector.injectViewModels(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_accerelate_v4,
            container,
            false
        )
        // Lets LiveData expressions in the layout update while this fragment is active.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The window exists only when the fragment shows as a dialog. If it is null, the styling
        // is skipped.
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setWindowAnimations(R.style.bottomDialog)
            val params = attributes
            params.gravity = Gravity.BOTTOM
            // The width is set to the full screen width in pixels, and the gravity places the
            // window at the bottom edge.
            params.width = resources.displayMetrics.widthPixels
            attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.icon.setOnClickListener(::onCloseClicked)
        // Force dark is turned off for both action buttons so they keep their own colours in dark
        // mode.
        binding.stopAccelerate.allowForceDark(false)
        // The debounced listener is used for the two actions that call the view model. The close
        // icon uses a plain listener.
        binding.stopAccelerate.setDebounceClickListener(::onStopAccelerateClicked)
        binding.startGame.allowForceDark(false)
        binding.startGame.setDebounceClickListener(::onStartGameClicked)

        // Applies the pending bindings at once, so the layout is filled before the first frame.
        binding.executePendingBindings()
    }

    private fun onCloseClicked(v: View) {
        // dismissAllowingStateLoss still closes the dialog after the host's state has been saved,
        // where a plain dismiss would throw.
        dismissAllowingStateLoss()
    }

    private fun onStopAccelerateClicked(v: View) {
        // The view model call runs before the dismiss, so it is made even if the dialog is already
        // closing.
        viewModel.stopSDKAcceleration(null)
        dismissAllowingStateLoss()
    }

    private fun onStartGameClicked(v: View) {
        // openApp is called before the dismiss, the same order used by the stop action.
        viewModel.openApp()
        dismissAllowingStateLoss()
    }
}
