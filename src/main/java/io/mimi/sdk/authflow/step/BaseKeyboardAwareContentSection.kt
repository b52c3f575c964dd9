package io.mimi.sdk.authflow.step

import android.view.View
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.google.android.material.textfield.TextInputLayout
import io.mimi.sdk.authflow.databinding.MimiIncludeHeaderBinding
import io.mimi.sdk.authflow.util.Keyboard
import io.mimi.sdk.authflow.util.Utils
import io.mimi.sdk.ux.util.TextWatcherAdapter

/**
 * A content section with text inputs: the views in [keyboardAwareViews] are hidden while the soft
 * keyboard is open, an input's error is cleared as soon as it is edited, and the header's error
 * banner shows the step's failures.
 */
internal abstract class BaseKeyboardAwareContentSection(view: View) : BaseContentSection(view) {

    protected val keyboardAwareViews = mutableListOf<View>()

    private val errorBinding by lazy { MimiIncludeHeaderBinding.bind(rootViewForViewBindings).errorInclude }

    override fun initializeViews(showBackButton: Boolean, close: () -> Any) {
        super.initializeViews(showBackButton, close)
        Keyboard.initialiseObserver(view) { height -> keyboardAwareViews.forEach { it.isVisible = height == 0 } }
    }

    fun showErrorView(@StringRes stringId: Int) = Utils.showErrorView(errorBinding, stringId)

    fun hideErrorView() = Utils.hideErrorView(errorBinding)

    protected fun TextInputLayout.attachToClearError(input: EditText) {
        input.addTextChangedListener(TextWatcherAdapter { error = null })
    }

    @JvmName("attachToClearErrorOf")
    protected fun attachToClearError(wrapper: TextInputLayout, input: EditText) = wrapper.attachToClearError(input)
}
