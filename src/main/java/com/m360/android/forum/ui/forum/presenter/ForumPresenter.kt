/*
 * Presenter for a forum screen that loads a post collection's comments, keeps them in a list
 * manager, and turns user actions into interactor calls and view updates. `start` must run first,
 * because it sets the lateinit fields and the `initJob` that later calls read. The data path is
 * interactor response to list manager, and then through its change callback to `view.setContent`.
 * Every coroutine runs on the injected UI scope, and only the media fetch hops to the IO
 * dispatcher. `commentToReplyId` is the shared state that decides whether the view's composer is
 * in comment mode or reply mode.
 */
package com.m360.android.forum.ui.forum.presenter

import androidx.annotation.VisibleForTesting
import com.m360.android.core.account.core.interactor.GetAccountUserInteractor
import com.m360.android.core.amplitude.model.LikeOrigin
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.courseelement.core.entity.correction.toMedia
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.network.executeToResult
import com.m360.android.forum.core.entity.Mention
import com.m360.android.forum.core.entity.PostContent
import com.m360.android.forum.core.interactor.GetForumInteractor
import com.m360.android.forum.core.interactor.LikeForumInteractor
import com.m360.android.forum.data.api.entity.ApiPostCollectionType
import com.m360.android.forum.ui.forum.ForumContract
import com.m360.android.forum.ui.forum.model.CollapsedNextReplies
import com.m360.android.forum.ui.forum.model.CollapsedPreviousReplies
import com.m360.android.forum.ui.forum.model.Comment
import com.m360.android.forum.ui.forum.model.Reply
import com.m360.android.util.di.FragmentScoped
import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.achievements.core.interactor.UpdateAchievementInteractor
import com.m360.mobile.util.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import javax.inject.Inject

