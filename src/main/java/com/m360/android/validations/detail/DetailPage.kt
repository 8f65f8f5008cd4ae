/*
 * Renders one scrollable page of a correction detail. The question, description and instructions
 * come from the model and are the same on every page. The answer, result, star-rating criteria,
 * average, general feedback, optional forum button and status buttons come from the submission at
 * the page index. DetailPage holds the content model and five callbacks and passes them unchanged
 * to child composables, which report edits and clicks back through them. Apart from the scroll
 * position, the page keeps no state of its own. PagerContent builds a new DetailPage on every call
 * and runs its Content for the pager's page.
 */
package com.m360.android.validations.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.richtext.RichTextView
import com.m360.android.validations.R
import com.m360.mobile.validations.core.entity.Submission
import com.m360.mobile.validations.ui.correction.CorrectionDetailUiModel
import com.m360.mobile.validations.ui.correction.StarRatingUiModel

/**
 * onResultClick goes to the status buttons, onRatingChange and onFeedbackChange to every rating
 * row, and onForumClick to the forum button.
 */
@Suppress("LongParameterList")
internal class DetailPage(
    private val model: CorrectionDetailUiModel.Content,
    private val onGeneralFeedbackChange: (String) -> Unit,
    private val onResultClick: (Submission.Status) -> Unit,
    private val onRatingChange: (questionId: Int, StarRatingUiModel.CriterionUiModel) -> Unit,
    private val onFeedbackChange: (feedback: String, criterion: StarRatingUiModel.CriterionUiModel) -> Unit,
    private val onForumClick: () -> Unit,
) {

    /**
     * Must run inside a pager page, since it is a PagerScope extension; page only selects which
     * submission is shown.
     */
    @Composable
    fun PagerScope.Content(page: Int) {
        // A page outside submissions' bounds throws.
        val details = model.submissions[page]
        // The whole column scrolls as one unit. Padding follows verticalScroll, so it is applied
        // inside the scrolled content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 16.dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Question(
                questionTitle = model.questionTitle,
                richText = model.questionDescription,
                modifier = Modifier.padding(top = 16.dp, bottom = 16.dp).fillMaxWidth(),
            )

            Text(
                text = stringResource(R.string.answer_title),
                modifier = Modifier.padding(end = 8.dp).fillMaxWidth(),
                color = M360Theme.colors.foregroundNeutralRegular,
                style = M360Theme.typography.smallTitle,
                textAlign = TextAlign.Start,
            )

            RichTextView(
                richText = details.answerText,
                modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
            )

            Divider(
                modifier = Modifier.padding(top = 24.dp, bottom = 32.dp),
                color = M360Theme.colors.borderRegular,
                thickness = 1.dp,
            )

            Text(
                text = details.submissionText,
                modifier = Modifier.padding(bottom = 12.dp).fillMaxWidth(),
                color = M360Theme.colors.foregroundNeutralRegular,
                style = M360Theme.typography.mediumCaptionBold,
                textAlign = TextAlign.Start,
            )

            // When the submission has no result, no result block is drawn.
            details.result?.let { result ->
                Result(result)
            }

            Spacer(Modifier.height(32.dp))

            Instructions(list = model.instructions)

            // One RatingElement is drawn per criterion, in list order; a missing star rating or
            // criteria list draws no rows.
            details.starRating?.criteria?.forEach { criterion ->
                RatingElement(
                    criterion = criterion,
                    onRatingChange = onRatingChange,
                    onFeedbackChange = onFeedbackChange,
                )
            }

            // Average is still called when there is no star rating, and then receives null.
            @Suppress("MagicNumber") Average(
                model = details.starRating?.average,
                modifier = Modifier.padding(bottom = 24.dp),
            )

            // The divider appears if feedback is editable, or if read-only feedback has text.
            // Non-editable empty feedback, or no general feedback at all, draws no divider.
            if (details.starRating?.generalFeedback?.isEditable == true) {
                Divider(
                    modifier = Modifier.padding(bottom = 24.dp),
                    color = M360Theme.colors.borderRegular,
                    thickness = 1.dp,
                )
            } else if (details.starRating?.generalFeedback?.feedback?.isNotEmpty() == true) {
                Divider(
                    modifier = Modifier.padding(bottom = 24.dp),
                    color = M360Theme.colors.borderRegular,
                    thickness = 1.dp,
                )
            }

            GeneralFeedback(
                model = details.starRating?.generalFeedback,
                onGeneralFeedbackChange,
            )

            // The divider and button appear only when forumButtonText is set. The button is
            // centred in the start-aligned column and tagged forumButton for accessibility lookup.
            details.forumButtonText?.let { text ->
                Divider(
                    modifier = Modifier.padding(vertical = 32.dp),
                    color = M360Theme.colors.borderRegular,
                    thickness = 1.dp,
                )
                ForumButton(
                    onClick = onForumClick,
                    text = text,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .accessibilityId("forumButton"),
                )
            }

            @Suppress("MagicNumber")
            Spacer(Modifier.height(32.dp))

            // Without a star rating the buttons stay enabled, since null falls back to true. Their
            // visibility follows the submission's isEditable.
            ButtonsContainer(
                enabled = details.starRating?.submissionEnabled ?: true,
                visible = details.isEditable,
                onStatusChange = onResultClick,
            )

            @Suppress("MagicNumber")
            Spacer(Modifier.height(54.dp))
            // A single submission ends with 54 dp of space. Two or more add 68 dp, giving 122 dp
            // in all.
            if (model.submissions.size > 1) {
                @Suppress("MagicNumber")
                Spacer(Modifier.height(68.dp))
            }
        }
    }
}

/**
 * One pager page of a correction detail: the submission at [page], drawn by [DetailPage].
 */
@Suppress("LongParameterList")
@Composable
internal fun PagerScope.PagerContent(
    content: CorrectionDetailUiModel.Content,
    page: Int,
    onStatusChange: (Submission.Status) -> Unit,
    onRatingChange: (Int, StarRatingUiModel.CriterionUiModel) -> Unit,
    onCommentChange: (String, StarRatingUiModel.CriterionUiModel) -> Unit,
    onTextChange: (String) -> Unit,
    onValidate: () -> Unit,
) = with(DetailPage(content, onTextChange, onStatusChange, onRatingChange, onCommentChange, onValidate)) {
    // The with block makes DetailPage the dispatch receiver, while the pager scope stays the
    // extension receiver. Arguments map by position: onTextChange drives general feedback,
    // onCommentChange criterion feedback, and onValidate the forum button.
    Content(page)
}
