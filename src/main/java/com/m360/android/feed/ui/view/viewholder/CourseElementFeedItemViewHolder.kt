/*
 * Binds a feed row that previews one course element. The row's headband and preview areas are
 * handled by nested component view holders, which are looked up once when the row is built. Each
 * bind converts the older feed models to the current component models and pushes them into both
 * holders. Clicks on the preview and on its reactions recap are forwarded to the optional
 * Listener, together with the ids taken from the model bound at that time.
 */
package com.m360.android.feed.ui.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.feed.R
import com.m360.android.feed.ui.model.CourseElementFeedItemUiModel
import com.m360.android.feed.ui.model.component.CourseElementPreviewUiModel
import com.m360.android.feed.ui.model.component.HeadbandUiModel
import com.m360.mobile.course.core.entity.CourseElementType as CurrentCourseElementType
import com.m360.mobile.feed.ui.model.component.CourseElementPreviewUiModel as CurrentCourseElementPreviewUiModel
import com.m360.mobile.feed.ui.model.component.HeadbandUiModel as CurrentHeadbandUiModel
import com.m360.mobile.id.toId
import com.m360.android.feed.ui.view.viewholder.component.AuthorViewHolder
import com.m360.android.feed.ui.view.viewholder.component.CourseElementPreviewViewHolder
import com.m360.android.feed.ui.view.viewholder.component.HeadbandViewHolder
import com.m360.android.feed.ui.view.viewholder.component.LikeToggleBinder
import com.m360.android.feed.ui.view.viewholder.component.ReactionsRecapClickListener

class CourseElementFeedItemViewHolder(itemView: View, private val listener: Listener?) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up once per row. Listener extends HeadbandViewHolder.Listener, so the cast only
     * yields null when the listener itself is null.
     */
    private val headbandViewHolder = HeadbandViewHolder(
        itemView.findViewById(R.id.like_headband),
        listener as? HeadbandViewHolder.Listener
    )

    private val courseElementPreviewViewHolder = CourseElementPreviewViewHolder(
        itemView.findViewById(R.id.courseElementPreview)
    )

    /**
     * One host object receives every callback of the row: author clicks, headband actions, like
     * toggles, reactions recap clicks and clicks on the element itself.
     */
    interface Listener : AuthorViewHolder.OnAuthorClickListener, HeadbandViewHolder.Listener,
        LikeToggleBinder.OnLikeListener,
        ReactionsRecapClickListener {

        fun onCourseElementClicked(
            viewHolder: CourseElementFeedItemViewHolder,
            elementId: String, elementType: CourseElementType,
            courseId: String, programId: String?
        )
    }

    /**
     * Called again each time the row is recycled, so every click listener is set anew. A missing
     * headband is passed through as null to bindOrHide.
     */
    fun bind(uiModel: CourseElementFeedItemUiModel) {
        headbandViewHolder.bindOrHide(uiModel.headband?.toCurrent())
        bindPreview(uiModel.courseElementPreview)
    }

    private fun bindPreview(uiModel: CourseElementPreviewUiModel) {
        courseElementPreviewViewHolder.bind(uiModel.toCurrent())

        // The click lambdas capture this call's uiModel, so a recycled row reports the ids of the
        // model it currently shows, not those of an earlier one.
        val reactionsRecapClickListener = View.OnClickListener {
            listener?.onReactionsRecapClick(uiModel.courseElementId, uiModel.courseElementType)
        }
        // With a null reactions count no recap listener is installed. A count of 0 is not null, so
        // it still gets one.
        val reactionsRecapClickListenerOrNull =
                if (uiModel.reactionsCount == null) null else reactionsRecapClickListener

        courseElementPreviewViewHolder.setOnReactionsRecapClickListener(reactionsRecapClickListenerOrNull)
        // Tapping anywhere on the preview opens the element. programId may be null and is
        // forwarded unchanged.
        courseElementPreviewViewHolder.view.setOnClickListener {
            listener?.onCourseElementClicked(
                this,
                uiModel.courseElementId, uiModel.courseElementType,
                uiModel.courseId, uiModel.programId
            )
        }
    }

    companion object {
        /**
         * attachToRoot is false because RecyclerView attaches item views itself. The parent
         * supplies the context and the layout params.
         */
        fun create(parent: ViewGroup, listener: Listener?): CourseElementFeedItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_feed_item_activity, parent, false)
            return CourseElementFeedItemViewHolder(view, listener)
        }
    }

}

// The older feed models in the form the current component view holders bind
internal fun HeadbandUiModel.toCurrent() = CurrentHeadbandUiModel(
    userIds = userIds.map { it.toId() },
    userItems = CurrentHeadbandUiModel.UserItems(
        firstUser = userItems.firstUser?.toCurrent(),
        and = userItems.and,
        secondUser = userItems.secondUser?.toCurrent(),
    ),
    texts = CurrentHeadbandUiModel.Texts(texts.suffix, texts.userListTitle, texts.userListSubtitle),
)

/**
 * Converts the string id to the current id type; a missing userId stays null.
 */
private fun HeadbandUiModel.UserItem.toCurrent() = CurrentHeadbandUiModel.UserItem(text, userId?.toId())

/**
 * Maps the element type by its enum name through CurrentCourseElementType.init. requireNotNull
 * throws IllegalArgumentException when a name has no counterpart, so both type sets must keep
 * matching names. Reactions are always sent as an empty map, while the count, title, icon and
 * author are copied as they are.
 */
private fun CourseElementPreviewUiModel.toCurrent() = CurrentCourseElementPreviewUiModel(
    courseElementId = courseElementId.toId(),
    courseElementType = requireNotNull(CurrentCourseElementType.init(courseElementType.name)),
    courseId = courseId.toId(),
    elementTypeIcon = elementTypeIcon,
    title = title,
    authorName = authorName,
    reactionsCount = reactionsCount,
    reactions = emptyMap(),
)
