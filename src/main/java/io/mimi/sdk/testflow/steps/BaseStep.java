/*
 * Base for flow steps that decides back navigation from the step's toolbar data.
 */
package io.mimi.sdk.testflow.steps;

import io.mimi.sdk.ux.flow.Step;
import io.mimi.sdk.ux.flow.ToolbarData;

import org.jetbrains.annotations.Nullable;

public abstract class BaseStep extends Step {
    public BaseStep(@Nullable ToolbarData toolbarData) {
        super(toolbarData);
    }

    @Override
    public boolean canGoBack() {
        ToolbarData toolbarData = getToolbarData();

        // With no toolbar data, going back is allowed; otherwise it follows whether the up button
        // is visible.
        return toolbarData != null ? toolbarData.isUpButtonVisible() : true;
    }
}
