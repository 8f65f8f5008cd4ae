/*
 * Builds and updates the open-question screen model from the course element, the account user and
 * attachment upload events, keeping every result an immutable copy. The public mapToContent
 * records the poll flag and the edit permission in mutable fields before building the Content
 * model. After that, the text, attachment, upload and sending mappers each copy that Content and
 * then recompute whether sending is allowed. Any model that is not Content passes through these
 * mappers unchanged.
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
import com.m360.mobile.player.courseelements.ui.description.DescriptionAndMediaUiModelMapper
import com.m360.mobile.player.courseelements.ui.open.question.OpenQuestionUiModel
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.ui.Strings

internal class OpenQuestionUiModelMapper(
    private val descriptionAndMediaMapper: DescriptionAndMediaUiModelMapper,
    private val attachmentsMapper: AttachmentUiModelMapper,
    private val userImageFactory: UserImageFactory
) {

    /**
     * Set from the element response in mapToContent and cleared by mapAnswerSent, so one mapper
     * instance holds state for a single question.
     */
    private var canEditAnswer = false
    private var isPoll = false

    /**
     * Precondition: userResponse must be a Success, or the cast inside throws a
     * ClassCastException. The element must also be an open question.
     */
    fun mapToContent(
        elementResponse: GetCourseElementInteractor.Response.Success,
        userResponse: GetAccountUserInteractor.Response
    ): OpenQuestionUiModel.Content {
        this.isPoll = elementResponse.courseElement.isPoll
        this.canEditAnswer = elementResponse.canEditAnswer
        return mapToContent(
            elementResponse,
            userResponse as GetAccountUserInteractor.Response.Success
        )
    }

    /**
     * Used when the question is shown without answer inputs, so only the question and its
     * description and media are mapped.
     */
    fun mapToUnavailable(
        response: GetCourseElementInteractor.Response.Success
    ): OpenQuestionUiModel.Unavailable {
        val courseElement = response.courseElement as CourseElement.Question.Open
        return OpenQuestionUiModel.Unavailable(
            question = courseElement.question,
            descriptionAndMedia = getDescriptionAndMedia(courseElement)
        )
    }

    private fun mapToContent(
        response: GetCourseElementInteractor.Response.Success,
        userResponse: GetAccountUserInteractor.Response.Success
    ): OpenQuestionUiModel.Content {
        val courseElement = response.courseElement as CourseElement.Question.Open
        // A missing user answer, or one whose content is not open, yields null text and an empty
        // attachment list.
        val answer = response.userAnswer?.content as? Answer.Content.Open
        return OpenQuestionUiModel.Content(
            question = courseElement.question,
            descriptionAndMedia = getDescriptionAndMedia(courseElement),
            authorImage = userImageFactory.getPortrait(userResponse.accountUser.id),
            answerText = answer?.answer,
            answerAttachments = answer?.attachments?.map {
                // Attachments from an earlier answer can be removed only while the answer is still
                // editable.
                attachmentsMapper.map(
                    attachment = it,
                    isRemovable = response.canEditAnswer
                )
            }
                ?: emptyList(),
            isTextInputEnabled = courseElement.openMode != CourseElement.Question.Open.OpenMode.MEDIAS,
            isFileUploadEnabled = courseElement.openMode != CourseElement.Question.Open.OpenMode.TEXT,
            isSendAnswerEnabled = false,
            canEditAnswer = response.canEditAnswer
        ).copyWithNewSendSButtonState()
    }

    private fun getDescriptionAndMedia(openQuestion: CourseElement.Question.Open) =
        descriptionAndMediaMapper.map(openQuestion.description, openQuestion.linkedMediaId)

    fun mapNewAttachment(uiModel: OpenQuestionUiModel, attachment: Attachment) =
        (uiModel as? OpenQuestionUiModel.Content)
            ?.run { mapNewAttachment(attachment) }
            ?: uiModel

    private fun OpenQuestionUiModel.Content.mapNewAttachment(
        attachment: Attachment
    ) = copy(
        answerAttachments = answerAttachments +
                attachmentsMapper.map(
                    attachment,
                    canEditAnswer
                )
    ).copyWithNewSendSButtonState()

    fun mapNewText(uiModel: OpenQuestionUiModel.Content, text: String) =
        uiModel.copy(answerText = text).copyWithNewSendSButtonState()

    /**
     * Sending is allowed only if the model is editable and isAnswerValid passes. For example, an
     * editable non-poll answer with empty text and one attachment at progress 100 can be sent.
     */
    private fun OpenQuestionUiModel.Content.copyWithNewSendSButtonState() =
        copy(isSendAnswerEnabled = canEditAnswer && isAnswerValid())

    // An answer can be sent once no attachment is still uploading and it has text, attachments or is a poll
    private fun OpenQuestionUiModel.Content.isAnswerValid(): Boolean {
        val isTextUploaded = !answerText.isNullOrEmpty()
        val isAttachmentRemoved = answerAttachments.isEmpty()
        // A null progress or a progress of 100 does not block sending, but any attachment at, say,
        // 40 blocks it, even when text is present.
        val areAllAttachmentsUploading = answerAttachments.any {
            it.uploadProgress != null && it.uploadProgress != 100
        }
        if (areAllAttachmentsUploading) return false
        // A poll answer can be sent empty.
        return isPoll || isTextUploaded || !isAttachmentRemoved
    }

    fun mapRemoveAttachment(
        uiModel: OpenQuestionUiModel,
        attachment: Attachment
    ) = (uiModel as? OpenQuestionUiModel.Content)
        ?.run { mapRemoveAttachment(attachment) }
        ?: uiModel

    private fun OpenQuestionUiModel.Content.mapRemoveAttachment(
        attachmentToRemove: Attachment
    ) = copy(
        answerAttachments = answerAttachments.filter { it.id != attachmentToRemove.mediaId }
    ).copyWithNewSendSButtonState()

    fun mapAttachmentUpdate(
        uiModel: OpenQuestionUiModel,
        id: String,
        update: (AttachmentUiModel) -> AttachmentUiModel
    ) = (uiModel as? OpenQuestionUiModel.Content)
        ?.run { mapAttachmentUpdate(id, update) }
        ?: uiModel

    private fun OpenQuestionUiModel.Content.mapAttachmentUpdate(
        attachmentId: String,
        update: (AttachmentUiModel) -> AttachmentUiModel
    ) = copy(
        answerAttachments = answerAttachments.map {
            // Only entries whose id equals the given id are transformed. An unknown id leaves the
            // list as it was, though the send state is still recomputed.
            if (it.id == attachmentId) update(it) else it
        }
    ).copyWithNewSendSButtonState()

    fun mapUploadSuccess(
        uiModel: OpenQuestionUiModel,
        uploadSuccess: AnswerAttachmentUploadInteractor.Response.Success
    ): OpenQuestionUiModel = mapAttachmentUpdate(
        uiModel = uiModel,
        id = uploadSuccess.localAttachmentId
    ) {
        // Swaps the local placeholder id for the server mediaId, and 100 marks the upload as done
        // so it no longer blocks sending.
        it.copy(
            id = uploadSuccess.attachment.mediaId,
            uploadProgress = 100
        )
    }

    fun mapUploadFailure(
        uiModel: OpenQuestionUiModel,
        uploadFailure: AnswerAttachmentUploadInteractor.Response.Failure
    ): OpenQuestionUiModel = mapAttachmentUpdate(
        uiModel = uiModel,
        id = uploadFailure.localAttachmentId
    ) {
        // A null progress stops the failed item from counting as uploading, so the error alone
        // does not prevent sending.
        it.copy(
            uploadProgress = null,
            uploadError = Strings.get("attachment_upload_error")
        )
    }

    /**
     * Blocks editing and sending while the answer is in flight, but leaves the attachment
     * removable flags as they are.
     */
    fun mapAnswerSending(uiModel: OpenQuestionUiModel): OpenQuestionUiModel =
        (uiModel as? OpenQuestionUiModel.Content)
            ?.copy(
                isSendAnswerEnabled = false,
                canEditAnswer = false
            )
            ?: uiModel

    fun mapAnswerSent(uiModel: OpenQuestionUiModel): OpenQuestionUiModel {
        // Clearing the stored flag keeps the answer read-only after it has been sent.
        canEditAnswer = false
        return (uiModel as? OpenQuestionUiModel.Content)
            ?.let { content ->
                content.copy(
                    answerAttachments = content.answerAttachments.map {
                        // Attachments can no longer be removed once the answer has been sent.
                        it.copy(isRemovable = false)
                    },
                    isSendAnswerEnabled = false,
                    canEditAnswer = false
                )
            }
            ?: uiModel
    }
}
