/*
 * Renders a titled rating block made of a heading, an optional star row built from StarRatingData
 * and an optional free-text feedback section. StarRatingBlock is the public entry point: it
 * forwards star selections from StarRatingView to onRatingChange and hands the feedback part to
 * the private Feedback composable, which keeps its own copy of the text. The single editable flag
 * drives both the star view and the feedback section. The previews at the end cover null data, a
 * missing question and read-only mode.
 */
package com.m360.android.design.compose.starrating

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.EditText
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId

/**
 * Sample data shared by several previews: a whole-number rating and six captions, the first of
 * them empty.
 */
private val starRatingPreviewData = StarRatingData(
    2f,
    listOf("", "Not ok", "Just ok", "Great", "Great - Top third", "Great - Top decile"),
    starColor = Paint().apply { color = Color(24, 25, 29) },
    captionColor = Paint().apply { color = Color(95 , 101, 119) },
)

@Composable
fun StarRatingBlock(
    title: String,
    data: StarRatingData?,
    editable: Boolean,
    modifier: Modifier = Modifier,
    feedbackQuestion: String? = null,
    feedbackText: String? = null,
    onRatingChange: (Int) -> Unit = {},
    onFeedbackChange: (String) -> Unit = { },
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Title(title)
        Spacer(modifier = Modifier.height(12.dp))
        // The star row is drawn only when data is non-null, so a null data yields a feedback-only
        // block; each selected Int rating is passed straight to onRatingChange.
        data?.let {
            StarRatingView(
                editable = editable,
                rating = it.rating,
                captions = it.captions,
                starColor = it.starColor,
                captionColor = it.captionColor,
                modifier = Modifier,
                onRatingSelected = { rating -> onRatingChange.invoke(rating) }
            )
        }
        // The 16dp gap is added only when both the star row and the feedback section are present,
        // so a feedback-only block keeps just the 12dp gap under the title.
        if (data != null && feedbackQuestion != null) Spacer(modifier = Modifier.height(16.dp))
        // Feedback appears only when a question is given; a feedbackText passed without a
        // feedbackQuestion renders nothing.
        if (feedbackQuestion != null) {
            Feedback(
                question = feedbackQuestion,
                feedback = feedbackText,
                editable = editable,
                onFeedbackChange = onFeedbackChange
            )
        }
    }
}

@Composable
private fun Title(title: String) {
    Text(
        text = title,
        color = M360Theme.colors.foregroundNeutralBold,
        style = M360Theme.typography.bodyRegular,
    )
}

@Composable
private fun Feedback(
    question: String?,
    feedback: String?,
    editable: Boolean,
    onFeedbackChange: (String) -> Unit
) {
    // The state is remembered without keys, so only the first feedback value is used; later
    // changes to feedbackText from the caller are not picked up while this stays in composition.
    // User edits update this local state, which the editor displays, and are also reported to the
    // caller.
    val text = remember { mutableStateOf(feedback) }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The question label is shown only in editable mode; the read-only layout shows only the
        // answer.
        question?.takeIf { editable }?.let {
            Text(
                text = question,
                color = M360Theme.colors.onBackgroundStar,
                style = M360Theme.typography.bodyRegular,
            )
            Spacer(modifier = Modifier.height(4.dp))
        }
        when {
            !editable -> {
                // A null or empty answer draws nothing, so in ReadOnlyPreview (feedbackText "")
                // only the title, the stars and the 16dp spacer remain.
                if (feedback?.isNotEmpty() == true) {
                    Text(
                        text = feedback,
                        color = M360Theme.colors.onBackgroundDove,
                        style = M360Theme.typography.bodyRegular,
                    )
                }
            }
            else -> {
                // A multi-line editor with a fixed height of 104dp, tagged with the accessibility
                // id "feedbackEditText".
                EditText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(104.dp)
                        .accessibilityId("feedbackEditText"),
                    leadingIcon = null,
                    value = text.value,
                    singleLine = false,
                    onValueChange = {
                        text.value = it
                        onFeedbackChange(it)
                    },
                    backgroundColor = Color.White,
                )
            }
        }
    }
}

/**
 * The previews below pair editable true or false with data present or null, to show each layout
 * the branches above produce.
 */
@Preview
@Composable
private fun EditablePreview() {
    M360Theme {
        StarRatingBlock(
            title = "THIS IS YOUR RATING TITLE",
            data = starRatingPreviewData,
            editable = true,
            feedbackQuestion = "Why?",
        )
    }
}

@Preview
@Composable
private fun ReadOnlyPreview() {
    M360Theme {
        StarRatingBlock(
            title = "THIS IS YOUR RATING TITLE",
            data = starRatingPreviewData,
            editable = false,
            feedbackQuestion = "Why?",
            feedbackText = "",
        )
    }
}

@Preview
@Composable
private fun ReadOnlyNoExplanationPreview() {
    M360Theme {
        StarRatingBlock(
            title = "THIS IS YOUR RATING TITLE",
            data = starRatingPreviewData,
            editable = false,
        )
    }
}

@Preview
@Composable
private fun EditableGeneralFeedbackPreview() {
    M360Theme {
        StarRatingBlock(
            title = "THIS IS YOUR RATING TITLE",
            data = null,
            editable = true,
            feedbackQuestion = "What do you think of this resource?",
        )
    }
}

@Preview
@Composable
private fun ReadOnlyGeneralFeedbackPreview() {
    M360Theme {
        StarRatingBlock(
            title = "THIS IS YOUR RATING TITLE",
            data = null,
            editable = false,
            feedbackQuestion = "What do you think of this resource?",
            feedbackText = "Such a cool resource !",
        )
    }
}

/**
 * Uses a fractional rating of 2.5f with a white caption colour and mostly empty captions,
 * alongside read-only feedback text.
 */
@Preview
@Composable
private fun AveragePreview() {
    M360Theme {
        StarRatingBlock(
            title = "THIS IS YOUR RATING TITLE",
            data = StarRatingData(
                rating = 2.5f,
                captions = listOf("", "", "", "A", "B", "C"),
                starColor = Paint().apply { color = Color(24, 25, 29) },
                captionColor = Paint().apply { color = Color(255, 255, 255) },
            ),
            editable = false,
            feedbackQuestion = "Why?",
            feedbackText = "Just this",
        )
    }
}
