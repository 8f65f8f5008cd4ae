/*
 * Shows the older feed models in a RecyclerView. setFeed swaps in the whole list and the loading
 * flag, and getItemViewType picks a view type from each model's class. onCreateViewHolder builds
 * the holder for that type, and onBindViewHolder casts the item back to bind it, turning course
 * and program rows into the current models first. A footer row sits after the last item only while
 * loadingMore is true. Row clicks pass through rowListener, which turns Id values into raw strings
 * for the injected FeedItemListener.
 */
package com.m360.android.feed.ui.view.older

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.feed.ui.model.CourseElementFeedItemUiModel
import com.m360.android.feed.ui.model.CourseFeedItemUiModel
import com.m360.android.feed.ui.model.FeedItemUiModel
import com.m360.android.feed.ui.model.PostFeedItemUiModel
import com.m360.android.feed.ui.model.ProgramFeedItemUiModel
import com.m360.android.feed.ui.model.component.AuthorUiModel
import com.m360.android.feed.ui.model.component.LikeToggleData
import com.m360.android.feed.ui.model.component.UsersUiModel
import com.m360.android.feed.ui.view.FeedItemListener
import com.m360.android.feed.ui.view.adapter.UnknownViewHolder
import com.m360.android.feed.ui.view.viewholder.CourseElementFeedItemViewHolder
import com.m360.android.feed.ui.view.viewholder.CourseFeedItemViewHolder
import com.m360.android.feed.ui.view.viewholder.FooterViewHolder
import com.m360.android.feed.ui.view.viewholder.ProgramFeedItemViewHolder
import com.m360.android.feed.ui.view.viewholder.toCurrent
import com.m360.android.feed.ui.view.viewholder.component.AuthorViewHolder
import com.m360.android.feed.ui.view.viewholder.component.HeadbandViewHolder
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.program.core.entity.ProgramSession
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Timestamp
import javax.inject.Inject
import com.m360.mobile.feed.ui.model.CourseFeedItemUiModel as CurrentCourseFeedItemUiModel
import com.m360.mobile.feed.ui.model.ProgramFeedItemUiModel as CurrentProgramFeedItemUiModel
import com.m360.mobile.feed.ui.model.component.AuthorUiModel as CurrentAuthorUiModel
import com.m360.mobile.feed.ui.model.component.LikeToggleData as CurrentLikeToggleData
import com.m360.mobile.feed.ui.model.component.UsersUiModel as CurrentUsersUiModel

/**
 * The earlier feed list's adapter: the rows of the older [FeedItemUiModel]s, with a loading footer
 * while more pages come. Course, program and course-element rows show on the feed's view holders
 * (the older models in the form they bind), a post on [PostFeedItemOlderViewHolder]; every click
 * reaches [listener].
 */
