/*
 * RecyclerView view holder for a program entry in a feed. create() inflates the layout. The
 * constructor looks up child views once and wraps the headband, author and like toggle in helper
 * binders, and bind() pushes a ProgramFeedItemUiModel into all of them. One nullable Listener
 * receives every click, so it must implement the headband, author and like callbacks as well as
 * onProgramClicked.
 */
package com.m360.android.feed.ui.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton

import androidx.recyclerview.widget.RecyclerView

import com.m360.android.feed.R
import com.m360.android.feed.ui.view.viewholder.component.AuthorViewHolder
import com.m360.android.feed.ui.view.viewholder.component.HeadbandViewHolder
import com.m360.android.feed.ui.view.viewholder.component.LikeToggleBinder
import com.m360.mobile.feed.ui.model.ProgramFeedItemUiModel
import com.m360.mobile.program.core.entity.ProgramSession
import com.m360.mobile.util.Id
import com.m360.mobile.util.ui.setImage

/**
 * A null listener is allowed; items still bind but clicks report nothing.
 */
class ProgramFeedItemViewHolder(itemView: View, private val listener: Listener?) :
    RecyclerView.ViewHolder(itemView) {

    private val headbandViewHolder =
        HeadbandViewHolder(
            itemView.findViewById(R.id.like_headband),
            listener = listener
        )
    private val authorViewHolder =
        AuthorViewHolder(
            itemView.findViewById(R.id.author_layout),
            onAuthorClickListener = listener
        )
    private val content: View = itemView.findViewById(R.id.content)
    private val imageView: ImageView = itemView.findViewById(R.id.image)
    private val titleView: TextView = itemView.findViewById(R.id.title)
    private val likeToggle: ToggleButton = itemView.findViewById(R.id.like)
    private val likeToggleBinder =
        LikeToggleBinder(listener = listener)

    fun bind(uiModel: ProgramFeedItemUiModel) {
        headbandViewHolder.bindOrHide(uiModel.headband)
        authorViewHolder.bind(uiModel.author)
        // The click handler is replaced on each bind so it captures the current programId; a
        // recycled holder then reports the newly bound program, along with itself.
        content.setOnClickListener { listener?.onProgramClicked(this, uiModel.programId) }
        imageView.setImage(uiModel.image)
        titleView.text = uiModel.title
        // Without likeToggleData the binder is skipped and the toggle is set to GONE, taking no
        // space. Visibility is set on every bind because a recycled holder may still show a
        // previous item's toggle.
        uiModel.likeToggleData?.let { likeToggleBinder.bindLikeToggle(likeToggle, it) }
        likeToggle.visibility = if (uiModel.likeToggleData != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    interface Listener : HeadbandViewHolder.Listener, AuthorViewHolder.OnAuthorClickListener,
        LikeToggleBinder.OnLikeListener {
        fun onProgramClicked(viewHolder: ProgramFeedItemViewHolder, programId: Id<ProgramSession>)
    }

    companion object {
        /**
         * attachToRoot is false because RecyclerView attaches the view itself, while the parent
         * still supplies layout params.
         */
        fun create(parent: ViewGroup, listener: Listener?) = ProgramFeedItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_feed_item_program, parent, false),
            listener = listener
        )
    }
}
