/*
 * Turns a successful course element response into screencast question content. It casts the
 * element to a screencast question, so any other element type fails with ClassCastException. It
 * also parses the description as rich text with dark mode enforced. The user's screencast answer
 * becomes an attachment only once that answer has been sent.
 */
package com.m360.mobile.player.courseelements.ui.screencast.question.presenter

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.courseelements.ui.attachment.AttachmentUiModelMapper
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia
import com.m360.mobile.player.courseelements.ui.screencast.question.Old_ScreencastQuestionUiModel
import com.m360.mobile.richtext.RichTextParser
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings

class Old_ScreencastQuestionUiModelMapper internal constructor(
    private val attachmentUiModelMapper: AttachmentUiModelMapper,
    private val richTextParser: RichTextParser
) {

    fun map(response: GetCourseElementInteractor.Response.Success): Old_ScreencastQuestionUiModel.Content {
        val screencast = response.courseElement as CourseElement.Question.Screencast
        // This is null when there is no answer, when the answer is not sent, or when its content
        // is not a screencast; let is a plain call, so it still runs when the chain before it
        // yields null.
        val attachment = response.userAnswer?.takeIf { it.isSent }?.content.let {
            (it as? Answer.Content.Screencast)?.attachment
        }
        return Old_ScreencastQuestionUiModel.Content(
            questionDescriptionAndMedia = QuestionDescriptionAndMedia(
                richTextParser.parse (
                    rawHtml = screencast.description ?: "",
                    isDarkModeEnforced = true
                ),
                screencast.linkedMediaId
            ),
            question = screencast.question,
            linkedMediaId = screencast.linkedMediaId,
            placeholderContent = getPlaceholderContent(),
            attachment = attachment?.let {
                // The attachment is mapped together with response.canEditAnswer, so the same sent
                // answer can map differently depending on whether it may still be edited.
                attachmentUiModelMapper.map(it, response.canEditAnswer)
            }
        )
    }

    /**
     * Built fresh on each map call from the fixed icon and string resources, so every Content
     * carries the same placeholder.
     */
    private fun getPlaceholderContent() = ErrorUiModel(
        icon = Drawables.getRes("bg_non_mobile"),
        title = Strings.get("this_is_a_screencast"),
        errorDescription = Strings.get("non_mobile_question_go_on_computer"),
    )
}
