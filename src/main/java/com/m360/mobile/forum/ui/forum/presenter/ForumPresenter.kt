/*
 * Runs a forum screen that shows either one post with its replies (reply-only mode) or a whole
 * post collection, and hands all composing to a CreatePostPresenter. One of the two start
 * overloads picks the request and mode, starts collecting the composer's model and navigation,
 * then refreshData loads the forum. On success the state is rebuilt, the posts go to a
 * ForumListManager, and the composer is started. The list manager's change callback writes items
 * back into the Content state, and user actions either update that state, drive the list manager,
 * or emit on shared flows from coroutines in the ui scope. A start overload must run first,
 * because forumRequest and initJob are lateinit.
 */
package com.m360.mobile.forum.ui.forum.presenter

import com.m360.mobile.account.core.interactor.GetAccountUserInteractor
import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.achievements.core.interactor.UpdateAchievementInteractor
import com.m360.mobile.forum.analytics.ForumAnalytics
import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.forum.core.entity.Reply
import com.m360.mobile.forum.core.interactor.GetForumInteractor
import com.m360.mobile.forum.ui.createpost.model.CreatePostNavigation
import com.m360.mobile.forum.ui.createpost.model.CreatePostParams
import com.m360.mobile.forum.ui.createpost.model.CreatePostUiModel
import com.m360.mobile.forum.ui.createpost.presenter.CreatePostPresenter
import com.m360.mobile.forum.ui.forum.model.ForumItemUiModel
import com.m360.mobile.forum.ui.forum.model.ForumUiModel
import com.m360.mobile.forum.ui.forum.model.KeyboardEvent
import com.m360.mobile.forum.ui.forum.model.ReplySentEvent
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.id.raws
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.core.interactor.LoadMediaInteractor
import com.m360.mobile.media.ui.navigation.GetMediaViewerNavigationInteractor
import com.m360.mobile.navigation.GroupNavigation
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.navigation.UserNavigation
import com.m360.mobile.player.navigation.CourseElementNavigation
import com.m360.mobile.reactions.core.interactor.LikeInteractor
import com.m360.mobile.reactions.core.interactor.UnlikeInteractor
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Toggler
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.ui.Image

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Delegating CoroutineScope to uiScope means every launch below runs in that scope, so cancelling
 * it stops loads, collectors and pending emissions together.
 */
