package com.m360.mobile.player.courseelements.ui.area.question.presenter

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.design.AreaImageUiModel
import com.m360.mobile.design.Colors
import com.m360.mobile.design.M360Color
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.player.courseelements.ui.area.image.MediaAreaImage
import com.m360.mobile.player.courseelements.ui.area.image.toMedia
import com.m360.mobile.player.courseelements.ui.area.question.AreaQuestionUiModel
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia
import com.m360.mobile.richtext.RichTextParser

class AreaQuestionUiModelMapper(
    private val mediaContentRepository: MediaContentRepository,
    private val richTextParser: RichTextParser
) {

    fun map(
        courseElement: CourseElement.Question.Area,
        userAnswer: Answer?,
        canEditAnswer: Boolean
    ): AreaQuestionUiModel {
        // A missing answer or one whose content is not an area answer both leave this null, so no
        // point is drawn and the answer cannot be edited.
        val userAnswerContent = userAnswer?.content as? Answer.Content.Area
        // A content with no recorded point also yields no marker, and leaves sending disabled
        // until a point is recorded.
        val userAnswerPoint = userAnswerContent?.answer?.let {
            AreaImageUiModel.Answer(
                point = AreaImageUiModel.Answer.Point(it.x, it.y),
                primaryColor = getAnswerPrimaryColor(),
                secondaryColor = getAnswerSecondaryColor()
            )
        }
        val question = QuestionDescriptionAndMedia(
            description = richTextParser.parse(courseElement.description.orEmpty(), true),
            linkedMediaId = courseElement.linkedMediaId
        )
        // Corrections stay empty here, so only the user's own point is shown on the image.
        return AreaQuestionUiModel.Content(
            question = courseElement.question,
            questionDescriptionAndMedia = question,
            areaImage = AreaImageUiModel(
                image = MediaAreaImage(mediaContentRepository.getMediaContent(courseElement.image.toMedia())),
                width = courseElement.image.width,
                height = courseElement.image.height,
                answer = userAnswerPoint,
                corrections = emptyList()
            ),
            isSendAnswerEnabled = userAnswerPoint != null && canEditAnswer
        )
    }

    /**
     * Color used to draw the user's point when displaying the question.
     */
    fun getAnswerPrimaryColor(): M360Color = Colors.userAnswer

    /**
     * Secondary color of the user's point.
     */
    fun getAnswerSecondaryColor(): M360Color = Colors.userAnswerSecondary
}
