/*
 * Binds a course item of the feed into an inflated layout: author, headband, interacting users,
 * image, title, reaction count, comment count and like toggle. Subviews are looked up once when
 * the holder is built and reused on every bind, so bind must set each view again for a recycled
 * holder. The author, headband and like parts share the one listener given at creation. Clicks on
 * the content area report the course id through that listener.
 */
package com.m360.android.feed.ui.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton

import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.feed.R
import com.m360.android.feed.ui.view.viewholder.component.AuthorViewHolder
import com.m360.android.feed.ui.view.viewholder.component.HeadbandViewHolder
import com.m360.android.feed.ui.view.viewholder.component.LikeToggleBinder
import com.m360.android.feed.ui.view.viewholder.component.UsersViewHolder
import com.m360.android.reactions.ui.ReactionsCountView
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.feed.ui.model.CourseFeedItemUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.reactions.ui.toDrawableImagePairs
import com.m360.mobile.util.ui.setImage

class CourseFeedItemViewHolder(itemView: View, private val listener: Listener?) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * These helper holders wrap parts of the layout and get the same listener, so their clicks
     * reach the adapter's listener.
     */
    private val authorViewHolder = AuthorViewHolder(itemView.findViewById(R.id.author_layout), listener)
    private val content = itemView.findViewById<View>(R.id.content)

    private val imageView = itemView.findViewById<ImageView>(R.id.image)
    private val titleView = itemView.findViewById<TextView>(R.id.title)
    private val reactionsView = itemView.findViewById<ComposeView>(R.id.reactions)
    private val commentsInCourseView = itemView.findViewById<TextView>(R.id.commentsInCourse)
    private val usersViewHolder = UsersViewHolder(itemView.findViewById(R.id.users_layout))
    private val headbandViewHolder = HeadbandViewHolder(itemView.findViewById(R.id.like_headband), listener)
    private val headbandDivider = itemView.findViewById<View>(R.id.like_headband_divider)
    private val likeToggle = itemView.findViewById<ToggleButton>(R.id.like)
    private val likeToggleBinder = LikeToggleBinder(listener)

    fun bind(uiModel: CourseFeedItemUiModel) {
        authorViewHolder.bindOrHide(uiModel.author)
        // The divider is hidden whenever there is no headband, so it never shows on its own.
        headbandDivider.visibility = if (uiModel.headband == null) View.GONE else View.VISIBLE
        headbandViewHolder.bindOrHide(uiModel.headband)
        usersViewHolder.bindOrHide(uiModel.interactingUsers)
        imageView.setImage(uiModel.image)
        titleView.text = uiModel.title
        bindReactionView(uiModel)
        // Visibility and text are both set on every bind, so a recycled view does not keep another
        // item's comment count.
        commentsInCourseView.isVisible = uiModel.commentsCount != null
        commentsInCourseView.text = uiModel.commentsCount

        // Without like data the toggle is hidden, and the binder is only called with non-null
        // data.
        likeToggle.isVisible = uiModel.likeToggleData != null
        uiModel.likeToggleData?.let {
            likeToggleBinder.bindLikeToggle(likeToggle, it)
        }

        // The click listener is replaced on each bind, so it captures this item's course id rather
        // than that of a recycled item.
        content.setOnClickListener {
            listener?.onCourseClicked(this, uiModel.courseId)
        }
    }

    /**
     * The Compose reactions row is shown only when a count exists. Its content is set either way,
     * with a null count replaced through orEmpty.
     */
    private fun bindReactionView(uiModel: CourseFeedItemUiModel) {
        reactionsView.isVisible = uiModel.reactionsCount != null
        reactionsView.setContent {
            M360Theme {
                ReactionsCountView(
                    uiModel.reactions.toDrawableImagePairs(),
                    uiModel.reactionsCount.orEmpty()
                )
            }
        }
    }

    /**
     * Joins the author, like and headband callbacks with a course click, so one object serves the
     * whole item.
     */
    interface Listener : AuthorViewHolder.OnAuthorClickListener, LikeToggleBinder.OnLikeListener, HeadbandViewHolder.Listener {

        fun onCourseClicked(viewHolder: CourseFeedItemViewHolder, courseId: Id<ICourse>)
    }

    companion object {
        /**
         * Inflates the course layout without attaching it, because RecyclerView adds the view
         * itself; passing parent still applies its layout parameters.
         */
        fun create(parent: ViewGroup, listener: Listener?): CourseFeedItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_feed_item_course, parent, false)
            return CourseFeedItemViewHolder(view, listener)
        }
    }
}
