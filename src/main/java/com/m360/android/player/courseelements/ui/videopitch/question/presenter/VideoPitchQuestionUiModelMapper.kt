/*
 * Builds the video-pitch question's screen state from the course element, the user's saved answer
 * and two flags. Outside a program it returns Unavailable with only the question and its
 * description. Inside a program it returns Content, whose buttons depend on whether a video-pitch
 * answer exists. Both branches use DescriptionAndMediaUiModelMapper, and the answer preview goes
 * through AttachmentUiModelMapper.
 */
package com.m360.android.player.courseelements.ui.videopitch.question.presenter

import com.m360.android.core.attachment.core.entity.Attachment
import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseelements.ui.decription.presenter.DescriptionAndMediaUiModelMapper
import com.m360.android.player.courseelements.ui.videopitch.question.VideoPitchQuestionContract.UiModel.Content
import com.m360.android.player.courseelements.ui.videopitch.question.VideoPitchQuestionContract.UiModel.Unavailable
import javax.inject.Inject

class VideoPitchQuestionUiModelMapper @Inject constructor(
    private val resourcesRepository: ResourcesRepository,
    private val descriptionAndMediaUiModelMapper: DescriptionAndMediaUiModelMapper,
    private val attachmentUiModelMapper: AttachmentUiModelMapper,
) {

    fun map(
        courseElement: CourseElementEntity.Question.VideoPitch,
        userAnswer: AnswerEntity?,
        canEditAnswer: Boolean,
        isInProgram: Boolean
    ) =
        if (isInProgram) {
            val descriptionAndMedia = descriptionAndMediaUiModelMapper.map(
                html = courseElement.description,
                linkedMediaId = courseElement.linkedMediaId,
            )
            // The safe cast gives null both for a missing answer and for content of another type,
            // and either case counts as having no attachment.
            val content = userAnswer?.content as? AnswerEntity.Content.VideoPitch
            val attachmentEntity =
                content?.let { Attachment.create(it.filePath, it.mediaId) }
            // Example with a saved answer and canEditAnswer=false: send is off, record buttons are
            // off and the attachment cannot be removed. With no answer: send is off, record
            // buttons are on and there is no attachment.
            Content(
                question = courseElement.question,
                descriptionAndMedia = descriptionAndMedia,
                isSendAnswerAvailable = attachmentEntity != null && canEditAnswer,
                isRecordButtonsAvailable = attachmentEntity == null,
                attachmentUiModel = attachmentEntity?.let {
                    // canEditAnswer becomes isRemovable, so a locked answer cannot be removed from
                    // the preview.
                    attachmentUiModelMapper.map(it, canEditAnswer)
                },
                canEditAnswer = canEditAnswer,
            )
        } else {
            val descriptionAndMedia =
                descriptionAndMediaUiModelMapper.map(
                    html = courseElement.description,
                    linkedMediaId = courseElement.linkedMediaId,
                )
            // userAnswer and canEditAnswer are ignored here, so no saved video is shown outside a
            // program.
            Unavailable(
                question = courseElement.question,
                descriptionAndMedia = descriptionAndMedia,
            )
        }
}
