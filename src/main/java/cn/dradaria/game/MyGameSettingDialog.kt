/*
 * Shows a bottom-anchored, full-width dialog with three option rows and a close icon. Each option
 * sets a mode (0, 1 or 2) for the currently selected app through a view model shared under the
 * "my_game" scope, then dismisses the dialog. The view model is injected in onCreate, bound to the
 * layout in onCreateView, and the click listeners are wired right after inflation. Window styling
 * is applied in onStart, after super.onStart().
 */
package cn.dradaria.game

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import cn.dradaria.device.R
import cn.dradaria.device.databinding.MygameSettingDialogBinding
import cn.dradaria.device.viewmodel.VMScope
import cn.dradaria.device.viewmodel.VMScopeInjector
import cn.dradaria.game.viewmodel.MyGameFragmentViewModel

class MyGameSettingDialog : DialogFragment()  {

    lateinit var binding: MygameSettingDialogBinding

    val dialogTag = "MyGameSettingDialogFragment"
    @VMScope(scopeName = "my_game")
    lateinit var viewModel: MyGameFragmentViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before anything else, so viewModel is set by the time onCreateView reads
        // it; otherwise that read would throw UninitializedPropertyAccessException.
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
                R.layout.mygame_setting_dialog,
                container,
                false
        )
        binding.apply {
            // Makes LiveData expressions in the layout refresh while this dialog's lifecycle is
            // active.
            lifecycleOwner = this@MyGameSettingDialog
            viewModel = this@MyGameSettingDialog.viewModel
        }
        bindClickListeners()

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            dialog.setCanceledOnTouchOutside(true)
            dialog.window?.apply {
                setBackgroundDrawableResource(android.R.color.transparent)
                setWindowAnimations(R.style.bottomDialog) // set animation
                val layoutParams = attributes
                layoutParams.gravity = Gravity.BOTTOM // Position at bottom
                // Uses the screen's pixel width so the sheet spans the display edge to edge.
                layoutParams.width = resources.displayMetrics.widthPixels // Full width
                attributes = layoutParams
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Forces pending binding expressions to run now, so the first frame already shows the view
        // model's values.
        binding.executePendingBindings()
    }

    fun bindClickListeners(){

        binding.logoIcon.setOnClickListener {
            onCloseClick(this, it)
        }

        binding.topLayout.setOnClickListener {
            onOption0Click(this, it)
        }
        binding.middleLayout.setOnClickListener {
            onOption1Click(this, it)
        }
        binding.bottomLayout.setOnClickListener {
            onOption2Click(this, it)
        }
    }

    private fun onCloseClick(view: MyGameSettingDialog, it: View) {
        // Allows dismissal even after the host's state has been saved, instead of throwing.
        view.dismissAllowingStateLoss()
    }

    private fun onOption0Click(view: MyGameSettingDialog, it: View) {
        // If no app is selected, nothing is updated and the dialog stays open; options 1 and 2
        // follow the same rule.
        view.viewModel.selectedApp.value?.let { value ->
            view.viewModel.updateMode(value, 0)
            view.dismissAllowingStateLoss()
        }
    }
    private fun onOption1Click(view: MyGameSettingDialog, it: View) {
        view.viewModel.selectedApp.value?.let { value ->
            view.viewModel.updateMode(value, 1)
            view.dismissAllowingStateLoss()

        }
    }
    private fun onOption2Click(view: MyGameSettingDialog, it: View) {
        view.viewModel.selectedApp.value?.let { value ->
            view.viewModel.updateMode(value, 2)
            view.dismissAllowingStateLoss()
        }
    }
}
