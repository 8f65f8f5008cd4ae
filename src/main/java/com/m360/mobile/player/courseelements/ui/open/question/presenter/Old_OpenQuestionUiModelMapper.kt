/*
 * Builds the UI model for an open-ended question and derives each later state from the previous
 * one. The element and account responses become either a Content or an Unavailable model. After
 * that, each text, attachment, upload or send event returns a modified copy rather than changing
 * the model in place. Every text or attachment change recomputes the send flag through
 * copyWithNewSendSButtonState. The mapper also keeps mutable isPoll and canEditAnswer fields,
 * which the public mapToContent sets and mapAnswerSent clears.
 */
package com.m360.mobile.player.courseelements.ui.open.question.presenter

import com.m360.mobile.account.core.interactor.GetAccountUserInteractor
import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.attempt.core.entity.Attachment
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.design.AttachmentUiModel
import com.m360.mobile.player.courseelements.core.interactor.AnswerAttachmentUploadInteractor
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.courseelements.ui.attachment.AttachmentUiModelMapper
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia
import com.m360.mobile.player.courseelements.ui.open.question.Old_OpenQuestionUiModel
import com.m360.mobile.richtext.RichTextParser
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.ui.Strings

class Old_OpenQuestionUiModelMapper(
    private val attachmentsMapper: AttachmentUiModelMapper,
    private val userImageFactory: UserImageFactory,
    private val richTextParser: RichTextParser
) {

    // todo move to content?
    private var isPoll = false
    private var canEditAnswer = false

    /**
     * Stores the poll and edit flags before delegating. The cast means a non-Success user response
     * throws ClassCastException instead of producing a model.
     */
    fun mapToContent(elementResponse: GetCourseElementInteractor.Response.Success, userResponse: GetAccountUserInteractor.Response): Old_OpenQuestionUiModel.Content {
        isPoll = elementResponse.courseElement.isPoll
        canEditAnswer = elementResponse.canEditAnswer
        return mapToContent(elementResponse, userResponse as GetAccountUserInteractor.Response.Success)
    }

    fun mapToUnavailable(response: GetCourseElementInteractor.Response.Success): Old_OpenQuestionUiModel.Unavailable {
        // Throws ClassCastException if the element is not an open question.
        val question = response.courseElement as CourseElement.Question.Open
        return Old_OpenQuestionUiModel.Unavailable(
            question = question.question,
            questionDescriptionAndMedia = getDescription(question)
        )
    }

    private fun mapToContent(
        elementResponse: GetCourseElementInteractor.Response.Success,
        userResponse: GetAccountUserInteractor.Response.Success
    ): Old_OpenQuestionUiModel.Content {
        val userId = userResponse.accountUser.id
        val openQuestion = elementResponse.courseElement as CourseElement.Question.Open
        // The safe cast yields null when there is no answer or its content is not Open, giving a
        // null answerText and an empty attachment list.
        val answerContent = elementResponse.userAnswer?.content as? Answer.Content.Open
        // Text input is disabled only in MEDIAS mode and file upload only in TEXT mode, so any
        // other mode enables both. The false send flag is a placeholder that
        // copyWithNewSendSButtonState immediately replaces.
        return Old_OpenQuestionUiModel.Content(
            question = openQuestion.question,
            questionDescriptionAndMedia = getDescription(openQuestion),
            authorImage = userImageFactory.getPortrait(userId),
            answerText = answerContent?.answer,
            answerAttachments = answerContent?.attachments.orEmpty().map { attachment ->
                attachmentsMapper.map(attachment, isRemovable = elementResponse.canEditAnswer)
            },
            isTextInputEnabled = openQuestion.openMode != CourseElement.Question.Open.OpenMode.MEDIAS,
            isFileUploadEnabled = openQuestion.openMode != CourseElement.Question.Open.OpenMode.TEXT,
            isSendAnswerEnabled = false,
            canEditAnswer = elementResponse.canEditAnswer
        ).copyWithNewSendSButtonState()
    }

    /**
     * A missing description is parsed as an empty string, so the description is never built from
     * null.
     */
    private fun getDescription(openQuestion: CourseElement.Question.Open) = QuestionDescriptionAndMedia(
        description = richTextParser.parse(openQuestion.description.orEmpty(), true),
        linkedMediaId = openQuestion.linkedMediaId
    )

    /**
     * Inside this extension, canEditAnswer resolves to the Content receiver's property, because
     * extension receiver members take precedence over the mapper's own field.
     */
    private fun Old_OpenQuestionUiModel.Content.copyWithNewSendSButtonState(): Old_OpenQuestionUiModel.Content {
        return copy(
            isSendAnswerEnabled = canEditAnswer && isAnswerValid()
        )
    }

    private fun Old_OpenQuestionUiModel.Content.isAnswerValid(): Boolean {
        // Null text counts as no text.
        val hasText = answerText?.isNotEmpty() ?: false
        val hasAttachments = answerAttachments.isNotEmpty()
        // Attachments without upload progress count as finished
        val hasOnlyFinishedUploads = answerAttachments.isEmpty() || answerAttachments.all { it.uploadProgress?.equals(100) ?: true }
        // A poll with no text and no attachments is valid. Text "hi" with one attachment at
        // progress 50 is invalid, because an upload is unfinished. An attachment with null
        // progress counts as finished.
        return hasOnlyFinishedUploads && (isPoll || hasText || hasAttachments)
    }

    fun mapNewAttachment(uiModel: Old_OpenQuestionUiModel, attachment: Attachment): Old_OpenQuestionUiModel {
        return when (uiModel) {
            is Old_OpenQuestionUiModel.Content -> {
                // Whether the new attachment is removable follows the current model's
                // canEditAnswer, not the original response.
                val newAttachment = attachmentsMapper.map(attachment, isRemovable = uiModel.canEditAnswer)
                val newContent = uiModel.copy(answerAttachments = uiModel.answerAttachments + newAttachment)
                newContent.copyWithNewSendSButtonState()
            }

            else -> uiModel
        }
    }

    /**
     * Accepts only Content, so the caller must narrow the model first.
     */
    fun mapNewText(uiModel: Old_OpenQuestionUiModel.Content, text: String): Old_OpenQuestionUiModel.Content {
        return uiModel.copy(answerText = text).copyWithNewSendSButtonState()
    }

    fun mapRemoveAttachment(uiModel: Old_OpenQuestionUiModel, attachment: Attachment): Old_OpenQuestionUiModel {
        return when (uiModel) {
            is Old_OpenQuestionUiModel.Content -> {
                val filteredAttachments = uiModel.answerAttachments.filterNot {
                    // Matches on the media id, so this removes an attachment only after
                    // mapUploadSuccess has swapped its local id for that media id. Every matching
                    // entry is removed.
                    it.id == attachment.mediaId
                }
                val newContent = uiModel.copy(answerAttachments = filteredAttachments)
                newContent.copyWithNewSendSButtonState()
            }

            else -> uiModel
        }
    }

    fun mapAttachmentUpdate(
        uiModel: Old_OpenQuestionUiModel,
        id: String,
        update: (AttachmentUiModel) -> AttachmentUiModel
    ): Old_OpenQuestionUiModel {
        return when (uiModel) {
            is Old_OpenQuestionUiModel.Content -> {
                // Only entries with the given id are transformed. If none match, the list is
                // unchanged but the send flag is still recomputed.
                val newAttachments = uiModel.answerAttachments.map { attachment ->
                    if (attachment.id == id) update(attachment) else attachment
                }
                (uiModel.copy(answerAttachments = newAttachments)).copyWithNewSendSButtonState()
            }

            else -> uiModel
        }
    }

    fun mapUploadSuccess(
        uiModel: Old_OpenQuestionUiModel,
        uploadSuccess: AnswerAttachmentUploadInteractor.Response.Success
    ): Old_OpenQuestionUiModel {
        // Locates the attachment by its local id, then replaces that id with the server media id
        // and sets progress to 100 so it counts as finished.
        return mapAttachmentUpdate(uiModel, uploadSuccess.localAttachmentId) { attachment ->
            attachment.copy(
                id = uploadSuccess.attachment.mediaId,
                uploadProgress = 100
            )
        }
    }

    fun mapUploadFailure(
        uiModel: Old_OpenQuestionUiModel,
        uploadFailure: AnswerAttachmentUploadInteractor.Response.Failure
    ): Old_OpenQuestionUiModel {
        // Null progress counts as finished in isAnswerValid, so a failed upload does not by itself
        // block sending.
        return mapAttachmentUpdate(uiModel, uploadFailure.localAttachmentId) { attachment ->
            attachment.copy(
                uploadProgress = null,
                uploadError = Strings.get("attachment_upload_error")
            )
        }
    }

    fun mapAnswerSending(uiModel: Old_OpenQuestionUiModel): Old_OpenQuestionUiModel {
        // Non-Content models pass through unchanged. Both flags stay off until a later event
        // recomputes them.
        val content = uiModel as? Old_OpenQuestionUiModel.Content ?: return uiModel
        return content.copy(
            isSendAnswerEnabled = false,
            canEditAnswer = false
        )
    }

    fun mapAnswerSent(uiModel: Old_OpenQuestionUiModel): Old_OpenQuestionUiModel {
        // The field is cleared before the cast, so it is reset even when the model is not Content.
        canEditAnswer = false
        val content = uiModel as? Old_OpenQuestionUiModel.Content ?: return uiModel
        // Clearing progress makes every attachment count as finished in isAnswerValid.
        val newAttachments = content.answerAttachments.map { it.copy(uploadProgress = null) }
        return content.copy(
            canEditAnswer = false,
            answerAttachments = newAttachments,
            isSendAnswerEnabled = false
        )
    }
}