@FragmentScoped
class ForumPresenter @Inject internal constructor(
    private val view: ForumContract.View,
    uiScope: CoroutineScope,
    private val getForumInteractor: GetForumInteractor,
    private val getAccountUserInteractor: GetAccountUserInteractor,
    private val likeForumInteractor: LikeForumInteractor,
    private val updateAchievement: UpdateAchievementInteractor,
    internal val backend: Service360Interface
) : ForumContract.Presenter, CoroutineScope by uiScope {

    /**
     * The list manager owns the comment and reply state. Each change it reports goes straight to
     * `view.setContent`, so no method here sets the content itself.
     */
    private val listManager = ForumListManager().apply {
        setOnForumItemsChange { view.setContent(it) }
    }

    /**
     * Set only by `start`. Reading it earlier throws `UninitializedPropertyAccessException`.
     */
    private lateinit var postCollectionId: String
    private lateinit var postCollectionType: ApiPostCollectionType
    /**
     * When non-null, the screen is focused on one post. That opens its replies after a load and
     * stops the best group from being changed.
     */
    private var postId: String? = null
    /**
     * When true, asking for a comment and publishing a reply both leave the composer in reply
     * mode.
     */
    private var isReplyOnly: Boolean = false
    /**
     * Holds the most recent load. Each refresh replaces it, so `onGroupSelected` always waits on
     * the newest load.
     */
    private lateinit var initJob: Job

    /**
     * The setter keeps the view in step with the value: null selects comment mode, and any id
     * selects reply mode for that id.
     */
    override var commentToReplyId: String? = null
        set(value) {
            field = value
            with(view) {
                if (value == null) setCommentMode() else setReplyMode(value)
            }
        }

    override fun start(
        postCollectionId: String,
        postCollectionType: ApiPostCollectionType,
        postId: String?,
        isReplyOnly: Boolean
    ) {
        this.postCollectionId = postCollectionId
        this.postCollectionType = postCollectionType
        this.postId = postId
        this.isReplyOnly = isReplyOnly
        // With a focused post, the composer opens replying to that post; with a null `postId`, it
        // opens in comment mode.
        commentToReplyId = postId
        onRefreshForum()
    }

    override fun onRefreshForum() {
        // A response that is neither `Success` nor `Failure` leaves the view unchanged.
        initJob = launch {
            val req = GetForumInteractor.Request(postCollectionType, postCollectionId, postId)
            val response = getForumInteractor.getForum(req)
            if (response is GetForumInteractor.Response.Success) {
                onRefreshForumSuccess(response.bestGroup, response.comments)
            } else if (response == GetForumInteractor.Response.Failure) {
                view.setError()
            }
        }
    }

    private fun onRefreshForumSuccess(bestGroup: String?, comments: List<Comment>) {
        // The best group can only be changed when the whole collection is shown, that is, when
        // `postId` is null.
        bestGroup?.let { view.setBestGroup(it, canUpdateBestGroup = postId == null) }
        listManager.setComments(comments)
        // The comments must be set before any replies are opened, because opening works on the
        // list that was just stored.
        if (postId != null) {
            listManager.openRepliesOfComment(postId!!)
        } else {
            listManager.openMostUpVotedComments()
        }
    }

    override fun onCommentRequested() {
        // In reply-only mode the request is ignored, so the composer keeps its current reply
        // target.
        if (!isReplyOnly) commentToReplyId = null
    }

    override fun onReplyRequested(commentId: String) {
        commentToReplyId = commentId
        view.setReplyMode(commentId)
    }

    /**
     * The like state in the list changes only after the backend reports `Success`. Any other
     * response leaves the state as it was and shows no error.
     */
    override fun onCommentLike(id: String) {
        launch {
            val request = LikeForumInteractor.Request(
                LikeForumInteractor.Type.COMMENT,
                id,
                LikeOrigin.FORUM
            )
            if (likeForumInteractor.like(request) is LikeForumInteractor.Response.Success) {
                listManager.updateCommentLiked(id, true)
                // A successful like or unlike counts toward the `REACTIONS_GIVEN` achievement.
                updateAchievements()
            }
        }
    }

    /**
     * Same flow as `onCommentLike`, but it clears the liked flag.
     */
    override fun onCommentUnlike(id: String) {
        launch {
            val request = LikeForumInteractor.Request(
                LikeForumInteractor.Type.COMMENT,
                id,
                LikeOrigin.FORUM
            )
            if (likeForumInteractor.unlike(request) is LikeForumInteractor.Response.Success) {
                listManager.updateCommentLiked(id, false)
                updateAchievements()
            }
        }
    }

    /**
     * Same flow as the comment handlers, but the request has type `REPLY` and the reply entry in
     * the list is updated.
     */
    override fun onReplyLike(id: String) {
        launch {
            val request = LikeForumInteractor.Request(
                LikeForumInteractor.Type.REPLY,
                id,
                LikeOrigin.FORUM
            )
            if (likeForumInteractor.like(request) is LikeForumInteractor.Response.Success) {
                listManager.updateReplyLiked(id, true)
                updateAchievements()
            }
        }
    }

    override fun onReplyUnlike(id: String) {
        launch {
            val request = LikeForumInteractor.Request(
                LikeForumInteractor.Type.REPLY,
                id,
                LikeOrigin.FORUM
            )
            if (likeForumInteractor.unlike(request) is LikeForumInteractor.Response.Success) {
                listManager.updateReplyLiked(id, false)
                updateAchievements()
            }
        }
    }

    /**
     * Returns the interactor's response so tests can check it. The like handlers ignore it.
     */
    @VisibleForTesting
    suspend fun updateAchievements(): UpdateAchievementInteractor.Response {
        val achievementType = Achievement.Type.REACTIONS_GIVEN
        return updateAchievement.execute(UpdateAchievementInteractor.Request(achievementType))
    }

    override fun getMedia(attachmentId: String, mediaBasicCallback: (Media) -> Unit) {
        launch {
            // The backend call runs on the IO dispatcher. The callback then runs back on the UI
            // scope, and only on success; a failure never invokes it.
            val result = withContext(Dispatchers.IO) {
                backend.getMedia(attachmentId).executeToResult()
            }
            result.onSuccess {
                mediaBasicCallback.invoke(it.toMedia())
            }
        }
    }

    override fun onReplyPublished(
        commentId: String,
        replyId: String,
        replyText: String,
        mentions: List<Mention>,
        attachmentId: String?
    ) {
        // Outside reply-only mode, publishing returns the composer to comment mode through the
        // `commentToReplyId` setter.
        if (!isReplyOnly) commentToReplyId = null
        // The reply is built locally from the account user instead of being reloaded from the
        // server. It is added only if the user lookup succeeds.
        getAccountUserIdAndName { authorId, authorName ->
            val reply = createReply(authorId, authorName, replyId, commentId, replyText, mentions, attachmentId)
            listManager.addReply(commentId, reply)
        }
        view.setReplySent(commentId, listManager.getCommentReplyCount(commentId))
        launch {
            // The `REPLIES_GIVEN` achievement is updated whether or not the user lookup succeeded.
            val achievementType = Achievement.Type.REPLIES_GIVEN
            updateAchievement.execute(UpdateAchievementInteractor.Request(achievementType))
        }
    }

    @VisibleForTesting
    private fun createReply(
        authorId: String,
        authorName: String,
        replyId: String,
        parentId: String,
        replyText: String,
        mentions: List<Mention>,
        attachmentId: String?
    ): Reply {
        // The post date comes from the device clock at the moment of publishing, not from the
        // server.
        val now = DateTime.now()
        val author = Reply.Author(authorId, authorName)
        val content = PostContent(replyText, mentions)
        return Reply(
            id = replyId,
            commentId = parentId,
            author = author,
            postDate = now,
            body = content,
            attachmentId = attachmentId
        )
    }

    override fun onPostPublished(
        postId: String,
        content: String,
        mentions: List<Mention>,
        attachmentId: String?
    ) {
        // The new comment reaches the list asynchronously. `setMessageSent` below is called
        // without waiting for it.
        getAccountUserIdAndName { authorId, authorName ->
            listManager.addComment(
                createComment(
                    authorId,
                    authorName,
                    postId,
                    content,
                    mentions,
                    attachmentId
                )
            )
        }
        view.setMessageSent()
    }

    @VisibleForTesting
    private fun createComment(
        authorId: String,
        authorName: String,
        postId: String,
        postText: String,
        mentions: List<Mention>,
        attachmentId: String?
    ): Comment {
        val now = DateTime.now()
        val author = Comment.Author(authorId, authorName)
        val content = PostContent(postText, mentions)
        return Comment(
            id = postId,
            author = author,
            postDate = now,
            body = content,
            attachmentId = attachmentId
        )
    }

    /**
     * Runs the callback on the UI scope with the account user's id and name. On `Failure` it shows
     * the view's error instead; any other response does nothing.
     */
    private fun getAccountUserIdAndName(onSuccess: (userId: String, userName: String) -> Unit) {
        launch {
            val response = getAccountUserInteractor.execute()
            if (response is GetAccountUserInteractor.Response.Success) {
                onSuccess(response.accountUser.id, response.accountUser.name)
            } else if (response is GetAccountUserInteractor.Response.Failure) {
                view.setError()
            }
        }
    }

    override fun onOpenRepliesOfComment(commentId: String) {
        listManager.openRepliesOfComment(commentId)
    }

    override fun onOpenNext(collapsedNextReplies: CollapsedNextReplies) {
        listManager.openNext(collapsedNextReplies)
    }

    override fun onOpenPrevious(collapsedPreviousReplies: CollapsedPreviousReplies) {
        listManager.openPrevious(collapsedPreviousReplies)
    }

    override fun onGroupSelected(selectedGroupId: String) {
        launch {
            // Waiting for the latest load means the group is selected only after the content and
            // best group are set. If `start` never ran, `initJob` is uninitialized and this
            // throws.
            initJob.join()
            view.selectGroup(selectedGroupId)
        }
    }

}
