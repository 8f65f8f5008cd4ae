/*
 * Drives the screen for writing a forum post or a reply. start loads the user and the selectable
 * groups, then fills a Content state that every later event edits through updateContentUiModel.
 * Events arrive in this order of concern: text edits keep mention ranges in step with the text,
 * mention searches fill a suggestion list, and a picked file is uploaded before publishing is
 * allowed. Publishing may come back needing confirmation, and the confirmation handlers send it
 * again with skipConfirmation set. start must run first, because most handlers read the lateinit
 * params, groups or selectedGroupId.
 */
package com.m360.mobile.forum.ui.createpost.presenter

import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.design.AttachmentUiModel
import com.m360.mobile.forum.core.entity.Mention
import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.forum.core.entity.SuggestionContext
import com.m360.mobile.forum.core.interactor.LoadCreatePostInteractor
import com.m360.mobile.forum.core.interactor.LoadMentionSuggestionsInteractor
import com.m360.mobile.forum.core.interactor.PublishPostInteractor
import com.m360.mobile.forum.core.interactor.PublishReplyInteractor
import com.m360.mobile.forum.core.interactor.UpdateMentionGroupInteractor
import com.m360.mobile.forum.ui.createpost.model.Attachment
import com.m360.mobile.forum.ui.createpost.model.CreatePostNavigation
import com.m360.mobile.forum.ui.createpost.model.CreatePostParams
import com.m360.mobile.forum.ui.createpost.model.CreatePostUiModel
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.interactor.UploadInteractor
import com.m360.mobile.pin.core.model.canUserManagePinnedPost
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.log.report
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * All coroutines run in uiScope, and they write the same mutable fields that the public handlers
 * write.
 */
