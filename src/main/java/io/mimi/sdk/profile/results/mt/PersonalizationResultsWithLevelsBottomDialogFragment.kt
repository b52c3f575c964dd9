/*
 * Bottom sheet that hosts a PersonalizationResultsView filled with levels passed in through its
 * arguments Bundle. instance() stores the list under a private key via a shared
 * PersonalizationLevelsBundler, and the personalizationLevels getter reads it back on every
 * access. onCreateView inflates the layout into the view returned by the base class, onViewCreated
 * pushes the levels into the results view and wires the close button, and onDismiss runs the
 * optional callback before the base dismissal.
 */
package io.mimi.sdk.profile.results.mt

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.mimi.sdk.core.model.personalization.PersonalizationLevelsItem
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiFragmentDialogBottomPersonalizationResultsBinding
import io.mimi.sdk.profile.results.mt.personalization.PersonalizationLevelsBundler
import io.mimi.sdk.profile.utils.rootViewForViewBindings
import io.mimi.sdk.ux.util.UiUtils
import io.mimi.sdk.ux.widget.BaseBottomSheetDialogFragment

internal class PersonalizationResultsWithLevelsBottomDialogFragment : BaseBottomSheetDialogFragment() {

    override val fullHeight = true

    /**
     * Re-read from the arguments on each access; requireArguments throws IllegalStateException if
     * the fragment has no arguments, as when it was not created through instance().
     */
    private val personalizationLevels: List<PersonalizationLevelsItem>
        get() = personalizationLevelsBundler.getValue(requireArguments(), EXTRA_PERSONALIZATION_LEVELS)

    /**
     * This is held only in a field and not in the Bundle, so a fragment recreated by the system
     * runs the no-op default unless the listener is set again.
     */
    private var onDismissFun: () -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Assumes the base view is a ViewGroup; the cast throws ClassCastException otherwise.
        inflater.inflate(
            R.layout.mimi_fragment_dialog_bottom_personalization_results,
            view as ViewGroup,
            true
        )
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        onDismissFun.invoke()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<PersonalizationResultsView>(R.id.ctPersonalizationResultsView)
            .setPersonalizationLevels(personalizationLevels)

        with(MimiFragmentDialogBottomPersonalizationResultsBinding.bind(view.rootViewForViewBindings)) {
            with(UiUtils) {
                closeBtn.onTap { dismiss() }
            }
        }
    }

    fun setOnDismissListener(dismissFun: () -> Unit = {}) {
        onDismissFun = dismissFun
    }

    companion object {
        private const val EXTRA_PERSONALIZATION_LEVELS = "extra_personalization_levels"
        private val personalizationLevelsBundler = PersonalizationLevelsBundler()

        fun instance(personalizationLevels: List<PersonalizationLevelsItem>): PersonalizationResultsWithLevelsBottomDialogFragment {
            return PersonalizationResultsWithLevelsBottomDialogFragment().apply {
                arguments = Bundle().apply {
                    personalizationLevelsBundler.putValue(
                        this,
                        EXTRA_PERSONALIZATION_LEVELS,
                        personalizationLevels
                    )
                }
            }
        }
    }
}
