/*
 * Turns a successful correction lookup into the content model for a learner's correction detail
 * screen, and turns an error into the error model. On success, toDetails builds one Details entry
 * per detailed submission, in list order, using getResult and getForumButtonText for each entry.
 * The map method then wraps those entries with course, question and user fields. Rich text and
 * star ratings come from the injected parser and mappers. The class holds only its injected
 * dependencies, so the two map methods can be called in any order.
 */
package com.m360.mobile.validations.ui.correction

import com.m360.mobile.design.Colors
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.id.toId
import com.m360.mobile.richtext.RichTextElement
import com.m360.mobile.richtext.RichTextParser
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings
import com.m360.mobile.util.ui.formatShortDate
import com.m360.mobile.validations.core.entity.DetailedSubmission
import com.m360.mobile.validations.core.entity.Submission
import com.m360.mobile.validations.core.entity.mapSubmissionText
import com.m360.mobile.validations.core.interactor.GetCorrectionInteractor

class LearnerCorrectionDetailUiModelMapper(
    private val userImageFactory: UserImageFactory,
    private val uiModelMapper: ErrorUiModelMapper,
    private val starRatingUiModelMapper: StarRatingUiModelMapper,
    private val richTextParser: RichTextParser,
) {

    /**
     * The retry button is shown only while the correction has no success verdict (isSuccess is
     * null), and it is enabled only when the correction is not waiting to be assessed. The
     * starting page is the index of the last Details entry, so three submissions give page 2, and
     * an empty submission list gives -1.
     */
    fun map(success: GetCorrectionInteractor.Response.Success): CorrectionDetailUiModel {
        val details = toDetails(
            submissions = success.detailedSubmissions,
            firstName = success.user.firstName,
            commentsCount = success.commentCount
        )

        return CorrectionDetailUiModel.Content(
            trainingName = success.trainingName,
            courseName = success.courseName,
            courseElementId = success.correction.questionId.toId(),
            questionType = success.correction.questionType,
            answerId = success.answerId,
            courseId = success.correction.courseId.toId(),
            userName = success.user.name.orEmpty(),
            answerDate = Strings.format(
                "correction_answered_format",
                success.correction.answerDate.formatShortDate()
            ),
            userImage = userImageFactory.getPortrait(success.user.id),
            questionTitle = success.correction.questionTitle,
            questionDescription = richTextParser.parse(success.questionDescription.orEmpty()),
            isRetryButtonVisible = success.correction.isSuccess == null,
            isRetryButtonEnabled = success.correction.toAssess.not(),
            instructions = emptyList(),
            submissions = details,
            // The latest submission is shown first
            currentPage = details.size - 1
        )
    }

    private fun toDetails(
        submissions: List<DetailedSubmission>,
        firstName: String?,
        commentsCount: Int,
    ): List<CorrectionDetailUiModel.Content.Details> {
        // The ids are collected once so that each entry can be labelled by its 1-based position
        // among all submissions. For example, the first of three submissions passes 1 to
        // mapSubmissionText along with all three ids.
        val submissionIds = submissions.map(DetailedSubmission::submission).map(Submission::id)

        // Every entry is read-only and shows the same forum button text, because the comment count
        // belongs to the whole correction rather than to one submission. The submission's media
        // ids come first as Media elements, followed by its parsed text. A null text is parsed as
        // an empty string.
        return submissions.mapIndexed { index, detailedSubmission ->
            CorrectionDetailUiModel.Content.Details(
                answerText = detailedSubmission.submission.mediaIds.map { id ->
                    RichTextElement.Media(id, null)
                } + richTextParser.parse(detailedSubmission.submission.text.orEmpty()),
                submissionText = submissionIds.mapSubmissionText(index + 1),
                starRating = starRatingUiModelMapper.map(
                    criteria = detailedSubmission.criteria,
                    isEditable = false,
                    firstName = firstName,
                    generalFeedback = detailedSubmission.generalFeedback
                ),
                isEditable = false,
                result = getResult(detailedSubmission.submission.status),
                forumButtonText = getForumButtonText(commentCount = commentsCount)
            )
        }
    }

    /**
     * Only a final or retry status gets a badge made of an icon, a label and a colour. A
     * submission that is still being assessed, or that has no status, gets null.
     */
    private fun getResult(status: Submission.Status?): CorrectionDetailUiModel.Content.Result? {
        return when (status) {
            Submission.Status.ToRetry -> CorrectionDetailUiModel.Content.Result(
                icon = Drawables.getRes("ic_retry"),
                text = Strings.format("try_again"),
                color = Colors.foregroundWarning
            )

            Submission.Status.Failure -> CorrectionDetailUiModel.Content.Result(
                icon = Drawables.getRes("ic_failure"),
                text = Strings.format("rejected"),
                color = Colors.foregroundCriticalDefault
            )

            Submission.Status.Success -> CorrectionDetailUiModel.Content.Result(
                icon = Drawables.getRes("ic_success"),
                text = Strings.format("validated"),
                color = Colors.foregroundSuccess
            )

            Submission.Status.ToAssess, null -> null
        }
    }

    /**
     * A count of zero uses its own fixed string. Any other count picks the plural form by quantity
     * and also passes the count as the format argument, so 3 yields the plural text filled with 3.
     */
    private fun getForumButtonText(commentCount: Int): String = when {
        commentCount == 0 -> Strings.get("corrections_forum_button_no_comment")
        else -> Strings.formatQuantity(
            "corrections_forum_button",
            commentCount,
            commentCount
        )
    }

    /**
     * The shared error mapper turns the failure into display data, and this method wraps the
     * result as the screen's error state.
     */
    fun map(error: M360Error) = CorrectionDetailUiModel.Error(
        uiModelMapper.mapError(error)
    )
}
