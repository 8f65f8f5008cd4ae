/*
 * Models a correction detail view as loading, an error wrapping an ErrorUiModel, or content
 * describing the question, the answering user and a list of per-submission details.
 */
package com.m360.mobile.validations.ui.correction

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.M360Color
import com.m360.mobile.id.Id
import com.m360.mobile.richtext.RichTextElement
import com.m360.mobile.util.ui.Image

/**
 * Sealed, so an exhaustive when must cover Loading, Error and Content.
 */
sealed class CorrectionDetailUiModel {

    /**
     * A single shared instance, since loading carries no data.
     */
    object Loading : CorrectionDetailUiModel()

    data class Error(val error: ErrorUiModel) : CorrectionDetailUiModel()

    /**
     * questionType and answerId may be null while courseId may not; errorMessage is the only field
     * with a default, null.
     */
    data class Content(
        val trainingName: String,
        val courseName: String,
        val courseElementId: Id<ICourseElement>,
        val questionType: CourseElement.QuestionType?,
        val answerId: Id<Answer>?,
        val courseId: Id<ICourse>,
        val userName: String,
        val answerDate: String,
        val userImage: Image,
        val questionTitle: String,
        val questionDescription: List<RichTextElement>,
        val isRetryButtonVisible: Boolean,
        val isRetryButtonEnabled: Boolean,
        val errorMessage: String? = null,
        val instructions: List<RichTextElement>,
        val submissions: List<Details>,
        val currentPage: Int,
    ) : CorrectionDetailUiModel() {

        /**
         * One entry of submissions; starRating and result may be null, and forumButtonText
         * defaults to null.
         */
        data class Details(
            val answerText: List<RichTextElement>,
            val submissionText: String,
            val starRating: StarRatingUiModel?,
            val isEditable: Boolean,
            val result: Result?,
            val forumButtonText: String? = null,
        )

        data class Result(
            val icon: Int,
            val text: String,
            val color: M360Color,
        )
    }
}