class FeedRecyclerAdapter @Inject constructor(
    private val listener: FeedItemListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The rows in adapter order. setFeed replaces the whole list and never changes it in place.
     */
    private var feed: List<FeedItemUiModel> = emptyList()
    /**
     * When true, the list has one extra position past the last item, for the footer.
     */
    private var loadingMore = false

    /**
     * No diff is computed, so notifyDataSetChanged makes every visible row rebind, even rows that
     * are unchanged.
     */
    fun setFeed(newFeed: List<FeedItemUiModel>, loadingMore: Boolean) {
        feed = newFeed
        this.loadingMore = loadingMore
        notifyDataSetChanged()
    }

    /**
     * Returns null rather than -1 when no item has this id.
     */
    fun getItemPosition(itemId: String): Int? =
        feed.indexOfFirst { it.id == itemId }.takeIf { it != -1 }

    /**
     * For example, 10 items with loadingMore true gives 11 positions, and position 10 is the
     * footer.
     */
    override fun getItemCount() = feed.size + if (loadingMore) 1 else 0

    /**
     * getOrNull returns null only for a position past the list's end, which is the footer's
     * position (feed.size).
     */
    override fun getItemViewType(position: Int): Int = when (feed.getOrNull(position)) {
        null -> ITEM_VIEW_TYPE_FOOTER
        is PostFeedItemUiModel -> ITEM_VIEW_TYPE_POST
        is CourseFeedItemUiModel -> ITEM_VIEW_TYPE_COURSE
        is ProgramFeedItemUiModel -> ITEM_VIEW_TYPE_PROGRAM
        is CourseElementFeedItemUiModel -> ITEM_VIEW_TYPE_COURSE_ELEMENT
        else -> ITEM_VIEW_TYPE_UNKNOWN
    }

    /**
     * Each type has one holder. The post holder gets the injected listener and rowListener. Any
     * other type, including ITEM_VIEW_TYPE_UNKNOWN, falls to UnknownViewHolder. rowListener is set
     * up when the adapter is constructed, so it is ready before the first holder is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // Only the post holder gets the injected listener directly.
            ITEM_VIEW_TYPE_POST -> PostFeedItemOlderViewHolder.create(parent, listener, rowListener)
            ITEM_VIEW_TYPE_COURSE -> CourseFeedItemViewHolder.create(parent, rowListener)
            ITEM_VIEW_TYPE_PROGRAM -> ProgramFeedItemViewHolder.create(parent, rowListener)
            ITEM_VIEW_TYPE_COURSE_ELEMENT -> CourseElementFeedItemViewHolder.create(parent, rowListener)
            // The footer takes no listener and is never bound.
            ITEM_VIEW_TYPE_FOOTER -> FooterViewHolder.create(parent)
            else -> UnknownViewHolder.create(parent)
        }

    /**
     * The casts hold because a holder's class comes from the same item's class in getItemViewType.
     * setFeed notifies on every change, so the list and the view types stay in step.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer position has no item and returns here. Footer and unknown holders are not
        // matched below, so nothing is bound to them.
        val item = feed.getOrNull(position) ?: return
        when (holder) {
            is PostFeedItemOlderViewHolder -> holder.bind(item as PostFeedItemUiModel)
            is CourseFeedItemViewHolder -> holder.bind((item as CourseFeedItemUiModel).toCurrent())
            is ProgramFeedItemViewHolder -> holder.bind((item as ProgramFeedItemUiModel).toCurrent())
            is CourseElementFeedItemViewHolder -> holder.bind(item as CourseElementFeedItemUiModel)
        }
    }

    /**
     * The feed view holders' clicks, handed to [listener] with string ids.
     */
    private val rowListener = object : CourseFeedItemViewHolder.Listener, ProgramFeedItemViewHolder.Listener,
        CourseElementFeedItemViewHolder.Listener {

        // Each override turns Id<IUser> into its raw string before calling the listener.
        override fun onAuthorClicked(authorViewHolder: AuthorViewHolder, userId: Id<IUser>) =
            listener.onAuthorClicked(authorViewHolder, userId.raw)

        override fun onUserClicked(headbandViewHolder: HeadbandViewHolder, userId: Id<IUser>) =
            listener.onUserClicked(headbandViewHolder, userId.raw)

        // Null titles and subtitles become empty strings, because the listener takes non-null
        // text.
        override fun onUserListClicked(
            headbandViewHolder: HeadbandViewHolder,
            title: String?,
            subtitle: String?,
            userIds: List<Id<IUser>>,
        ) = listener.onUserListClicked(headbandViewHolder, title.orEmpty(), subtitle.orEmpty(), userIds.map { it.raw })

        // Like ids and collections are already strings and pass through unchanged.
        override fun onLikeClicked(likeId: String, likeCollection: String) = listener.onLikeClicked(likeId, likeCollection)

        override fun onUnlikeClicked(likeId: String, likeCollection: String) =
            listener.onUnlikeClicked(likeId, likeCollection)

        // The liking users' ids become a list of raw strings.
        override fun onLikeLongClicked(likingUserIds: List<Id<IUser>>) =
            listener.onLikeLongClicked(likingUserIds.map { it.raw })

        override fun onCourseClicked(viewHolder: CourseFeedItemViewHolder, courseId: Id<ICourse>) =
            listener.onCourseClicked(viewHolder, courseId.raw)

        override fun onProgramClicked(viewHolder: ProgramFeedItemViewHolder, programId: Id<ProgramSession>) =
            listener.onProgramClicked(viewHolder, programId.raw)

        // These ids are already strings, and programId stays null when the element is not in a
        // program.
        override fun onCourseElementClicked(
            viewHolder: CourseElementFeedItemViewHolder,
            elementId: String,
            elementType: CourseElementType,
            courseId: String,
            programId: String?,
        ) = listener.onCourseElementClicked(viewHolder, elementId, elementType, courseId, programId)

        // Passed through unchanged.
        override fun onReactionsRecapClick(elementId: String, courseElementType: CourseElementType) =
            listener.onReactionsRecapClick(elementId, courseElementType)
    }

    /**
     * The numbers only need to be distinct from each other. Their order has no meaning.
     */
    private companion object {
        const val ITEM_VIEW_TYPE_POST = 1
        const val ITEM_VIEW_TYPE_COURSE = 4
        const val ITEM_VIEW_TYPE_PROGRAM = 5
        const val ITEM_VIEW_TYPE_COURSE_ELEMENT = 3
        const val ITEM_VIEW_TYPE_FOOTER = 6
        /**
         * Returned for a model that matches none of the known row classes.
         */
        const val ITEM_VIEW_TYPE_UNKNOWN = -1
    }
}

// The older feed models in the form the feed view holders bind

internal fun AuthorUiModel.toCurrent() =
    CurrentAuthorUiModel(userId.toId(), userImage, userName, userJob, authoredAt, targetName)

/**
 * The reverse of the adapter's unwrapping: liker ids go from strings to Id values so the current
 * model can hold them.
 */
internal fun LikeToggleData.toCurrent() =
    CurrentLikeToggleData(likeCollection, likeId, isLiked, likeCount, likingUserIds.map { it.toId() })

/**
 * A plain copy of the author images and the text.
 */
private fun UsersUiModel.toCurrent() = CurrentUsersUiModel(authorImages, text)

/**
 * The older row has no reactions by type and no date (the course row shows neither).
 */
private fun CourseFeedItemUiModel.toCurrent() = CurrentCourseFeedItemUiModel(
    id = id,
    courseId = courseId.toId(),
    author = author?.toCurrent(),
    headband = headband?.toCurrent(),
    interactingUsers = interactingUsers?.toCurrent(),
    image = image,
    title = title,
    reactionsCount = reactionsCount,
    reactions = emptyMap(),
    commentsCount = commentsCount,
    likeToggleData = likeToggleData?.toCurrent(),
    date = Timestamp(0),
)

/**
 * The author is converted without a null check, so a program row always has one. The headband and
 * the like toggle data stay optional.
 */
private fun ProgramFeedItemUiModel.toCurrent() = CurrentProgramFeedItemUiModel(
    id = id,
    programId = programId.toId(),
    headband = headband?.toCurrent(),
    author = author.toCurrent(),
    image = image,
    title = title,
    likeToggleData = likeToggleData?.toCurrent(),
)
