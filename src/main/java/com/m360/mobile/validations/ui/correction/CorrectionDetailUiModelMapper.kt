/*
 * Turns a successful correction lookup or an error into the screen's UI model, and then edits that
 * model in place as the corrector works. `map(success)` builds one `Details` page per submission
 * through `toDetails`, which sets up the star rating, result banner and forum button text for each
 * one. `updateAverage`, `updateElement` and `updateGeneralFeedback` all go through
 * `updateSubmission`. That means only the last submission's star rating is ever changed, and every
 * earlier page keeps its ratings as they were first built.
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
import com.m360.mobile.validations.core.entity.Criterion
import com.m360.mobile.validations.core.entity.DetailedSubmission
import com.m360.mobile.validations.core.entity.GeneralFeedback
import com.m360.mobile.validations.core.entity.Submission
import com.m360.mobile.validations.core.entity.mapSubmissionText
import com.m360.mobile.validations.core.interactor.GetCorrectionInteractor

class CorrectionDetailUiModelMapper(
    private val userImageFactory: UserImageFactory,
    private val uiModelMapper: ErrorUiModelMapper,
    private val starRatingUiModelMapper: StarRatingUiModelMapper,
    private val richTextParser: RichTextParser,
) {

    /**
     * The learner's first name and the comment count are shared, so every submission page receives
     * the same two values.
     */
    fun map(success: GetCorrectionInteractor.Response.Success): CorrectionDetailUiModel.Content {
        val submissions = toDetails(success.detailedSubmissions, success.user.firstName, success.commentCount)

        // `currentPage` is the last index, so the screen opens on the newest submission: three
        // submissions give page 2. An empty submission list gives -1.
        return CorrectionDetailUiModel.Content(
            trainingName = success.trainingName,
            courseName = success.courseName,
            courseElementId = success.correction.questionId.toId(),
            questionType = success.correction.questionType,
            answerId = success.answerId,
            courseId = success.correction.courseId.toId(),
            userName = success.user.name.orEmpty(),
            answerDate = Strings.format("correction_answered_format", success.correction.answerDate.formatShortDate()),
            userImage = userImageFactory.getPortrait(success.user.id),
            questionTitle = success.correction.questionTitle,
            questionDescription = richTextParser.parse(success.questionDescription.orEmpty()),
            false,
            false,
            instructions = richTextParser.parse(success.instructions.orEmpty()),
            submissions = submissions,
            currentPage = submissions.size - 1,
        )
    }

    /**
     * The result has the same order and length as `detailedSubmissions`. A submission counts as
     * correctable only when its status is `ToAssess`, and that one flag drives `isEditable`,
     * star-rating editing and whether a forum button is shown.
     */
    private fun toDetails(
        detailedSubmissions: List<DetailedSubmission>,
        learnerFirstName: String?,
        commentCount: Int,
    ): List<CorrectionDetailUiModel.Content.Details> {
        // All ids are collected before mapping so that each page's label can be worked out from
        // the full list plus its 1-based position (index 0 passes 1).
        val ids = detailedSubmissions.map { it.submission.id }
        return detailedSubmissions.mapIndexed { index, detailedSubmission ->
            val submissionToCorrect = detailedSubmission.submission.status == Submission.Status.ToAssess
            // The answer shows the submission's media first, each without a second argument,
            // followed by the parsed rich text. An empty or null text adds only whatever the
            // parser returns for "".
            CorrectionDetailUiModel.Content.Details(
                answerText =
                    detailedSubmission.submission.mediaIds.map { RichTextElement.Media(it, null) } +
                            richTextParser.parse(detailedSubmission.submission.text.orEmpty()),
                submissionText = ids.mapSubmissionText(index + 1),
                starRating = mapStarRating(detailedSubmission.criteria, detailedSubmission.generalFeedback, submissionToCorrect, learnerFirstName),
                isEditable = submissionToCorrect,
                result = getResult(detailedSubmission.submission.status),
                forumButtonText = getForumButtonText(commentCount, !submissionToCorrect),
            )
        }
    }

    private fun mapStarRating(
        criteria: List<Criterion>,
        generalFeedback: GeneralFeedback,
        isCorrectable: Boolean,
        learnerFirstName: String?,
    ): StarRatingUiModel {
        return starRatingUiModelMapper.map(criteria, isCorrectable, learnerFirstName, generalFeedback)
    }

    /**
     * Only the three final statuses produce a result banner. `ToAssess` and a missing status
     * return null, which means no banner.
     */
    private fun getResult(status: Submission.Status?): CorrectionDetailUiModel.Content.Result? = when (status) {
        Submission.Status.Success -> CorrectionDetailUiModel.Content.Result(
            icon = Drawables.getRes("ic_success"),
            text = Strings.format("validated"),
            color = Colors.foregroundSuccess,
        )
        Submission.Status.Failure -> CorrectionDetailUiModel.Content.Result(
            icon = Drawables.getRes("ic_failure"),
            text = Strings.format("rejected"),
            color = Colors.foregroundCriticalDefault,
        )
        Submission.Status.ToRetry -> CorrectionDetailUiModel.Content.Result(
            icon = Drawables.getRes("ic_retry"),
            text = Strings.format("try_again"),
            color = Colors.foregroundWarning,
        )
        Submission.Status.ToAssess -> null
        null -> null
    }

    /**
     * `corrected` is the inverse of the `ToAssess` check, so a submission still waiting for
     * assessment has no forum button.
     */
    private fun getForumButtonText(commentCount: Int, corrected: Boolean) = when {
        !corrected -> null
        // With zero comments a fixed string is used. Otherwise the count is passed twice, once to
        // choose the plural form and once as the format argument, so 3 yields the plural form
        // filled with 3.
        commentCount == 0 -> Strings.get("corrections_forum_button_no_comment")
        else -> Strings.formatQuantity("corrections_forum_button", commentCount, commentCount)
    }

    fun map(error: M360Error) = CorrectionDetailUiModel.Error(uiModelMapper.mapError(error))

    /**
     * This expects at least one submission, because `last()` throws on an empty list. A null star
     * rating stays null.
     */
    fun updateAverage(content: CorrectionDetailUiModel.Content): CorrectionDetailUiModel.Content {
        return updateSubmission(content, content.submissions.last().starRating?.let(starRatingUiModelMapper::updateAverage))
    }

    /**
     * Only the criterion whose id equals `updated.id` is replaced. If no id matches, the criteria
     * list stays unchanged, and the order is kept either way.
     */
    fun updateElement(content: CorrectionDetailUiModel.Content, updated: StarRatingUiModel.CriterionUiModel): CorrectionDetailUiModel.Content {
        return updateSubmission(
            content = content,
            starRatingUiModel = content.submissions.last().starRating?.let { starRatingUiModel ->
                starRatingUiModel.copy(
                    criteria = starRatingUiModel.criteria
                        .map { element -> if (element.id == updated.id) updated else element },
                )
            },
        )
    }

    /**
     * This replaces only the feedback text of the last submission's general feedback and copies
     * its other fields as they are.
     */
    fun updateGeneralFeedback(content: CorrectionDetailUiModel.Content, newValue: String): CorrectionDetailUiModel.Content {
        return updateSubmission(
            content = content,
            starRatingUiModel = content.submissions.last().starRating?.let { starRatingUiModel ->
                starRatingUiModel.copy(
                    generalFeedback = starRatingUiModel.generalFeedback.copy(feedback = newValue),
                )
            },
        )
    }

    /**
     * This rebuilds the list as all submissions but the last, followed by a copy of the last one
     * with the new star rating. Passing null therefore clears that rating.
     */
    private fun updateSubmission(
        content: CorrectionDetailUiModel.Content,
        starRatingUiModel: StarRatingUiModel?
    ): CorrectionDetailUiModel.Content = content.copy(
        submissions = content.submissions.dropLast(1) + content.submissions.last().copy(starRating = starRatingUiModel),
    )
}
