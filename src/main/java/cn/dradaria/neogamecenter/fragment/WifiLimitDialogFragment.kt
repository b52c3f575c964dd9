/*
 * Shows a bottom-anchored dialog whose text is a download hint formatted with the "size" argument,
 * and offers two buttons that each hand a different action to the download layer and then close
 * the dialog. onCreate injects the view model and writes the hint into its text, onCreateView
 * binds the layout to that model, onViewCreated wires the buttons, and onStart styles the window.
 * Any dismissal sets the view model's flag to true.
 */
package cn.dradaria.neogamecenter.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.device.R
import cn.dradaria.device.databinding.WifiLimitContentDialogBinding
import cn.dradaria.device.utils.setDebounceClickListener
import cn.dradaria.device.viewmodel.VMScope
import cn.dradaria.device.viewmodel.VMScopeInjector
import cn.dradaria.downloadlib.model.DownloadFacade
import cn.dradaria.neogamecenter.viewmodel.StatusViewModel

/**
 * 描述 wifi下载限制对话框
 *
 */
class WifiLimitDialogFragment : DialogFragment() {

    /**
     * Filled by VMScopeInjector.injectViewModels in onCreate; being lateinit, any read before that
     * throws.
     */
    @VMScope(scopeName = "wifi_limit")
    lateinit var viewModel: StatusViewModel
    lateinit var binding: WifiLimitContentDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before viewModel.text is written just below.
        VMScopeInjector.injectViewModels(this)
        // With no arguments or no "size" key the hint is formatted with "0".
        val size = arguments?.getString("size") ?: "0"
        val hint = getString(R.string.download_hint, size)
        viewModel.text.value = hint
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.wifilimit_content_dialog, container, false
        )
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal, including the dismissAllowingStateLoss calls of both buttons,
        // so flag is set whichever choice was made.
        viewModel.flag.value = true
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog has been created, so it is styled here; its width
        // is set to the full display width and it is pinned to the bottom.
        dialog?.window?.let {
            it.setBackgroundDrawableResource(android.R.color.transparent)
            it.setWindowAnimations(R.style.bottomDialog)
            val lp = it.attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = resources.displayMetrics.widthPixels
            it.attributes = lp
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            leftText.allowForceDark(false)
            leftText.setDebounceClickListener({
                val bundle = Bundle()
                bundle.putBoolean("extra_clear_dataallow", true)
                DownloadFacade.sendToService(it.context, "action_start_package_appoint", bundle)
                dismissAllowingStateLoss()
            })
            rightText.allowForceDark(false)
            rightText.setDebounceClickListener({
                DownloadFacade.startDownloadService(it.context, "action_start_package_condition")
                dismissAllowingStateLoss()
            })
            // Applies the viewModel bindings now instead of waiting for the next frame.
            executePendingBindings()
        }
    }
}
