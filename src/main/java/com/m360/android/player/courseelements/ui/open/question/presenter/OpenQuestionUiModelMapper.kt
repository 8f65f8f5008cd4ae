/*
 * Builds and updates the open-question screen's UI models from course-element, user, attachment
 * and upload responses. mapToContent and mapToUnavailable build the first model, and the other map
 * functions each return an updated copy of a Content model; any other model passes through them
 * unchanged. Each Content update reruns the send-button rule, which is enabled only when editing
 * is allowed and either the element is a poll or the answer is valid. The poll flag is mapper
 * state set by mapToContent, so it must run before the update functions for the rule to see the
 * current element.
 */
package com.m360.android.player.courseelements.ui.open.question.presenter

import com.m360.android.core.account.core.interactor.GetAccountUserInteractor
import com.m360.android.core.attachment.core.entity.Attachment
import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.core.user.ui.image.UserImageFactory
import com.m360.android.design.AttachmentUiModel
import com.m360.android.player.R
import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseelements.core.interactor.AnswerAttachmentUploadInteractor
import com.m360.android.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.android.player.courseelements.ui.decription.model.QuestionDescriptionAndMedia
import com.m360.android.player.courseelements.ui.decription.presenter.DescriptionAndMediaUiModelMapper
import com.m360.android.player.courseelements.ui.open.question.OpenQuestionContract
import javax.inject.Inject

