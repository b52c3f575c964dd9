package io.mimi.sdk.authflow.step

import android.view.View
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.databinding.MimiIncludeCloseBtnGuidesBinding
import io.mimi.sdk.ux.flow.view.ContentSection
import io.mimi.sdk.ux.util.UiUtils.onTap

/**
 * Content of an auth step, with the close button of the guides include.
 */
internal abstract class BaseContentSection(view: View) : ContentSection(view) {

    protected val closeGuidesBinding: MimiIncludeCloseBtnGuidesBinding by lazy {
        MimiIncludeCloseBtnGuidesBinding.bind(rootViewForViewBindings)
    }

    /**
     * Steps reached from an earlier step show a back arrow; the first step of a flow keeps the cross.
     */
    open fun initializeViews(showBackButton: Boolean, close: () -> Any) {
        if (showBackButton) closeGuidesBinding.closeBtn.setImageResource(R.drawable.mimi_ic_back)
        closeGuidesBinding.closeBtn.onTap(close)
    }
}
