/*
 * Screen states for one path step: Loading, Error wrapping an error model, or Content holding the
 * step.
 */
package com.m360.mobile.path.ui.steps

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.StepUiModel

public sealed class PathStepsUiModel {
    public object Loading : PathStepsUiModel()

    public data class Error(val error: ErrorUiModel) : PathStepsUiModel()

    public data class Content(val step: StepUiModel) : PathStepsUiModel()
}
