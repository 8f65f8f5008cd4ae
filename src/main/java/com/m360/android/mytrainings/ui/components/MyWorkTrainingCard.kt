/*
 * Shows a My Work item in the shared TrainingCard. Only Data items count as trainings, and a click
 * is passed on as the training's id.
 */
package com.m360.android.mytrainings.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.m360.android.design.compose.training.TrainingCard
import com.m360.android.design.training.TrainingViewHolder
import com.m360.mobile.design.TrainingId
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.mytrainings.ui.MyWorkItemUiModel

@Composable
fun MyWorkTrainingCard(
    training: MyWorkItemUiModel,
    onTraining: (TrainingId) -> Unit,
    modifier: Modifier = Modifier,
    mode: TrainingViewHolder.Mode = TrainingViewHolder.Mode.MEDIUM,
) {
    // Keyed on onTraining, so the wrapper keeps its identity across recompositions and is rebuilt
    // only when the callback changes.
    val onTrainingClick = remember(onTraining) {
        { it: TrainingUiModel -> onTraining(it.trainingId) }
    }
    // The cast in the third lambda holds only for items that the second lambda accepts as Data.
    TrainingCard(
        training,
        { it is MyWorkItemUiModel.Data },
        { (it as MyWorkItemUiModel.Data).training },
        onTrainingClick,
        modifier,
        mode,
    )
}
