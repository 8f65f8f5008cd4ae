/*
 * Provides sample states for the my-work detail screen and renders one of them in a Compose
 * preview. A single loading item is copied into ten entries that differ only by id, and the
 * loading, error and content models all reuse the same title text. The preview takes its model
 * from the parameter provider and draws MyWorkDetailView inside the app theme on a full-size
 * surface.
 */
package com.m360.android.mytrainings.ui.detail

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.mytrainings.core.entity.MyWorkSectionId
import com.m360.mobile.mytrainings.ui.MyWorkItemUiModel
import com.m360.mobile.mytrainings.ui.section.MyWorkDetailUiModel
import com.m360.mobile.workspace.core.entity.TrainingId

private val item = MyWorkItemUiModel.Loading(TrainingId(Id<Any>("1"), TrainingId.Type.Path))
/**
 * Ten entries with ids "1" to "9" then "0"; each copy changes only the id, so all stay Path-type
 * loading items.
 */
private val models = listOf(
        item,
        item.copy(trainingId = item.trainingId.copy(id = Id<Any>("2"))),
        item.copy(trainingId = item.trainingId.copy(id = Id<Any>("3"))),
        item.copy(trainingId = item.trainingId.copy(id = Id<Any>("4"))),
        item.copy(trainingId = item.trainingId.copy(id = Id<Any>("5"))),
        item.copy(trainingId = item.trainingId.copy(id = Id<Any>("6"))),
        item.copy(trainingId = item.trainingId.copy(id = Id<Any>("7"))),
        item.copy(trainingId = item.trainingId.copy(id = Id<Any>("8"))),
        item.copy(trainingId = item.trainingId.copy(id = Id<Any>("9"))),
        item.copy(trainingId = item.trainingId.copy(id = Id<Any>("0")))
)

internal val loading = MyWorkDetailUiModel.Loading("Assigned training", false)
/**
 * error and default build a new model on each call, while loading is one shared instance.
 */
internal fun error() = MyWorkDetailUiModel.Error("Assigned training", ErrorUiModel.generic)
internal fun default() = MyWorkDetailUiModel.Content("Assigned training", models, false)

@Preview
@Composable
fun MyWorkDetailScreenPreview(@PreviewParameter(MyWorkDetailModelProvider::class) data: PreviewParams.Data<MyWorkDetailUiModel>) {
    M360Theme {
        Surface(Modifier.fillMaxSize()) {
            MyWorkDetailView(data.value(), MyWorkSectionId.Assigned, {}, {}, {})
        }
    }
}
