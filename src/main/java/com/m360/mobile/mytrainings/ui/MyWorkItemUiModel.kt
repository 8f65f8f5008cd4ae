/*
 * One entry in a my-work section: a loaded training, a placeholder holding only the id of a
 * training still loading, or a discover-more tile with its section and texts.
 */
package com.m360.mobile.mytrainings.ui

import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.mytrainings.core.entity.MyWorkSectionId
import com.m360.mobile.workspace.core.entity.TrainingId

sealed class MyWorkItemUiModel {
    data class Data(val training: TrainingUiModel) : MyWorkItemUiModel()
    data class Loading(val trainingId: TrainingId) : MyWorkItemUiModel()
    data class DiscoverMore(
        val sectionId: MyWorkSectionId,
        val title: String,
        val subtitle: String,
    ) : MyWorkItemUiModel()
}
