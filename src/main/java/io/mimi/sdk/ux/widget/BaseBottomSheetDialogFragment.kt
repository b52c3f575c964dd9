/*
 * Base bottom sheet fragment that reshapes Material's sheet container when the dialog is shown,
 * and passes back key presses to a handler that subclasses supply. onCreateDialog attaches both
 * listeners before it returns the dialog. Subclasses override isDraggable and fullHeight, or
 * assign backPressHandler, to change this behavior.
 */
package io.mimi.sdk.ux.widget

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.mimi.sdk.ux.R

open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    protected open val isDraggable: Boolean = true
    protected open val fullHeight: Boolean = false
    protected var backPressHandler: () -> Boolean = { false }

    private fun attachBehavior(dialog: Dialog) {
        // This runs on show, when the dialog's view hierarchy holding the design_bottom_sheet
        // container is in place. If the container is missing, the non-null assertion throws.
        dialog.setOnShowListener {
            val sheetInternal = dialog.findViewById<FrameLayout>(MaterialR.id.design_bottom_sheet)!!
            sheetInternal.setBackgroundResource(android.R.color.transparent)

            if (fullHeight) {
                sheetInternal.layoutParams.height = MATCH_PARENT
                sheetInternal.requestLayout()
            }

            val behavior = BottomSheetBehavior.from(sheetInternal)
            // Forcing STATE_EXPANDED opens the sheet fully instead of at its peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.setDraggable(isDraggable)
        }
    }

    private fun setupBackNavigationHandling(dialog: Dialog) {
        // The event is consumed only when the back key is released and backPressHandler returns
        // true. Otherwise it falls through to the dialog's default back handling.
        dialog.setOnKeyListener { _, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && backPressHandler()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        attachBehavior(dialog)
        setupBackNavigationHandling(dialog)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.mimi_fragment_dialog_bottom_sheet, container, false)
}
