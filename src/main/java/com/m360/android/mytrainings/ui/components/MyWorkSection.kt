/*
 * Renders one training section in one of two layouts: a vertical column that composes every card
 * at once, or a lazy list passed to TrainingsSection. Both layouts share one remembered key
 * function, so each card keeps its identity when the list changes. Title, badge and the see-all
 * button come from the section model. Tapping a card reports its TrainingId through onTraining.
 * Only the vertical layout shows a message when the section has no items.
 */
package com.m360.android.mytrainings.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.compose.training.TrainingsSection
import com.m360.android.design.compose.training.VerticalTrainingsSection
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.design.training.TrainingViewHolder
import com.m360.android.mytrainings.R
import com.m360.mobile.design.TrainingId
import com.m360.mobile.mytrainings.core.entity.MyWorkSectionId
import com.m360.mobile.mytrainings.ui.MyWorkItemUiModel
import com.m360.mobile.mytrainings.ui.TrainingSectionUiModel

/**
 * Keys from computeKey must be unique within a section, because the lazy list rejects duplicate
 * keys. A Loading key is a string with a prefix, while a Data key is the id object itself, so a
 * loading placeholder and its loaded card get different keys.
 */
@Composable
fun MyWorkSection(
    model: TrainingSectionUiModel,
    onTraining: (TrainingId) -> Unit,
    onSeeAll: () -> Unit,
    modifier: Modifier = Modifier,
    vertical: Boolean = false,
) {
    // Stable key per item, shared by the vertical and the lazy layout
    val computeKey: (MyWorkItemUiModel) -> Any = remember {
        { item ->
            when (item) {
                is MyWorkItemUiModel.Loading -> "loading_${item.trainingId.id.raw}"
                is MyWorkItemUiModel.Data -> item.training.trainingId.id
                is MyWorkItemUiModel.DiscoverMore -> item.sectionId.name
            }
        }
    }
    // The vertical branch ends with an early return, so TrainingsSection below is composed only
    // when vertical is false.
    if (vertical) {
        VerticalTrainingsSection(
            title = model.title,
            badge = model.badgeText,
            onSeeAll = onSeeAll,
            seeAllText = stringResource(R.string.see_all),
            showSeeAll = model.seeAllButtonIsVisible,
            modifier = modifier.accessibilityId(model.id.name),
        ) {
            if (model.items.isEmpty()) {
                // This when is used as an expression, so it must cover every MyWorkSectionId;
                // adding an id without a message here will not compile.
                val errorMessage = when (model.id) {
                    MyWorkSectionId.Assigned -> stringResource(R.string.mywork_assigned_empty)
                    MyWorkSectionId.Started -> stringResource(R.string.mywork_started_empty)
                    MyWorkSectionId.Completed -> stringResource(R.string.mywork_completed_empty)
                }

                Text(
                    text = errorMessage,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = M360Theme.colors.foregroundNeutralDefault,
                    style = M360Theme.typography.bodyRegular,
                )
            }

            // On an empty list this loop does nothing and only the text above appears; key() lets
            // a card keep its state when items are reordered.
            model.items.forEach { item ->
                key(computeKey(item)) {
                    MyWorkTrainingCard(
                        training = item,
                        onTraining = onTraining,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 4.dp),
                        mode = TrainingViewHolder.Mode.HORIZONTAL,
                    )
                }
            }
        }

        return
    }

    // The content lambda is rebuilt only when the model or the callback changes; a caller that
    // passes a new onTraining lambda on every recomposition rebuilds it each time.
    val innerContent: LazyListScope.() -> Unit = remember(model, onTraining) {
        {
            items(
                items = model.items,
                key = computeKey,
                contentType = { it::class.simpleName },
                itemContent = { item ->
                    MyWorkTrainingCard(
                        training = item,
                        onTraining = onTraining,
                    )
                },
            )
        }
    }

    TrainingsSection(
        title = model.title,
        badge = model.badgeText,
        models = model.items,
        onSeeAll = onSeeAll,
        seeAllText = stringResource(R.string.see_all),
        showSeeAll = model.seeAllButtonIsVisible,
        modifier = modifier.accessibilityId(model.id.name),
        content = innerContent,
    )
}

/**
 * This preview uses the default lazy layout with no items, so it shows the header and badge "0"
 * but no empty-state text.
 */
@Preview
@Composable
private fun MyWorkSectionPreview() {
    M360Theme {
        MyWorkSection(
            model = TrainingSectionUiModel(
                id = MyWorkSectionId.Assigned,
                title = "Assigned",
                badgeText = "0",
                items = emptyList(),
                seeAllButtonIsVisible = true,
            ),
            onTraining = {},
            onSeeAll = {},
        )
    }
}