class ForumPresenter(
    uiScope: CoroutineScope,
    private val uiModelMapper: ForumUiModelMapper,
    private val createPostPresenter: CreatePostPresenter,
    private val getForumInteractor: GetForumInteractor,
    private val getAccountUserInteractor: GetAccountUserInteractor,
    private val getMediaViewerNavigationInteractor: GetMediaViewerNavigationInteractor,
    internal val updateAchievement: UpdateAchievementInteractor,
    internal val likeInteractor: LikeInteractor,
    internal val unlikeInteractor: UnlikeInteractor,
    private val loadMediaInteractor: LoadMediaInteractor,
    private val analytics: ForumAnalytics,
) : CoroutineScope by uiScope {
    /**
     * Latest forum load; onCreatePostGroupSelected joins it so the user's group choice is applied
     * after any bestGroup that this load pushes into the composer, not overwritten by it.
     */
    private lateinit var initJob: Job
    /**
     * ByPost in reply-only mode, ByTarget otherwise; its type also decides which replies open
     * after a load and whether the composer may update its best group.
     */
    private lateinit var forumRequest: GetForumInteractor.Request
    /**
     * Set only by the collection overload of start; stays null in reply-only mode, where
     * refreshData builds the parameters from the first loaded post instead.
     */
    private var createPostParams: CreatePostParams? = null
    /**
     * Domain posts from the last successful load, kept so translation toggles can re-map the raw
     * post or reply body.
     */
    private var posts = listOf<Post>()
    internal lateinit var listManager: ForumListManager
    /**
     * Null means the composer publishes a new post; non-null means it replies to originalPostId.
     */
    private var answerablePost: CreatePostPresenter.AnswerablePost? = null
    private var isReplyOnly = false
    /**
     * Keyed by post or reply id, so posts and replies share one toggle store; the analytics event
     * reads the same state again.
     */
    private val shouldShowTranslation = Toggler<Id<*>>(defaultState = true)
    private var templatesQuestionId: String? = null
    /**
     * Gates only profile, liking-user and group navigation; settings, media and course-element
     * navigation ignore it.
     */
    private var isRedirectionAllowed = true

    /**
     * Internal so the create-post collectors, which receive this presenter, can write the state
     * too.
     */
    internal val _uiModel = MutableStateFlow<ForumUiModel>(ForumUiModel.Loading)
    val uiModel: KmpStateFlow<ForumUiModel> = KmpStateFlow(_uiModel)
    /**
     * A MutableSharedFlow with no replay or buffer drops any event emitted while nothing collects,
     * and emit suspends until every collector has received it, hence the launches around each
     * emit.
     */
    private val _navigation = MutableSharedFlow<Navigation>()
    val navigation = KmpFlow(_navigation)
    internal val _replySentEvent = MutableSharedFlow<ReplySentEvent>()
    val replySentEvent = KmpFlow(_replySentEvent)
    private val _keyboardEvent = MutableSharedFlow<KeyboardEvent>()
    val keyboardEvent = KmpFlow(_keyboardEvent)

    init {
        listManager = ForumListManager()
        // Item changes reach the screen only while the state is Content; in Loading or error
        // states they are dropped, which is why onRefreshForumSuccess installs empty content
        // before it calls setPosts.
        listManager.onForumItemsChange = { items, courseElementContext ->
            _uiModel.update { state ->
                when (state) {
                    is ForumUiModel.Content -> state.copy(items = items, courseElementContext = courseElementContext)
                    else -> state
                }
            }
        }
    }

    private fun setAnswerablePost(value: CreatePostPresenter.AnswerablePost?) {
        // Read before the overwrite so the check below can compare targets: A to A (a refresh
        // adding answerablePostId) keeps the draft, A to B clears it, and any change to null
        // clears it, even null to null.
        val previousOriginalPostId = answerablePost?.originalPostId
        answerablePost = value
        // The mapper may return null, in which case the current Content is kept unchanged.
        _uiModel.update { state ->
            when (state) {
                is ForumUiModel.Content -> uiModelMapper.copyWithCreatePostUpdated(
                    state,
                    value?.originalPostId,
                    isReplyOnly,
                ) ?: state

                else -> state
            }
        }
        // Switching between replying and posting, or to another reply target, empties the draft
        // text and drops any attachment.
        if (value?.originalPostId == null || value.originalPostId != previousOriginalPostId) {
            clearCreatePostBar()
        }
    }

    /**
     * Each call launches a new collector in the ui scope that runs until the scope is cancelled.
     */
    private fun collectCreatePostUiModel() = launch {
        createPostPresenter.uiModel.collect(CreatePostUiModelCollector(this@ForumPresenter))
    }

    private fun collectCreatePostNavigation() = launch {
        createPostPresenter.navigation.collect(CreatePostNavigationCollector(this@ForumPresenter))
    }

    /**
     * Reply-only start: the composer stays locked on postId. The state is still Loading here, so
     * setAnswerablePost only stores the target and clears the bar, because the target changes from
     * null to postId.
     */
    fun start(postId: Id<Post>, isRedirectionAllowed: Boolean) {
        this.isReplyOnly = true
        this.isRedirectionAllowed = isRedirectionAllowed
        setAnswerablePost(
            CreatePostPresenter.AnswerablePost(originalPostId = postId),
        )
        forumRequest = GetForumInteractor.Request.ByPost(postId)
        collectCreatePostUiModel()
        collectCreatePostNavigation()
        refreshData()
    }

    /**
     * Collection start: the composer begins in post mode, with parameters known before any posts
     * load.
     */
    fun start(
        postCollectionId: String,
        postCollectionType: PostCollectionType,
        isRedirectionAllowed: Boolean,
        courseId: String?,
        pathSessionId: String?,
        templatesQuestionId: String? = null,
    ) {
        this.isReplyOnly = false
        this.isRedirectionAllowed = isRedirectionAllowed
        this.templatesQuestionId = templatesQuestionId
        forumRequest = GetForumInteractor.Request.ByTarget(
            postCollectionType = postCollectionType,
            collectionId = postCollectionId,
            pathSessionId = pathSessionId,
        )
        createPostParams = CreatePostParams(
            collectionType = postCollectionType,
            targetId = postCollectionId,
            courseId = courseId,
            pathSessionId = pathSessionId,
            templatesQuestionId = templatesQuestionId,
        )
        collectCreatePostUiModel()
        collectCreatePostNavigation()
        refreshData()
    }

    fun onRefreshForum() {
        refreshData()
    }

    /**
     * Runs on the first start and on every pull-to-refresh, so createPostPresenter.start is called
     * again after each successful load. If there are no creation parameters and the response has
     * no posts, the composer is not started.
     */
    private fun refreshData() {
        refreshForum { successResponse ->
            val createPostsParams = createPostParams ?: createPostsParamsFromPost(successResponse)
            ?: return@refreshForum
            createPostPresenter.start(createPostsParams)
        }
    }

    /**
     * Only the first post's collection type and raw target id are passed; courseId, pathSessionId
     * and templatesQuestionId are not set here.
     */
    private fun createPostsParamsFromPost(response: GetForumInteractor.Response.Success) =
        response.posts.firstOrNull()?.let { firstPost ->
            CreatePostParams(
                collectionType = firstPost.target.collectionType,
                targetId = firstPost.target.id.raw,
            )
        }

    private fun refreshForum(onSuccess: (GetForumInteractor.Response.Success) -> Unit = {}) {
        // Keeping existing Content with isLoading true leaves the list on screen during a refresh;
        // any other state goes back to full Loading.
        _uiModel.update { state ->
            when (state) {
                is ForumUiModel.Content -> state.copy(isLoading = true)
                else -> ForumUiModel.Loading
            }
        }
        // A new job replaces initJob on each refresh, so later joins wait for the newest load
        // only.
        initJob = launch {
            when (val response = getForumInteractor.getForum(forumRequest)) {
                is GetForumInteractor.Response.Success -> {
                    onRefreshForumSuccess(response)
                    onSuccess(response)
                }

                is GetForumInteractor.Response.Failure -> {
                    // A failure replaces the whole state with the mapped error, discarding any
                    // content shown before.
                    _uiModel.update { uiModelMapper.mapError(response.error) }
                }
            }
        }
    }

    /**
     * Order matters: answerablePost is updated before getEmptyContent reads it, and the empty
     * Content, which also resets isLoading and any reported message, is in place before setPosts
     * fires the list callback.
     */
    private fun onRefreshForumSuccess(
        response: GetForumInteractor.Response.Success,
    ) {
        posts = response.posts
        val originalPostId = (forumRequest as? GetForumInteractor.Request.ByPost)?.postId
        response.answerablePost?.let {
            // Only enriches an existing target with the server's answerable id. In post mode
            // answerablePost is null, so this passes null and still clears the composer bar.
            setAnswerablePost(answerablePost?.copy(answerablePostId = it.id))
        }
        response.bestGroup?.let(createPostPresenter::onGroupChanged)
        // Only collection mode lets the composer change its best group; a ByPost request fixes it.
        createPostPresenter.canUpdateBestGroup = originalPostId == null
        _uiModel.value = uiModelMapper.getEmptyContent(
            postToReplyId = answerablePost?.originalPostId,
            isReplyOnly = isReplyOnly,
            createPost = createPostPresenter.uiModel.value,
        )
        listManager.setPosts(
            posts = uiModelMapper.mapPosts(response.posts, response.authors),
            context = uiModelMapper.map(response.courseElementContext, response.posts.firstOrNull()),
        )
        // A ByPost request opens that post's replies; a collection opens the most up-voted posts.
        if (originalPostId != null) {
            listManager.openRepliesOfPost(originalPostId)
        } else {
            listManager.openMostUpVotedPosts()
        }
        launch {
            _keyboardEvent.emit(KeyboardEvent.Close)
        }
    }

    /**
     * Ignored in reply-only mode, so the composer can never leave its fixed reply target there.
     */
    fun onPostRequested() {
        if (isReplyOnly.not()) {
            setAnswerablePost(null)
        }
    }

    fun onReplyRequested(postId: Id<Post>) {
        setAnswerablePost(CreatePostPresenter.AnswerablePost(originalPostId = postId))
        launch {
            _keyboardEvent.emit(KeyboardEvent.Open)
        }
        // setAnswerablePost clears only when the target changes; this also clears when the same
        // post is requested again.
        clearCreatePostBar()
    }

    fun onPostLike(postId: Id<Post>) {
        // Only likes are reported to analytics; the unlike handlers send nothing.
        analytics.onLike()
        launch { runPostLike(postId) }
    }

    fun onPostUnlike(postId: Id<Post>) {
        launch { runPostUnlike(postId) }
    }

    fun onReplyLike(replyId: Id<Reply>) {
        analytics.onLike()
        launch { runReplyLike(replyId) }
    }

    fun onReplyUnlike(replyId: Id<Reply>) {
        launch { runReplyUnlike(replyId) }
    }

    internal suspend fun updateAchievements(): UpdateAchievementInteractor.Response =
        updateAchievement.execute(
            UpdateAchievementInteractor.Request(
                Achievement.Type.REACTIONS_GIVEN,
            ),
        )

    fun onPublish() {
        launch {
            _keyboardEvent.emit(KeyboardEvent.Close)
        }

        // The current target chooses the publish path: a reply to answerablePost, or a new post
        // when it is null.
        answerablePost
            ?.let { createPostPresenter.onPublishReply(it) }
            ?: createPostPresenter.onPublishPost()
    }

    /**
     * The new reply is built locally from the navigation data and the account user instead of
     * reloading the forum. If loading the user fails, the state becomes an error and the reply is
     * not added.
     */
    internal fun onReplyPublished(navigation: CreatePostNavigation.ReplyPublished) {
        if (isReplyOnly.not()) {
            setAnswerablePost(null)
        }
        getAccountUser { user ->
            val reply = uiModelMapper.createReply(
                author = user,
                replyId = navigation.replyId,
                postId = navigation.repliedPostId,
                body = navigation.content,
                mentions = navigation.mentions,
                attachmentId = navigation.attachmentId,
            )
            listManager.addReply(navigation.repliedPostId, reply)
            // Read after addReply, so the count already includes the reply just added.
            val repliesCount = listManager.getPostReplyCount(navigation.repliedPostId)
            // Two separate launches, so the reply-sent event and the achievement update do not
            // wait for each other.
            launch {
                emitReplySent(navigation, repliesCount)
            }
            launch {
                updateReplyAchievement()
            }

            clearCreatePostBar()
        }
    }

    /**
     * The post is added from local data once the account user loads. The bar is cleared right
     * away, before that fetch finishes, while the reply path clears it inside the callback.
     */
    internal fun onPostPublished(navigation: CreatePostNavigation.PostPublished) {
        getAccountUser { user ->
            val post = uiModelMapper.createPost(
                author = user,
                postId = navigation.postId,
                body = navigation.content,
                mentions = navigation.mentions,
                attachmentId = navigation.attachmentId,
            )
            listManager.addPost(post)
        }
        clearCreatePostBar()
    }

    private fun clearCreatePostBar() {
        // An empty message with an empty mention list resets the draft text.
        createPostPresenter.onMessageChanged(CreatePostUiModel.Message("", emptyList()))
        createPostPresenter.onRemoveAttachment()
    }

    /**
     * Any failure replaces the whole screen state with the mapped error, not just the pending
     * action.
     */
    private fun getAccountUser(onSuccess: (User) -> Unit) {
        launch {
            when (val response = getAccountUserInteractor.execute()) {
                is GetAccountUserInteractor.Response.Success ->
                    onSuccess(response.user)

                is GetAccountUserInteractor.Response.Failure ->
                    _uiModel.value = uiModelMapper.mapError(response.error)
            }
        }
    }

    fun onOpenRepliesOfPost(postId: Id<Post>) {
        listManager.openRepliesOfPost(postId)
    }

    fun onOpenNext(collapsedNextReplies: ForumItemUiModel.CollapsedNextReplies) {
        listManager.openNext(collapsedNextReplies)
    }

    fun onOpenPrevious(collapsedPreviousReplies: ForumItemUiModel.CollapsedPreviousReplies) {
        listManager.openPrevious(collapsedPreviousReplies)
    }

    /**
     * Waits for the current load so its bestGroup cannot override the user's choice.
     */
    fun onCreatePostGroupSelected(selectedGroupId: Id<IGroup>) {
        launch {
            initJob.join()
            createPostPresenter.onGroupChanged(selectedGroupId)
        }
    }

    fun onCreatePostGroupSelectionCancelled() {
        createPostPresenter.onGroupChangeCancelled()
    }

    fun onPostReported(postId: Id<Post>) {
        analytics.onPostReported(postId)
        // Posts and replies share the same reported message, shown only while content is
        // displayed.
        _uiModel.update { state ->
            when (state) {
                is ForumUiModel.Content -> state.copy(postReportedMessage = uiModelMapper.postReportedMessage)
                else -> state
            }
        }
    }

    fun onReplyReported(replyId: Id<Reply>) {
        analytics.onReplyReported(replyId)
        _uiModel.update { state ->
            when (state) {
                is ForumUiModel.Content -> state.copy(postReportedMessage = uiModelMapper.postReportedMessage)
                else -> state
            }
        }
    }

    /**
     * Searches every loaded post for the reply; an unknown id returns before toggling, so the
     * toggle store and analytics stay untouched.
     */
    fun onToggleTranslationReply(replyId: Id<Reply>) {
        val reply = posts
            .firstOrNull { post -> post.replies.any { it.id == replyId } }
            ?.replies
            ?.firstOrNull { it.id == replyId }
            ?: return
        // Toggled before mapping so the new state picks which body text the mapper builds.
        shouldShowTranslation.toggle(replyId)
        val postContent = uiModelMapper.mapPostContent(
            postContent = reply.body,
            shouldShowTranslation = shouldShowTranslation.isActive(replyId),
        )
        listManager.updateReplyContent(
            replyId = replyId,
            content = postContent,
        )
        sendToggleTranslationAnalytics(replyId)
    }

    fun onToggleTranslationPost(postId: Id<Post>) {
        // An unknown post id returns early with no toggle and no analytics.
        val post = posts.firstOrNull { it.id == postId } ?: return
        shouldShowTranslation.toggle(postId)
        val postContent = uiModelMapper.mapPostContent(
            postContent = post.body,
            shouldShowTranslation = shouldShowTranslation.isActive(postId),
        )
        listManager.updatePostContent(postId, postContent)
        sendToggleTranslationAnalytics(postId)
    }

    fun onSettingsClick() {
        launch {
            _navigation.emit(FatSetting)
        }
    }

    /**
     * The event is sent only when the account user loads; on failure nothing is reported.
     */
    private fun sendToggleTranslationAnalytics(itemId: Id<*>) = launch {
        val response = getAccountUserInteractor.execute()
        if (response is GetAccountUserInteractor.Response.Success) {
            analytics.onToggleTranslation(
                itemId = itemId.raw,
                userId = response.user.id.raw,
                shouldShowTranslation = shouldShowTranslation.isActive(itemId),
            )
        }
    }

    /**
     * Clearing the message after display keeps it from being shown again on the next state update.
     */
    fun onPostReportedMessageDisplayed() {
        _uiModel.update { state ->
            when (state) {
                is ForumUiModel.Content -> state.copy(postReportedMessage = null)
                else -> state
            }
        }
    }

    fun onUserSelected(userId: String) {
        if (isRedirectionAllowed.not()) return
        launch {
            _navigation.emit(UserNavigation.Profile(userId))
        }
    }

    fun onActivityContextSelected() {
        // Needs Content with a course-element context; otherwise the selection is ignored.
        val courseElementContext = (_uiModel.value as? ForumUiModel.Content)?.courseElementContext
            ?: return
        val navigation = CourseElementNavigation.CourseElement(
            elementId = courseElementContext.id.raw,
            elementType = CourseElementNavigation.Type.init(courseElementContext.courseElementType.raw)!!,
            courseId = courseElementContext.courseId.raw,
        )
        launch {
            _navigation.emit(navigation)
        }
    }

    fun onLikingUsersSelected(likingUserIds: List<Id<IUser>>) {
        if (isRedirectionAllowed.not()) return
        val title = uiModelMapper.likingUserListTitle
        // The subtitle is derived from the number of liking users, e.g. three ids give the mapper
        // a count of 3.
        val subtitle = uiModelMapper.getLikingUserListSubtitle(likingUserIds.size)
        val navigation = UserNavigation.List(
            userIds = likingUserIds.raws,
            title = title,
            subtitle = subtitle,
        )
        launch {
            _navigation.emit(navigation)
        }
    }

    fun onGroupSelected(groupId: String) {
        if (isRedirectionAllowed.not()) return
        launch {
            _navigation.emit(GroupNavigation.Group(groupId))
        }
    }

    fun onMediaNeededForPost(postId: Id<Post>) {
        // The post must be among the current items, because first throws NoSuchElementException
        // otherwise; a post without an attachment needs nothing loaded.
        val content = _uiModel.value as? ForumUiModel.Content
        val items = content?.items ?: return
        val post = items.filterIsInstance<ForumItemUiModel.Post>()
            .first { it.id == postId }
        val attachmentId = post.attachmentId ?: return
        updateMediaImage(
            postId,
            attachmentId,
        ) { post: ForumItemUiModel.Post, image: Image? ->
            post.copy(attachmentImage = image)
        }
    }

    fun onMediaNeededForReply(replyId: Id<Reply>) {
        // The reply must be among the current items, because first throws otherwise; a reply with
        // no attachment returns early.
        val content = _uiModel.value as? ForumUiModel.Content
        val items = content?.items ?: return
        val post = items.filterIsInstance<ForumItemUiModel.Reply>()
            .first { it.id == replyId }
        val attachmentId = post.attachmentId ?: return
        updateMediaImage(
            replyId,
            attachmentId,
        ) { reply: ForumItemUiModel.Reply, image: Image? ->
            reply.copy(attachmentImage = image)
        }
    }

    /**
     * Item is reified so the is-check below matches only the requested item type.
     * onMediaNeededForPost passes Post and onMediaNeededForReply passes Reply, so the lambda only
     * ever receives that type.
     */
    private inline fun <reified Item : ForumItemUiModel> updateMediaImage(
        itemId: Id<*>,
        mediaId: Id<IMedia>,
        crossinline updateAttachmentImage: (Item, Image?) -> Item,
    ) = launch {
        // If the media fails to load, the item keeps its current image.
        val media = loadMedia(mediaId) ?: return@launch
        // Reads the state at write time, so item changes made during the media load are kept and
        // only the matching item's image is replaced.
        _uiModel.update { state ->
            when (state) {
                is ForumUiModel.Content -> {
                    val newItems = state.items.map { item ->
                        when (item) {
                            is Item -> {
                                if (item.id == itemId) {
                                    updateAttachmentImage(item, uiModelMapper.getAttachmentImage(media))
                                } else {
                                    item
                                }
                            }

                            else -> item
                        }
                    }
                    state.copy(items = newItems)
                }

                else -> state
            }
        }
    }

    /**
     * Stops silently if the media or its viewer navigation cannot be resolved.
     */
    fun onOpenMedia(mediaId: Id<IMedia>) {
        launch {
            val media = loadMedia(mediaId) ?: return@launch
            val navigation = loadMediaNavigation(media) ?: return@launch
            _navigation.emit(navigation)
        }
    }

    private suspend fun loadMedia(mediaId: Id<IMedia>): Media? {
        // Requests the media with a freshness duration of one day.
        val request = LoadMediaInteractor.Request(
            mediaId = mediaId,
            freshness = 1.toDuration(DurationUnit.DAYS),
        )
        val response = loadMediaInteractor.load(request)
        // Any non-Success response becomes null, so callers just stop.
        return (response as? LoadMediaInteractor.Response.Success)
            ?.media
    }

    private suspend fun loadMediaNavigation(media: Media): Navigation? {
        val request = GetMediaViewerNavigationInteractor.Request(media)
        val response = getMediaViewerNavigationInteractor.get(request)
        // Any non-Success response becomes null, so onOpenMedia emits nothing.
        return (response as? GetMediaViewerNavigationInteractor.Response.Success)
            ?.navigation
    }

    /**
     * The composer actions from here on are forwarded to createPostPresenter unchanged.
     */
    fun onChangeGroup() {
        createPostPresenter.onChangeGroup()
    }

    fun onTextUpdate(newText: String, selectionStart: Int, selectionEnd: Int, addedText: String) {
        createPostPresenter.onTextUpdate(newText, selectionStart, selectionEnd, addedText)
    }

    fun onPossibleMentionStarted(word: String, cursorPosition: Int) {
        createPostPresenter.onPossibleMentionStarted(word, cursorPosition)
    }

    fun onMentionSuggestionHidden() {
        createPostPresenter.onMentionSuggestionHidden()
    }

    fun onMentionSuggestionSelected(suggestion: CreatePostUiModel.MentionSuggestion) {
        createPostPresenter.onMentionSuggestionSelected(suggestion)
    }

    fun onAttachmentPicked(filePath: String, fileName: String) {
        createPostPresenter.onAttachmentPicked(filePath, fileName)
    }

    fun onRemoveAttachment() {
        createPostPresenter.onRemoveAttachment()
    }

    fun onRetryAttachmentUpload() {
        createPostPresenter.onRetryAttachmentUpload()
    }

    fun onAttachmentPermissionDenied() {
        createPostPresenter.onAttachmentPermissionDenied()
    }

    fun refreshCreatePost() {
        createPostPresenter.refresh()
    }

    fun onBulkMessageConfirmed() {
        createPostPresenter.onBulkMessageConfirmed()
    }

    fun onBulkMessageCancelled() {
        createPostPresenter.onBulkMessageCancelled()
    }

    /**
     * Emitted by onSettingsClick and sent without checking isRedirectionAllowed.
     */
    data object FatSetting : Navigation()
}
