/*
 * Turns a successful course element response into the screencast question's content state. It
 * casts the element to a screencast question. It takes the answer attachment only when the user's
 * answer is sent and holds screencast content. The description HTML and linked media go through
 * one mapper and the attachment through another. These are paired with a fixed placeholder telling
 * the user to continue on a computer.
 */
package com.m360.mobile.player.courseelements.ui.screencast.question.presenter

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.courseelements.ui.attachment.AttachmentUiModelMapper
import com.m360.mobile.player.courseelements.ui.description.DescriptionAndMediaUiModelMapper
import com.m360.mobile.player.courseelements.ui.screencast.question.ScreencastQuestionUiModel
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings

class ScreencastQuestionUiModelMapper(
    private val descriptionAndMediaUiModelMapper: DescriptionAndMediaUiModelMapper,
    private val attachmentUiModelMapper: AttachmentUiModelMapper
) {

    fun map(response: GetCourseElementInteractor.Response.Success): ScreencastQuestionUiModel.Content {

        // This unchecked cast throws ClassCastException for any other element type, so only
        // screencast responses may be passed here.
        val screencast = response.courseElement as CourseElement.Question.Screencast
        // Only a sent answer's attachment is shown
        val answer = if (response.userAnswer?.isSent == true) {
            // A sent answer whose content is not a screencast still yields null through the safe
            // cast, leaving the attachment empty.
            response.userAnswer?.content as? Answer.Content.Screencast
        } else {
            null
        }?.attachment

        val descriptionAndMedia =
            descriptionAndMediaUiModelMapper.map(
                html = screencast.description,
                linkedMediaId = screencast.linkedMediaId,
            )

        return ScreencastQuestionUiModel.Content(
            question = screencast.question,
            descriptionAndMedia = descriptionAndMedia,
            placeholderContent = getPlaceholderContent(),
            attachment = answer?.let { attachmentUiModelMapper.map(it, response.canEditAnswer) }
        )
    }

    /**
     * The resource keys are fixed, so every question gets the same placeholder.
     */
    private fun getPlaceholderContent() =
        ErrorUiModel(
            icon = Drawables.getRes("bg_non_mobile"),
            title = Strings.get("this_is_a_screencast"),
            errorDescription = Strings.get("non_mobile_question_go_on_computer"),
        )
}
