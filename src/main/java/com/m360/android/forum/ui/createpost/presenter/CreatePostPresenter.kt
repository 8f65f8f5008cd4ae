/*
 * Drives a screen for writing a forum post or reply. It loads the user's groups and image, tracks
 * the selected group, the text and one attachment, and shows the screen through a content UI
 * model. Every change to that model goes to the view only when it differs from the previous one.
 * Work runs in coroutines on uiScope, so start must be called first: params and initJob are
 * lateinit, and group changes and attachment picks wait for initJob. Mentions are checked against
 * the selected group, attachments upload as soon as they are picked, and publishing sends a post
 * or reply request.
 */
package com.m360.android.forum.ui.createpost.presenter

import com.m360.android.core.group.core.entity.Group
import com.m360.android.core.upload.core.entity.UploadError
import com.m360.android.core.upload.interactor.PostAttachmentUploadInteractor
import com.m360.android.design.AttachmentUiModel
import com.m360.android.forum.core.entity.Mention
import com.m360.android.forum.core.entity.Suggestion
import com.m360.android.forum.core.entity.SuggestionContext
import com.m360.android.forum.core.interactor.LoadCreatePostInteractor
import com.m360.android.forum.core.interactor.LoadMentionSuggestionsInteractor
import com.m360.android.forum.core.interactor.PublishPostInteractor
import com.m360.android.forum.core.interactor.PublishReplyInteractor
import com.m360.android.forum.core.interactor.UpdateMentionGroupInteractor
import com.m360.android.forum.data.api.entity.ApiPostCollectionType
import com.m360.android.forum.ui.createpost.CreatePostContract
import com.m360.android.forum.ui.createpost.model.Attachment
import com.m360.android.forum.ui.createpost.model.CreatePostParams
import com.m360.android.forum.ui.createpost.model.CreatePostState
import com.m360.android.forum.ui.createpost.model.CreatePostUiModel
import com.m360.android.forum.ui.createpost.model.MentionUiModel