class OpenQuestionUiModelMapper @Inject constructor(
    private val descriptionAndMediaMapper: DescriptionAndMediaUiModelMapper,
    private val attachmentsMapper: AttachmentUiModelMapper,
    private val userImageFactory: UserImageFactory,
    private val resourcesRepository: ResourcesRepository,
) {
    /**
     * Mapper-level state written by mapToContent and mapAnswerSent; the send-button rule reads the
     * Content model's own canEditAnswer, not this field.
     */
    private var canEditAnswer: Boolean = false
    /**
     * Read by the send-button rule, so a poll can be sent with no text or attachments.
     */
    private var isPoll: Boolean = false

    fun mapToContent(
        elementResponse: GetCourseElementInteractor.Response.Success,
        userResponse: GetAccountUserInteractor.Response,
    ): OpenQuestionContract.UiModel.Content {
        this@OpenQuestionUiModelMapper.isPoll = elementResponse.courseElement.isPoll()
        this@OpenQuestionUiModelMapper.canEditAnswer = elementResponse.canEditAnswer
        // Callers must pass a Success user response; any other Response subtype makes this cast
        // throw.
        return mapToContent(
            elementResponse = elementResponse,
            userResponse = userResponse as GetAccountUserInteractor.Response.Success,
        )
    }

    fun mapToUnavailable(
        response: GetCourseElementInteractor.Response.Success,
    ): OpenQuestionContract.UiModel.Unavailable {
        // The course element must be an open question, or the cast throws.
        val openQuestion = response.courseElement as CourseElementEntity.Question.Open
        return OpenQuestionContract.UiModel.Unavailable(
            question = openQuestion.question,
            descriptionAndMedia = getDescriptionAndMedia(openQuestion),
        )
    }

    private fun mapToContent(
        elementResponse: GetCourseElementInteractor.Response.Success,
        userResponse: GetAccountUserInteractor.Response.Success,
    ): OpenQuestionContract.UiModel.Content {
        val userId = userResponse.accountUser.id
        val openQuestion = elementResponse.courseElement as CourseElementEntity.Question.Open
        // A missing answer, or one whose content is not open-question content, gives null text and
        // an empty attachment list.
        val answer = elementResponse.userAnswer?.content as? AnswerEntity.Content.Open

        // MEDIAS mode turns text input off and TEXT mode turns file upload off; any other mode
        // enables both. The initial send state is overwritten by the send-button rule at the end.
        return OpenQuestionContract.UiModel.Content(
            question = openQuestion.question,
            descriptionAndMedia = getDescriptionAndMedia(openQuestion),
            authorImage = userImageFactory.getPortrait(userId),
            answerText = answer?.answer,
            answerAttachments = answer?.attachments?.map {
                // Existing attachments can be removed only while the answer is editable.
                attachmentsMapper.map(it, elementResponse.canEditAnswer)
            } ?: listOf(),
            isTextInputEnabled = openQuestion.openMode !in listOf(
                CourseElementEntity.Question.Open.OpenMode.MEDIAS,
            ),
            isFileUploadEnabled = openQuestion.openMode !in listOf(
                CourseElementEntity.Question.Open.OpenMode.TEXT,
            ),
            isSendAnswerEnabled = elementResponse.canEditAnswer,
            canEditAnswer = elementResponse.canEditAnswer,
        ).copyWithNewSendSButtonState()
    }

    private fun getDescriptionAndMedia(
        openQuestion: CourseElementEntity.Question.Open,
    ): QuestionDescriptionAndMedia? {
        return descriptionAndMediaMapper.map(
            openQuestion.description,
            openQuestion.linkedMediaId,
        )
    }

    fun mapNewAttachment(
        uiModel: OpenQuestionContract.UiModel,
        attachment: Attachment,
    ): OpenQuestionContract.UiModel {
        // The new attachment is appended, and its removable flag copies the model's canEditAnswer.
        return (uiModel as? OpenQuestionContract.UiModel.Content)?.let { content ->
            content.copy(
                answerAttachments = content.answerAttachments + attachmentsMapper.map(
                    attachment,
                    content.canEditAnswer,
                ),
            ).copyWithNewSendSButtonState()
        } ?: uiModel
    }

    fun mapNewText(
        uiModel: OpenQuestionContract.UiModel.Content,
        text: String,
    ): OpenQuestionContract.UiModel.Content {
        // The new text is stored even when empty; the send-button rule then decides whether
        // sending is allowed.
        return uiModel.copy(answerText = text).copyWithNewSendSButtonState()
    }

    /**
     * With canEditAnswer true, a non-poll with text "hi" and one attachment at progress 40 is
     * disabled, and it becomes enabled once that attachment reaches 100.
     */
    private fun OpenQuestionContract.UiModel.Content.copyWithNewSendSButtonState(): OpenQuestionContract.UiModel.Content {
        return copy(
            isSendAnswerEnabled = canEditAnswer && (isPoll || isAnswerValid()),
        )
    }

    // Valid when there is text or an attachment and every attachment has finished uploading
    private fun OpenQuestionContract.UiModel.Content.isAnswerValid(): Boolean {
        val isTextAnswerValid = !answerText.isNullOrEmpty()
        val isAttachmentValid = answerAttachments.isNotEmpty()
        // The text "" with one attachment at progress 100 is valid, while no text and no
        // attachments is invalid because all() is true only on an empty list.
        return answerAttachments.all { it.uploadProgress == 100 } &&
                (isTextAnswerValid || isAttachmentValid)
    }

    fun mapRemoveAttachment(
        uiModel: OpenQuestionContract.UiModel,
        attachment: Attachment,
    ): OpenQuestionContract.UiModel {
        // Matches on mediaId, which AttachmentUiModelMapper used as the UI id, so every entry with
        // that id is removed.
        return (uiModel as? OpenQuestionContract.UiModel.Content)?.let { content ->
            content.copy(answerAttachments = content.answerAttachments.filter { attachmentUiModel ->
                attachmentUiModel.id != attachment.mediaId
            }).copyWithNewSendSButtonState()
        } ?: uiModel
    }

    fun mapAttachmentUpdate(
        uiModel: OpenQuestionContract.UiModel,
        id: String,
        update: (AttachmentUiModel) -> AttachmentUiModel,
    ): OpenQuestionContract.UiModel {
        // The update is applied to every attachment whose id matches, and the send state is
        // recomputed because progress affects validity.
        return (uiModel as? OpenQuestionContract.UiModel.Content)?.let { content ->
            content.copy(answerAttachments = content.answerAttachments.map { attachmentUiModel ->
                if (attachmentUiModel.id == id) {
                    update(attachmentUiModel)
                } else {
                    attachmentUiModel
                }
            }).copyWithNewSendSButtonState()
        } ?: uiModel
    }

    fun mapUploadSuccess(
        uiModel: OpenQuestionContract.UiModel,
        uploadSuccess: AnswerAttachmentUploadInteractor.Response.Success,
    ): OpenQuestionContract.UiModel {
        return mapAttachmentUpdate(
            uiModel,
            uploadSuccess.localAttachmentId,
        ) {
            // Progress 100 is the value the validity check needs for a finished upload.
            it.copy(uploadProgress = 100)
        }
    }

    fun mapUploadFailure(
        uiModel: OpenQuestionContract.UiModel,
        uploadFailure: AnswerAttachmentUploadInteractor.Response.Failure,
    ): OpenQuestionContract.UiModel {
        // Clearing the progress keeps the attachment in the list but makes the answer invalid, so
        // sending stays off until the attachment is removed, unless the element is a poll.
        return mapAttachmentUpdate(uiModel, uploadFailure.localAttachmentId) {
            it.copy(
                uploadProgress = null,
                uploadError = resourcesRepository.getString(
                    R.string.attachment_upload_error,
                ),
            )
        }
    }

    fun mapAnswerSent(
        uiModel: OpenQuestionContract.UiModel
    ): OpenQuestionContract.UiModel {
        // Sending locks the answer: attachments can no longer be removed and send is disabled
        // without rerunning the send-button rule.
        canEditAnswer = false
        return (uiModel as? OpenQuestionContract.UiModel.Content)?.let { content ->
            content.copy(
                answerAttachments = content.answerAttachments.map {
                    it.copy(isRemovable = false)
                },
                isSendAnswerEnabled = false,
                canEditAnswer = false,
            )
        } ?: uiModel
    }
}
