/*
 * Builds the star-rating sections of a validation detail view from StarRatingUiModel pieces, each
 * drawn with StarRatingBlock. A criterion block can be edited, and it reports each new rating or
 * feedback text back with the criterion it belongs to. The average block is always read-only. The
 * general feedback block shows only text. Every colour goes through the private toPaint helper.
 */
package com.m360.android.validations.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.starrating.StarRatingBlock
import com.m360.android.design.compose.starrating.StarRatingData
import com.m360.android.design.compose.theme.toCompose
import com.m360.mobile.design.M360Color
import com.m360.mobile.validations.ui.correction.StarRatingUiModel

@Composable
fun RatingElement(
    criterion: StarRatingUiModel.CriterionUiModel,
    onRatingChange: (Int, StarRatingUiModel.CriterionUiModel) -> Unit,
    onFeedbackChange: (String, StarRatingUiModel.CriterionUiModel) -> Unit
) {
    // The lambdas wrap the caller's callbacks and add this criterion, so one handler can serve a
    // whole list of criteria. The integer grade becomes a Float for StarRatingData, so a grade of
    // 3 shows as a rating of 3.0.
    StarRatingBlock(
        title = criterion.title,
        data = StarRatingData(
            rating = criterion.grade.toFloat(),
            captions = criterion.captions,
            starColor = criterion.starColor.toPaint(),
            captionColor = criterion.captionColor.toPaint(),
        ),
        editable = criterion.isEditable,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 32.dp),
        feedbackQuestion = criterion.feedbackTitle,
        feedbackText = criterion.feedback,
        onRatingChange = { onRatingChange(it, criterion) },
        onFeedbackChange = { onFeedbackChange(it, criterion) }
    )
}

@Composable
fun Average(
    model: StarRatingUiModel.AverageUiModel?,
    modifier: Modifier = Modifier
) {
    // Nothing is drawn when the model is null or isVisible is false.
    model?.let {
        if (it.isVisible) {
            StarRatingBlock(
                title = it.title,
                data = StarRatingData(
                    rating = it.grade,
                    captions = it.captions,
                    starColor = it.starColor.toPaint(),
                    captionColor = it.captionColor.toPaint(),
                ),
                editable = false,
                modifier = modifier,
            )
        }
    }
}

@Composable
fun GeneralFeedback(
    model: StarRatingUiModel.GeneralFeedbackUiModel?,
    onGeneralFeedbackChange: (String) -> Unit
) {
    if (model == null) return
    // A read-only block without any feedback text is not shown.
    if (model.isEditable || !model.feedback.isNullOrEmpty()) {
        // No rating data is passed here, only the title and the feedback question and text.
        StarRatingBlock(
            title = model.title,
            data = null,
            editable = model.isEditable,
            feedbackText = model.feedback,
            feedbackQuestion = model.feedbackTitle,
            onFeedbackChange = onGeneralFeedbackChange
        )
    }
}

/**
 * Makes a new Paint on each call, setting only its color from the M360Color.
 */
@Composable
private fun M360Color.toPaint(): Paint =
    Paint().apply { color = this@toPaint.toCompose() }