import javax.inject.Inject

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class CreatePostPresenter @Inject internal constructor(
    private val view: CreatePostContract.View,
    private val uiScope: CoroutineScope,
    private val uiModelMapper: CreatePostUiModelMapper,
    private val createPostLoader: LoadCreatePostInteractor,
    private val mentionSuggestionsLoader: LoadMentionSuggestionsInteractor,
    private val mentionGroupUpdater: UpdateMentionGroupInteractor,
    private val uploader: PostAttachmentUploadInteractor,
    private val postPublisher: PublishPostInteractor,
    private val replyPublisher: PublishReplyInteractor,
) : CreatePostContract.Presenter {

    /**
     * Set in start and read by the request builders and getTargetId, so no other entry point may
     * run before start.
     */
    private lateinit var params: CreatePostParams
    /**
     * Every screen update goes through this property; the observer calls view.setUiModel only when
     * the new model is not equal to the old one.
     */
    private var contentUiModel: CreatePostUiModel.Content by Delegates.observable(
        CreatePostUiModel.Content()
    ) { _, old, new ->
        if (old != new) {
            view.setUiModel(new)
        }
    }

    /**
     * Holds the picked file; its id stays null until the upload returns a media id, and
     * isPublishEnabled relies on that.
     */
    private var attachment: Attachment? = null

    /**
     * Assigned from restored state or, failing that, from the first loaded group; state returns
     * null while it is unset.
     */
    private lateinit var selectedGroupId: String
    /**
     * Starts true and is cleared the first time a better group is applied, so later mention picks
     * keep the user's group.
     */
    override var canUpdateBestGroup = true
    private var content: String? = null

    private lateinit var groups: List<Group>

    /**
     * Waited on by onGroupChanged and onAttachmentPicked; a failed load cancels it, which
     * onGroupChanged checks after joining.
     */
    private lateinit var initJob: Job
    private var uploadJob: Job? = null
    /**
     * Ids the mention-group interactor reported as disabled; used both to mark suggestions and to
     * flag mentions already in the text.
     */
    private var disabledMentionIds = emptyList<String>()

    /**
     * Returns a snapshot only after a group id is known, so a restore before loading finishes
     * starts from scratch.
     */
    override val state: CreatePostState?
        get() = if (::selectedGroupId.isInitialized) CreatePostState(selectedGroupId, content, attachment) else null

    override fun start(
        params: CreatePostParams,
        state: CreatePostState?,
    ) {
        this.params = params

        initJob = uiScope.launch {
            // Restored values are applied first so that init keeps a restored group instead of
            // picking the first one.
            state?.selectedGroupId?.let { selectedGroupId = it }
            content = state?.content
            attachment = state?.attachment
            // A target id is sent as the group only for GROUPS collections; for any other type
            // targetGroupId is null.
            val request = LoadCreatePostInteractor.Request(
                targetGroupId = params.targetId.takeIf { params.collectionType == ApiPostCollectionType.GROUPS },
            )
            view.setUiModel(CreatePostUiModel.Loading)

            when (val response = createPostLoader.load(request)) {
                is LoadCreatePostInteractor.Response.Success -> init(response)
                else -> {
                    view.setUiModel(CreatePostUiModel.Error)
                    // Cancels initJob itself, so a later onGroupChanged returns after join instead
                    // of touching uninitialised groups.
                    cancel()
                }
            }
        }
    }

    private fun init(response: LoadCreatePostInteractor.Response.Success) {
        groups = response.groups

        // Requires at least one loaded group here, since first() throws on an empty list.
        if (!::selectedGroupId.isInitialized) {
            val firstGroup = response.groups.first()
            selectedGroupId = firstGroup.id
        }

        // Throws if a restored group id is not among the loaded groups.
        val selectedGroup = response.groups.first { it.id == selectedGroupId }

        // The view shows Loading here, so a model equal to the current one, which the observable
        // would skip, is pushed directly.
        contentUiModel = CreatePostUiModel.Content(
            userImage = response.userImage,
            groupName = selectedGroup.name,
            attachment = attachment?.let(uiModelMapper::getAttachment),
            isPublishEnabled = isPublishEnabled(),
        ).also { if (it == contentUiModel) view.setUiModel(it) }

        // A restored attachment without a media id never finished uploading, so its upload starts
        // again.
        attachment?.takeIf { it.id == null }?.let(::uploadAttachment)
    }

    private fun setNewAttachment(attachment: AttachmentUiModel?) {
        contentUiModel = contentUiModel.copy(
            attachment = attachment,
            isPublishEnabled = isPublishEnabled()
        )
    }

    // Publishing waits for a picked attachment to finish uploading
    private fun isPublishEnabled() =
        !(attachment != null && attachment?.id == null) && (content?.isNotEmpty() == true || attachment != null)

    override fun onContentChanged(content: String) {
        this.content = content
        // Example: with no attachment, typing "a" enables publish and clearing back to "" disables
        // it again.
        contentUiModel = contentUiModel.copy(isPublishEnabled = isPublishEnabled())
    }

    override fun onPossibleMentionStarted(word: String) {
        uiScope.launch {
            val context = SuggestionContext(
                targetId = getTargetId(),
                targetCollection = params.collectionType,
                courseId = params.courseId,
                programSessionId = params.programId,
            )
            // Suggestions are scoped by target, collection, course and program so they match where
            // the post goes; a failure leaves the current suggestions unchanged.
            when (val response = mentionSuggestionsLoader.load(LoadMentionSuggestionsInteractor.Request(word, context))) {
                is LoadMentionSuggestionsInteractor.Response.Success -> showSuggestions(response.suggestions)
                LoadMentionSuggestionsInteractor.Response.Failure -> Unit
            }
        }
    }

    private fun showSuggestions(suggestions: List<Suggestion>) {
        contentUiModel = contentUiModel.copy(
            mentionSuggestions = uiModelMapper.getSuggestions(suggestions, disabledMentionIds),
        )
    }

    /**
     * Clears the suggestion list before the view inserts the mention, then asks whether this
     * mention may change the group.
     */
    override fun onMentionSuggestionSelected(suggestion: MentionUiModel) {
        contentUiModel = contentUiModel.copy(mentionSuggestions = null)
        view.addMention(suggestion)
        // Passing true allows a best-group switch, which still needs canUpdateBestGroup to be
        // true.
        fetchBetterGroupIfNeededAndUpdateMentionEnabling(true)
    }

    override fun onMentionSuggestionHidden() {
        contentUiModel = contentUiModel.copy(mentionSuggestions = null)
    }

    override fun onChangeGroup() {
        // Asking only makes sense with at least two groups, and only once loading has filled
        // groups.
        if (::groups.isInitialized && groups.size > 1) {
            view.askForGroup(groups, selectedGroupId)
        }
    }

    override fun onGroupChanged(groupId: String) {
        uiScope.launch {
            // Waits for loading so that groups is initialised; an id that is not in groups leaves
            // the group name empty.
            initJob.join()
            if (initJob.isCancelled) return@launch

            selectedGroupId = groupId
            val group = groups.firstOrNull { it.id == selectedGroupId }
            contentUiModel = contentUiModel.copy(groupName = group?.name ?: "")
            // Passes false so that a manual group choice is never replaced by a best group; only
            // the disabled mentions are refreshed.
            fetchBetterGroupIfNeededAndUpdateMentionEnabling(false)
        }
    }

    private fun fetchBetterGroupIfNeededAndUpdateMentionEnabling(shouldUpdateBetterGroup: Boolean) {
        uiScope.launch {
            // Any response other than Success is ignored, leaving the previous disabled ids and
            // group in place.
            val updateBestGroup = shouldUpdateBetterGroup && canUpdateBestGroup
            val request = getUpdateMentionGroupRequest(updateBestGroup)

            when (val response = mentionGroupUpdater.load(request)) {
                is UpdateMentionGroupInteractor.Response.Success -> {
                    if (updateBestGroup) {
                        updateBetterGroup(response.betterGroupId)
                    }
                    // Stored before updateMentionEnabling, which reads it for every mention
                    // currently in the view.
                    disabledMentionIds = response.disabledMentionIds

                    updateMentionEnabling()
                }
                else -> Unit
            }
        }
    }

    private fun getUpdateMentionGroupRequest(shouldUpdateBetterGroup: Boolean): UpdateMentionGroupInteractor.Request {
        // Splits the view's mentions by isGroup; for example, user a and group g give
        // userMentionIds [a] and groupMentionIds [g].
        val (groupIds, ids) = view.mentions.partition { it.isGroup }
        return UpdateMentionGroupInteractor.Request(
            bestGroupId = selectedGroupId,
            shouldUpdateBestGroup = shouldUpdateBetterGroup,
            userMentionIds = ids.map(Mention::id),
            groupMentionIds = groupIds.map(Mention::id),
        )
    }

    private fun updateBetterGroup(betterGroupId: String?) {
        // A null id, or one not among the loaded groups, leaves the selection and
        // canUpdateBestGroup unchanged.
        val betterGroup = groups.firstOrNull { it.id == betterGroupId } ?: return
        // We set it to false to prevent other mention selection calling this logic again
        canUpdateBestGroup = false
        selectedGroupId = betterGroup.id
        contentUiModel = contentUiModel.copy(groupName = betterGroup.name)
    }

    private fun updateMentionEnabling() {
        // Each value is true when the mention id is in disabledMentionIds; the view is updated
        // only for mentions whose disabled flag differs from that value.
        val containErrors = view.mentions.map { mention ->
            val enabled = disabledMentionIds.contains(mention.id)
            if (mention.disabled != enabled) {
                view.updateMentionEnabling(mention.id, enabled)
            }
            enabled
        }.any { it }
        // Any flagged mention shows the disabled-mention error; when none is flagged the error is
        // cleared, including any other error shown at that point.
        contentUiModel = contentUiModel.copy(
            error = if (containErrors) uiModelMapper.getDisabledMentionError() else null
        )
    }

    override fun onAttachmentPermissionDenied() {
        contentUiModel = contentUiModel.copy(error = uiModelMapper.getPermissionError())
    }

    override fun onAttachmentPicked(filePath: String) {
        uiScope.launch {
            // Waits for loading so that a restored attachment handled by init cannot race with the
            // new one; the new file starts with no media id.
            initJob.join()
            val newAttachment = Attachment(null, filePath)
            this@CreatePostPresenter.attachment = newAttachment
            uploadAttachment(newAttachment)
        }
    }

    private fun uploadAttachment(attachment: Attachment) {
        // Stops any earlier upload in both the interactor and its coroutine, so only the latest
        // file reports progress and results.
        uploader.cancel()
        uploadJob?.cancel()
        // Shows the file at progress 0 and disables publishing because the attachment has no id
        // yet.
        setNewAttachment(uiModelMapper.getAttachment(attachment).copy(uploadProgress = 0))

        // Progress only updates the attachment already shown; if it was removed, the copy keeps it
        // null.
        val progressListener = object : PostAttachmentUploadInteractor.ProgressListener {
            override fun onUploadProgress(progress: Int) {
                contentUiModel = contentUiModel.copy(
                    attachment = contentUiModel.attachment?.copy(uploadProgress = progress)
                )
            }
        }

        uploadJob = uiScope.launch {
            val request = PostAttachmentUploadInteractor.Request(filePath = attachment.filePath)
            when (val response = uploader.upload(request, progressListener)) {
                is PostAttachmentUploadInteractor.Response.Success -> onAttachmentUploaded(response.mediaId)
                is PostAttachmentUploadInteractor.Response.Failure -> onAttachmentUploadFailed(response.error)
                // A null response changes nothing, so the attachment stays shown with its last
                // progress.
                null -> Unit
            }
        }
    }

    private fun onAttachmentUploaded(mediaId: String) {
        // Setting the id is what lets isPublishEnabled return true with an attachment, as in an
        // empty text with media id m1.
        attachment = attachment?.copy(id = mediaId)
        setNewAttachment(
            contentUiModel.attachment?.copy(
                id = mediaId,
                uploadProgress = 100
            )
        )
    }

    private fun onAttachmentUploadFailed(uploadError: UploadError) {
        // A cancelled upload drops the attachment completely. Other errors keep it without an id,
        // which keeps publishing disabled and leaves onRetryAttachmentUpload something to resend.
        val attachmentUiModel = if (uploadError == UploadError.CANCELLED) {
            attachment = null
            null
        } else {
            contentUiModel.attachment?.copy(uploadProgress = null, uploadError = uiModelMapper.getUploadError())
        }
        setNewAttachment(attachmentUiModel)
    }

    override fun onRemoveAttachment() {
        // Cancels the upload before clearing, so a finished upload cannot attach a media id to a
        // file the user removed.
        uploader.cancel()
        attachment = null
        setNewAttachment(null)
    }

    override fun onRetryAttachmentUpload() {
        // Uploads the same file path again; this does nothing when no attachment is held.
        attachment?.let(::uploadAttachment)
    }

    override fun onPublishComment(
        content: String,
        mentions: List<Mention>,
    ) {
        uiScope.launch {
            // Disables publishing while the request runs; afterwards it is re-enabled whatever the
            // response, and a failure shows the publish error.
            contentUiModel = contentUiModel.copy(
                isPublishEnabled = false,
                isPublishing = true,
            )

            val request = createPublishPostRequest(content, mentions)

            val response = postPublisher.publish(request)
            contentUiModel = contentUiModel.copy(
                isPublishEnabled = true,
                isPublishing = false,
            )
            when (response) {
                is PublishPostInteractor.Response.Success -> {
                    // Reports the media id held when the response arrives together with the sent
                    // text and mentions.
                    view.setPostPublished(response.postId, content, mentions, attachment?.id)
                }
                PublishPostInteractor.Response.Failure -> {
                    contentUiModel = contentUiModel.copy(
                        error = uiModelMapper.getPublishError(),
                    )
                }
                null -> Unit
            }
        }
    }

    private fun createPublishPostRequest(
        content: String,
        mentions: List<Mention>
    ) = PublishPostInteractor.Request(
        collectionType = params.collectionType,
        targetId = getTargetId(),
        courseId = params.courseId,
        programId = params.programId,
        groupId = selectedGroupId,
        message = content,
        attachmentId = attachment?.id,
        mentions = mentions,
    )

    override fun onPublishReply(
        repliedPostId: String,
        content: String,
        mentions: List<Mention>,
    ) {
        uiScope.launch {
            // Follows the same publishing sequence as onPublishComment, but the request carries
            // the replied post id instead of target, course, program and group.
            contentUiModel = contentUiModel.copy(
                isPublishEnabled = false,
                isPublishing = true,
            )

            val request = createPublishReplyRequest(repliedPostId, content, mentions)

            val response = replyPublisher.publish(request)
            contentUiModel = contentUiModel.copy(
                isPublishEnabled = true,
                isPublishing = false,
            )
            when (response) {
                is PublishReplyInteractor.Response.Success -> {
                    view.setReplyPublished(
                        repliedPostId = repliedPostId,
                        replyId = response.replyId,
                        content = content,
                        mentions = mentions,
                        attachmentId = attachment?.id,
                    )
                }
                PublishReplyInteractor.Response.Failure -> {
                    contentUiModel = contentUiModel.copy(
                        error = uiModelMapper.getPublishError(),
                    )
                }
                null -> Unit
            }
        }
    }

    private fun createPublishReplyRequest(
        repliedPostId: String,
        content: String,
        mentions: List<Mention>
    ) = PublishReplyInteractor.Request(
        collectionType = params.collectionType,
        repliedPostId = repliedPostId,
        message = content,
        attachmentId = attachment?.id,
        mentions = mentions,
    )

    override fun refresh() {
        // Runs the whole load again with the stored params and starts a new initJob.
        start(params)
    }

    /**
     * Uses the selected group as the target when params give none, for both suggestions and post
     * requests.
     */
    private fun getTargetId() = params.targetId ?: selectedGroupId
}