class CreatePostPresenter(
    private val uiScope: CoroutineScope,
    internal val uiModelMapper: CreatePostUiModelMapper,
    private val messageToHtmlFormatter: CreatePostMessageToHtmlFormatter,
    internal val createPostLoader: LoadCreatePostInteractor,
    private val mentionSuggestionsLoader: LoadMentionSuggestionsInteractor,
    internal val mentionGroupUpdater: UpdateMentionGroupInteractor,
    internal val uploader: UploadInteractor,
    private val courseRepository: CourseRepository,
    private val localeRepository: LocaleRepository,
    private val postPublisher: PublishPostInteractor,
    private val replyPublisher: PublishReplyInteractor,
) {

    /**
     * Names the post being replied to; the reply request and the ReplyPublished navigation may use
     * different ids.
     */
    data class AnswerablePost(val originalPostId: Id<Post>, val answerablePostId: Id<Post>? = null) {
        /**
         * Example: AnswerablePost(A, B) answers B, while AnswerablePost(A) answers A; navigation
         * reports A in both cases.
         */
        internal fun postIdForAnswer(): Id<Post> {
            return answerablePostId ?: originalPostId
        }
    }

    /**
     * Set by start; reading it earlier throws UninitializedPropertyAccessException, so refresh and
     * publishing need start to have run.
     */
    private lateinit var params: CreatePostParams

    /**
     * Replaced on every start; onAttachmentPicked joins it without checking that it is
     * initialized.
     */
    private lateinit var initJob: Job

    /**
     * Replaced after each successful mention-group update; used both to filter suggestions and to
     * flag existing mentions.
     */
    internal var disabledMentionIds: List<String> = emptyList()
    private lateinit var groups: List<Group>
    /**
     * Taken from the best group only on the first successful init, so a refresh keeps the user's
     * choice; changed later by onGroupChanged or updateBetterGroup.
     */
    internal lateinit var selectedGroupId: Id<IGroup>
    private lateinit var userId: Id<IUser>
    /**
     * Forced back to false whenever getPinAuthorization finds the selected group unpinnable.
     */
    private var isPinned: Boolean = false
    /**
     * Cleared after the first automatic group switch, so later mentions cannot move the post to
     * another group again.
     */
    var canUpdateBestGroup: Boolean = true

    /**
     * Plain copy of the message text; isPublishEnabled reads it and onTextUpdate rebuilds from it.
     */
    private var content: String = ""

    private var cursorPosition: Int = 0
    /**
     * One-shot flag: the next onPossibleMentionStarted call consumes it and runs no search.
     */
    private var suggestionSearchWasCancelled: Boolean = false

    /**
     * The id stays null until upload succeeds; a non-null attachment with a null id counts as
     * uploading.
     */
    private var attachment: Attachment? = null
    /**
     * Cancelled before any new upload and on removal, so one upload job is kept.
     */
    private var uploadJob: Job? = null

    internal val _uiModel = MutableStateFlow<CreatePostUiModel>(CreatePostUiModel.Loading)
    val uiModel: KmpStateFlow<CreatePostUiModel> = KmpStateFlow(_uiModel)

    /**
     * No replay: an event emitted while nothing collects is lost, and emit suspends while
     * collectors are slow.
     */
    private val _navigation = MutableSharedFlow<CreatePostNavigation>()
    val navigation: KmpFlow<CreatePostNavigation> = KmpFlow(_navigation)

    /**
     * Hard cast: throws ClassCastException unless the state is Content; null suggestions count as
     * 0.
     */
    private fun getCurrentSuggestionCount(): Int = (_uiModel.value as CreatePostUiModel.Content).mentionSuggestions?.size ?: 0

    /**
     * Hard cast like the one above.
     */
    private fun getCurrentMessageText(): String = (_uiModel.value as CreatePostUiModel.Content).message.text

    fun start(params: CreatePostParams) {
        this.params = params

        initJob = uiScope.launch {
            // The groups loader gets a target id only for the Groups collection; other collections
            // send null.
            val request = LoadCreatePostInteractor.Request(params.targetId.takeIf { params.collectionType == PostCollectionType.Groups })
            val response = createPostLoader.load(request)
            when (response) {
                is LoadCreatePostInteractor.Response.Success -> init(request, response)

                is LoadCreatePostInteractor.Response.Failure -> {
                    // Failure replaces whatever state was shown with the mapped error state.
                    _uiModel.value = uiModelMapper.mapError(response.error)
                }
            }
        }
    }

    /**
     * Runs the load again with the same params; the kept message, selectedGroupId and attachment
     * survive, because init reuses them.
     */
    fun refresh() {
        start(params)
    }

    internal fun init(request: LoadCreatePostInteractor.Request, response: LoadCreatePostInteractor.Response.Success) {
        this.groups = response.groups
        this.userId = response.userId

        // Null when no group was chosen and no best group came back, or when the chosen id is not
        // in the new group list.
        val group = initSelectedGroup(response.bestGroup)

        if (group == null) {
            val e = IllegalStateException("No groups returned : $request -> $response")
            e.report()
            _uiModel.value = uiModelMapper.mapError(e.toM360Error())
            return
        }

        // Rebuilds the UI model for a file picked earlier, for example before a refresh.
        val attachment = attachment?.let { uiModelMapper.getAttachment(it) }

        // The previous Content message is carried over, so a refresh does not wipe typed text; the
        // first load starts Empty.
        _uiModel.value = CreatePostUiModel.Content(
            userImage = uiModelMapper.getUserImage(response.userId),
            message = (_uiModel.value as? CreatePostUiModel.Content)?.message ?: CreatePostUiModel.Message.Empty,
            groupName = group.name,
            attachment = attachment,
            isPublishEnabled = isPublishEnabled(),
            isPinnable = getPinAuthorization(group),
            isGroupSelectionVisible = params.collectionType != PostCollectionType.Responses,
            isTemplatesButtonVisible = params.templatesQuestionId != null,
        )

        // An attachment without a media id never finished uploading, so it is uploaded again here.
        if (this.attachment?.id == null) {
            this.attachment?.let { nonNullAttachment -> uploadAttachment(nonNullAttachment) }
        }
    }

    private fun initSelectedGroup(bestGroup: Group?): Group? {
        if (!this::selectedGroupId.isInitialized) {
            // Returns null before assigning, leaving selectedGroupId uninitialized when there is
            // no best group.
            selectedGroupId = bestGroup?.id ?: return null
        }
        return groups.find { it.id == selectedGroupId }
    }

    /**
     * Callers must update the attachment field first, because isPublishEnabled reads that field
     * and not the argument.
     */
    private fun setNewAttachment(attachment: AttachmentUiModel?) {
        updateContentUiModel {
            it.copy(attachment = attachment, isPublishEnabled = isPublishEnabled())
        }
    }

    /**
     * Examples: empty text and no file gives false; a file with a null id gives false (uploading
     * or failed); a file with an id and empty text gives true.
     */
    private fun isPublishEnabled(): Boolean {
        val isUploading = attachment?.id == null && attachment != null
        val messageIsEmpty = content.isEmpty() && attachment == null
        return !(isUploading || messageIsEmpty)
    }

    // region Message Composition

    fun onMessageChanged(message: CreatePostUiModel.Message) {
        // content is set before the update, so isPublishEnabled sees the new text.
        content = message.text
        updateContentUiModel { it.copy(message = message, isPublishEnabled = isPublishEnabled()) }
    }

    /**
     * content and the stored mentions are treated as the old text: selectionStart until
     * selectionEnd is the replaced span and addedText is inserted. newText is compared only to
     * skip a no-op call, and the new text is rebuilt from content.
     */
    fun onTextUpdate(newText: String, selectionStart: Int, selectionEnd: Int, addedText: String) {
        if (newText == content) return

        // Empty when selectionStart equals selectionEnd, which is a pure insertion.
        val changedRange = selectionStart until selectionEnd
        var newMentions = getContentUiModel().message.mentions
        var newText = content


        // Deletions

        var intersectingMentions = newMentions.filter { changedRange.intersects(it.range) }

        // Adjust mentions & text for deleted characters outside of mentions.
        val deletedIndices = changedRange.filter { i -> newMentions.none { i in it.range } }
        // Removes one character at a time from the highest index down, so the indices still
        // waiting in the list stay valid.
        deletedIndices.sortedByDescending { it }.forEach { i ->
            newMentions = newMentions.shiftIndexes(-1, i)
            intersectingMentions = intersectingMentions.shiftIndexes(-1, i)
            // Any mention touched by the span is dropped whole below, never partly cut.
            newText = newText.removeRange(i..i)
        }


        // Deleting intersection of old mentions and selection

        intersectingMentions.sortedByDescending { it.range.first }.forEach { intersectingMention ->
            // Descending order allows us to delete several mentions
            // without having to recalculate indices
            newText = newText.removeRange(intersectingMention.range)
            // Example: "Hi Ann!" with mention 3..5 and span 4 until 5 with addedText "": no plain
            // characters are deleted, "Ann" is removed to give "Hi !", and insertion starts at 3,
            // because 4 lies in 3..5.
            newMentions = newMentions.removeMention(intersectingMention)
        }


        // Insertions

        // If the change starts inside a deleted mention, the text is inserted where that mention started
        val insertionStart = intersectingMentions.find { changedRange.first in it.range }?.range?.first
            ?: changedRange.first

        // Inserts addedText only; the span was already removed above.
        newText = newText.replaceRange(insertionStart until insertionStart, addedText)
        // Mentions are moved by the inserted length relative to insertionStart.
        newMentions = newMentions.shiftIndexes(addedText.length, insertionStart)


        // Sets new state

        content = newText

        // The cursor lands after the insertion: insertionStart 3 with addedText "ab" puts it at 5.
        updateContentUiModel {
            it.copy(
                message = it.message.copy(
                    text = newText,
                    mentions = newMentions,
                    cursorPosition = insertionStart + addedText.length
                ),
                isPublishEnabled = isPublishEnabled()
            )
        }
    }

    // endregion

    // region Mentions

    fun onPossibleMentionStarted(word: String, cursorPosition: Int) {
        // Skips exactly one search after cancelSuggestionSearchIfNeed removed a space.
        if (suggestionSearchWasCancelled) {
            suggestionSearchWasCancelled = false
            return
        }

        // Kept for onMentionSuggestionSelected, which uses it as the end of the query text.
        this.cursorPosition = cursorPosition

        uiScope.launch {
            // targetId falls back to the selected group id when params has none.
            val request = LoadMentionSuggestionsInteractor.Request(
                word = word,
                suggestionContext = SuggestionContext(
                    targetId = getTargetId(),
                    targetCollection = params.collectionType,
                    courseId = params.courseId
                )
            )
            val response = mentionSuggestionsLoader.load(request)
            when (response) {
                is LoadMentionSuggestionsInteractor.Response.Success -> {
                    // Uses the cursor captured when this search started, not the field, which a
                    // later search may have changed.
                    showSuggestions(response, cursorPosition)
                }

                is LoadMentionSuggestionsInteractor.Response.Failure -> Unit
            }
        }
    }

    /**
     * The cancel check runs before the update, so getCurrentSuggestionCount still sees the
     * previous list.
     */
    private fun showSuggestions(response: LoadMentionSuggestionsInteractor.Response.Success, cursorPosition: Int) {
        val suggestions = uiModelMapper.getSuggestions(
            companyId = response.companyId,
            suggestions = response.suggestions,
            disabledMentionIds = disabledMentionIds
        )
        cancelSuggestionSearchIfNeed(getCurrentMessageText(), suggestions, cursorPosition)
        updateContentUiModel { it.copy(mentionSuggestions = suggestions) }
    }

    /**
     * Example: text "Hi  " with cursor 4, three suggestions showing and a null new list: removes
     * index 3 to give "Hi ", puts the cursor at 3 and sets the skip flag.
     */
    private fun cancelSuggestionSearchIfNeed(
        messageText: String,
        newMentionSuggestions: List<CreatePostUiModel.MentionSuggestion>?,
        cursorPosition: Int
    ) {
        // Guards substring against a cursor beyond the current text, which is possible because the
        // search finished later.
        if (cursorPosition > messageText.length) {
            return
        }

        val shouldCancelSuggestion = getCurrentSuggestionCount() > 0 && newMentionSuggestions == null
        val isDoubleSpaceBeforeCursor = messageText.substring(0, cursorPosition).endsWith("  ")
        if (shouldCancelSuggestion && isDoubleSpaceBeforeCursor) {
            val position = cursorPosition - 1
            val newText = messageText.removeRange(position, cursorPosition)
            suggestionSearchWasCancelled = true

            val oldMessageModel = getContentUiModel().message
            onMessageChanged(
                CreatePostUiModel.Message(newText, oldMessageModel.mentions, position)
            )
        }
    }

    fun onMentionSuggestionSelected(suggestion: CreatePostUiModel.MentionSuggestion) {
        val cursorPosition = cursorPosition

        // Searches backward from the cursor for the "@" that starts the query.
        val mentionStart = getContentUiModel().message.text.lastIndexOf("@", cursorPosition)

        // Without an "@" before the cursor, the selection is ignored.
        if (mentionStart == -1) return

        val mentionTextToBePlaced = "${suggestion.name} "
        val newMention = suggestion.toMention(range = IntRange(mentionStart, mentionStart + suggestion.name.length - 1))

        val oldText = getContentUiModel().message.text
        // Example: "Hi @an" with cursor 6 and name "Ann" gives mentionStart 3, text "Hi Ann ",
        // mention range 3..5, and cursor 5 + 2 = 7, after the space. The shift offset is 3 + 4 - 3
        // - 6 = -2, and adding the name length 3 gives a net +1: "@an" (3 characters) became "Ann
        // " (4 characters).
        val newText = oldText.replaceRange(mentionStart, cursorPosition, mentionTextToBePlaced)

        val oldMentions = getContentUiModel().message.mentions
        // Mentions after the cursor shift by the placed name plus space, minus the removed query
        // text. addMention adds the name's length, so only the rest is shifted here.
        val newMentions = oldMentions
            .shiftIndexes(offset = mentionStart + mentionTextToBePlaced.length - suggestion.name.length - cursorPosition, cursorPosition = cursorPosition)
            .addMention(newMention)

        // isPublishEnabled is not recomputed here; the text is not empty after a selection anyway.
        this.content = newText

        updateContentUiModel {
            it.copy(
                message = it.message.copy(
                    text = newText,
                    mentions = newMentions,
                    cursorPosition = newMention.range.last + 2
                ),
                mentionSuggestions = null
            )
        }

        // A new mention may make another group a better fit, so a group switch is allowed.
        fetchBetterGroupIfNeededAndUpdateMentionEnabling(shouldUpdateBetterGroup = true)
    }

    fun onMentionSuggestionHidden() {
        updateContentUiModel { it.copy(mentionSuggestions = null) }
    }

    /**
     * Failures are ignored, which keeps the current group and disabled ids.
     */
    private fun fetchBetterGroupIfNeededAndUpdateMentionEnabling(shouldUpdateBetterGroup: Boolean) {
        uiScope.launch {
            val request = getUpdateMentionGroupRequest(shouldUpdateBetterGroup)
            val response = mentionGroupUpdater.load(request)
            when (response) {
                is UpdateMentionGroupInteractor.Response.Success -> {
                    // Switches only when the caller allows it, no switch has happened yet, and the
                    // suggested id differs from the current one.
                    val groupId = response.betterGroupId
                        .takeIf { shouldUpdateBetterGroup && canUpdateBestGroup && it != selectedGroupId }
                    if (groupId != null) {
                        updateBetterGroup(groupId)
                    }
                    // Disabled ids are replaced even when the group does not change.
                    this@CreatePostPresenter.disabledMentionIds = response.disabledMentionIds
                    updateMentionEnabling()
                }

                is UpdateMentionGroupInteractor.Response.Failure -> Unit
            }
        }
    }

    /**
     * Splits the mentions into group ids and user ids for the request.
     */
    internal fun getUpdateMentionGroupRequest(shouldUpdateBetterGroup: Boolean): UpdateMentionGroupInteractor.Request {
        val (groupMentions, userMentions) = getContentUiModel().message.mentions.partition { mention -> mention.isGroup }
        return UpdateMentionGroupInteractor.Request(
            bestGroupId = selectedGroupId,
            shouldUpdateBestGroup = shouldUpdateBetterGroup,
            userMentionIds = userMentions.map { it.id },
            groupMentionIds = groupMentions.map { it.id },
            pathSessionId = params.pathSessionId,
            targetId = getTargetId(),
            targetCollection = params.collectionType
        )
    }

    /**
     * An id not in groups is ignored; a match locks out further automatic switches.
     */
    internal fun updateBetterGroup(betterGroupId: Id<IGroup>?) {
        val betterGroup = groups.find { it.id == betterGroupId }
        if (betterGroup != null) {
            canUpdateBestGroup = false
            selectedGroupId = betterGroup.id
            updateContentUiModel { it.copy(groupName = betterGroup.name) }
        }
    }

    /**
     * Setting the error here also clears any other error already shown when no mention is
     * disabled.
     */
    internal fun updateMentionEnabling() {
        val mentions = getContentUiModel().message.mentions.map { mention ->
            mention.copy(isDisabled = disabledMentionIds.contains(mention.id))
        }
        val error = if (mentions.any { it.isDisabled }) uiModelMapper.disabledMentionError else null

        updateContentUiModel {
            it.copy(
                message = it.message.copy(mentions = mentions),
                error = error
            )
        }
    }

    /**
     * Turns UI mentions into core Mention entities for both publish requests.
     */
    private fun getMentions(): List<Mention> {
        return getContentUiModel().message.mentions.map {
            Mention(
                it.id,
                it.isGroup,
                it.isDisabled
            )
        }
    }

    // endregion

    // region Attachment

    fun onAttachmentPermissionDenied() {
        // Only shown while the state is Content.
        updateContentUiModel { it.copy(error = uiModelMapper.permissionError) }
    }

    fun onAttachmentPicked(filePath: String, fileName: String) {
        uiScope.launch {
            // Waits for init so that Content exists; otherwise setNewAttachment would have nothing
            // to update.
            initJob.join()

            val newAttachment = Attachment(null, filePath, fileName)
            attachment = newAttachment
            uploadAttachment(newAttachment)
        }
    }

    /**
     * Shows progress 0 and blocks publishing before the upload starts.
     */
    private fun uploadAttachment(attachment: Attachment) {
        uploadJob?.cancel()
        setNewAttachment(uiModelMapper.getAttachment(attachment).copy(uploadProgress = 0))
        uploadJob = uiScope.launch { uploadAttachmentFile(attachment) }
    }

    /**
     * Uses the course's current language when a courseId is given and the course loads; otherwise
     * falls back to the locale's content language.
     */
    internal suspend fun getMediaLanguage(): String =
        params.courseId?.let { courseRepository.getCourse(it.toId(), Duration.ZERO).getOrNull()?.currentLanguage }
            ?: localeRepository.currentContentLanguage

    /**
     * Ignored when the UI has no attachment, for example after it was removed.
     */
    internal fun onAttachmentUploading(progress: Int) {
        updateContentUiModel {
            it.copy(attachment = it.attachment?.copy(uploadProgress = progress))
        }
    }

    /**
     * Both the domain attachment and the UI model get the id, and publishing becomes possible
     * again.
     */
    internal fun onAttachmentUploaded(mediaId: Id<IMedia>) {
        attachment = attachment?.copy(id = mediaId)
        val newAttachment = getContentUiModel().attachment?.copy(id = mediaId.raw, uploadProgress = 100)
        setNewAttachment(newAttachment)
    }

    /**
     * The id stays null, so publishing stays disabled until a retry succeeds or the file is
     * removed.
     */
    internal fun onAttachmentUploadFailed() {
        val newAttachment = getContentUiModel().attachment?.copy(uploadProgress = null, uploadError = uiModelMapper.uploadError)
        setNewAttachment(newAttachment)
    }

    fun onRemoveAttachment() {
        uploadJob?.cancel()
        attachment = null
        setNewAttachment(attachment = null)
    }

    /**
     * Uploads the same file again from the start.
     */
    fun onRetryAttachmentUpload() {
        attachment?.let { uploadAttachment(it) }
    }

    // endregion

    // region Group

    fun onChangeGroup() {
        // The prompt opens only after groups have loaded and when there is more than one group to
        // choose from.
        if (this::groups.isInitialized && groups.size > 1) {
            updateContentUiModel {
                it.copy(
                    groupSelectionPrompt = CreatePostUiModel.GroupSelectionPrompt(
                        groups,
                        selectedGroupId
                    )
                )
            }
        }
    }

    /**
     * The prompt closes first, even when the choice is the current group.
     */
    fun onGroupChanged(groupId: Id<IGroup>) {
        updateContentUiModel { it.copy(groupSelectionPrompt = null) }

        if (this::selectedGroupId.isInitialized && selectedGroupId == groupId) return

        uiScope.launch {
            // Does nothing before start has been called.
            if (!this@CreatePostPresenter::initJob.isInitialized) return@launch
            initJob.join()
            // Also skipped when a refresh cancelled the load; selectedGroupId keeps its old value.
            if (initJob.isCancelled) return@launch

            selectedGroupId = groupId
            // An unknown id gives an empty name and a non-pinnable state.
            val groupName = groups.find { it.id == selectedGroupId }?.name.orEmpty()
            updateContentUiModel { original ->
                original.copy(
                    groupName = groupName,
                    isPinnable = getPinAuthorization(groups.find { it.id == selectedGroupId })
                )
            }

            // Refreshes the disabled mentions for the new group without moving the post to another
            // group.
            fetchBetterGroupIfNeededAndUpdateMentionEnabling(shouldUpdateBetterGroup = false)
        }
    }

    fun onGroupChangeCancelled() {
        updateContentUiModel { it.copy(groupSelectionPrompt = null) }
    }

    // endregion

    // region Pin

    fun onPinChoice(isPinned: Boolean) {
        // getPinAuthorization may undo this when the group changes.
        this.isPinned = isPinned
    }

    /**
     * Needs userId from init; a missing group counts as unpinnable.
     */
    private fun getPinAuthorization(group: Group?): Boolean {
        return (group != null && group.canUserManagePinnedPost(userId)).also { canPin ->
            if (!canPin) this.isPinned = false
        }
    }

    // endregion

    // region Publish Post

    fun onPublishPost() {
        publishPost(skipPinConfirmation = false)
    }

    /**
     * After the response, isPublishEnabled is set back to true whatever the text or attachment
     * are.
     */
    private fun publishPost(skipPinConfirmation: Boolean) = uiScope.launch {
        updateContentUiModel {
            it.copy(
                error = null,
                pinReplacementPrompt = null,
                isPublishEnabled = false,
                isPublishing = true
            )
        }

        // The message is converted to HTML from the current Content message, so edits made while
        // publishing are not sent.
        val request = createPublishPostRequest(skipPinConfirmation)
        val response = postPublisher.publish(request)

        updateContentUiModel { it.copy(isPublishEnabled = true, isPublishing = false) }

        when (response) {
            is PublishPostInteractor.Response.Success -> {
                // Navigation carries the request's message and mentions, which is exactly what was
                // sent.
                _navigation.emit(
                    CreatePostNavigation.PostPublished(
                        postId = response.postId,
                        content = request.message,
                        mentions = request.mentions,
                        attachmentId = attachment?.id,
                        groupName = getContentUiModel().groupName.orEmpty(),
                        isPinned = isPinned
                    )
                )
            }

            is PublishPostInteractor.Response.NeedsConfirmation -> {
                // The bulk prompt appears only with a recipient count, and the pin prompt only
                // when the previous pinned post would be unpinned; both can appear at once.
                updateContentUiModel {
                    it.copy(
                        bulkMessagePrompt = response.bulkMessageCount?.let { recipients ->
                            CreatePostUiModel.BulkMessagePrompt(recipients)
                        },
                        pinReplacementPrompt = CreatePostUiModel.PinReplacementPrompt(getContentUiModel().groupName.orEmpty())
                            .takeIf { response.unpinPreviousPost }
                    )
                }
            }

            is PublishPostInteractor.Response.Failure ->
                updateContentUiModel { it.copy(error = uiModelMapper.mapError(response.error).error.errorDescription) }
        }
    }

    /**
     * With both prompts shown, confirming one only closes it; confirming the second one publishes
     * again with skipConfirmation.
     */
    fun onBulkMessageConfirmed() {
        updateContentUiModel { it.copy(bulkMessagePrompt = null) }
        if (getContentUiModel().pinReplacementPrompt == null) {
            publishPost(skipPinConfirmation = true)
        }
    }

    /**
     * Cancelling either prompt closes both, and nothing is published.
     */
    fun onBulkMessageCancelled() {
        updateContentUiModel { it.copy(bulkMessagePrompt = null, pinReplacementPrompt = null) }
    }

    fun onPinReplacementConfirmed() {
        updateContentUiModel { it.copy(pinReplacementPrompt = null) }
        if (getContentUiModel().bulkMessagePrompt == null) {
            publishPost(skipPinConfirmation = true)
        }
    }

    fun onPinReplacementCancelled() {
        updateContentUiModel { it.copy(bulkMessagePrompt = null, pinReplacementPrompt = null) }
    }

    /**
     * skipPinConfirmation is sent as the request's general skipConfirmation.
     */
    private fun createPublishPostRequest(skipPinConfirmation: Boolean): PublishPostInteractor.Request {
        return PublishPostInteractor.Request(
            collectionType = params.collectionType,
            targetId = getTargetId(),
            courseId = params.courseId,
            pathSessionId = params.pathSessionId,
            groupId = selectedGroupId,
            message = messageToHtmlFormatter.convertToHtml(getContentUiModel().message),
            attachmentId = attachment?.id,
            mentions = getMentions(),
            isPinned = isPinned,
            skipConfirmation = skipPinConfirmation,
            shouldParseTrainingPreviews = params.shouldIncludeTrainingPreviews
        )
    }

    /**
     * Throws if params has no targetId and no group was selected.
     */
    private fun getTargetId(): String {
        return params.targetId ?: selectedGroupId.raw
    }

    // endregion

    // region Publish Reply

    fun onPublishReply(repliedPost: AnswerablePost) {
        // Unlike publishPost, this does not clear an earlier error.
        uiScope.launch {
            updateContentUiModel { it.copy(isPublishEnabled = false, isPublishing = true) }

            // Asks the reply publisher for answerablePostId when it is set.
            val request = createPublishReplyRequest(repliedPost.postIdForAnswer())
            val response = replyPublisher.publish(request)

            updateContentUiModel { it.copy(isPublishEnabled = true, isPublishing = false) }

            when (response) {
                is PublishReplyInteractor.Response.Success -> {
                    // Navigation reports originalPostId, not the id the reply was sent to.
                    _navigation.emit(
                        CreatePostNavigation.ReplyPublished(
                            repliedPost.originalPostId, response.replyId, request.message, request.mentions, attachment?.id
                        )
                    )
                }

                is PublishReplyInteractor.Response.Failure ->
                    updateContentUiModel { it.copy(error = uiModelMapper.mapError(response.error).error.errorDescription) }
            }
        }
    }

    private fun createPublishReplyRequest(repliedPostId: Id<Post>): PublishReplyInteractor.Request {
        return PublishReplyInteractor.Request(
            collectionType = params.collectionType,
            repliedPostId = repliedPostId,
            message = messageToHtmlFormatter.convertToHtml(getContentUiModel().message),
            attachmentId = attachment?.id,
            mentions = getMentions()
        )
    }

    // endregion

    // region Helpers

    private fun getContentUiModel() = _uiModel.value as? CreatePostUiModel.Content ?: CreatePostUiModel.Content()

    /**
     * Loading and error states pass through unchanged; the update block may run more than once
     * under contention, so it must have no side effects.
     */
    private fun updateContentUiModel(update: (CreatePostUiModel.Content) -> CreatePostUiModel.Content) {
        _uiModel.update { (it as? CreatePostUiModel.Content)?.let(update) ?: it }
    }

    // endregion
}
