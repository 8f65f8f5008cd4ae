/*
 * Renders each emitted PathDescriptionUiModel through the activity's setUiModel, in emission
 * order; the collector keeps a reference to the activity while it is in use.
 */
package com.m360.android.path.ui.description.view

import com.m360.mobile.path.ui.description.PathDescriptionUiModel

import kotlinx.coroutines.flow.FlowCollector

internal class PathDescriptionUiModelCollector(
        private val activity: PathDescriptionActivity
) : FlowCollector<PathDescriptionUiModel> {

    override suspend fun emit(value: PathDescriptionUiModel) {
        activity.setUiModel(
                uiModel = value
        )
    }
}
