/*
 * Fills the title header and button footer from SimpleStepData once Step.onCreate has set up the
 * coordinator, silently skipping sections of other types; a footer tap jumps to whatever location
 * the data's callback returns.
 */
package io.mimi.sdk.ux.flow

import android.app.Activity
import io.mimi.sdk.ux.flow.view.FooterSection
import io.mimi.sdk.ux.flow.view.HeaderSection
import io.mimi.sdk.ux.flow.view.Section
import kotlin.reflect.KClass

open class SimpleStep(private val data: SimpleStepData) : Step(data.toolbarData) {
    override val headerSectionCls: KClass<out Section>? = TitleHeaderSection::class
    override val footerSectionCls: KClass<out Section>? = ButtonFooterSection::class

    override fun onCreate(
        activity: Activity,
        headerSection: Section?,
        contentSection: Section?,
        footerSection: Section?
    ) {
        // Runs first because it stores the activity and sets flowCoordinator, which the click
        // handler below uses.
        super.onCreate(activity, headerSection, contentSection, footerSection)
        (headerSection as? HeaderSection)?.apply {
            setTitle(data.headerText)
            setHeaderVisibility(data.showHeader)
        }
        (footerSection as? FooterSection)?.apply {
            setTitle(data.footerText)
            // With a null callback the button is disabled, and any click does nothing because the
            // invoke is skipped.
            setEnableButton(data.footerButtonOnTap != null)
            onClick {
                data.footerButtonOnTap?.invoke()?.let { location ->
                    flowCoordinator.jumpTo(location)
                }
            }
        }
    }

    override fun toString(): String {
        return data.toString()
    }
}
