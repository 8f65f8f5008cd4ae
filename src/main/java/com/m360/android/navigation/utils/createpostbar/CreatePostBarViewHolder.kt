/*
 * Binds create-post bar ui models to a RecyclerView row and routes taps to a required listener.
 * create inflates the row layout and wraps it. bind chooses the widget state from the model and
 * installs the click action for that state. Content clicks report the bound model, and error
 * clicks request a reload.
 */
package com.m360.android.navigation.utils.createpostbar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.R
import com.m360.android.forum.ui.createpost.view.CreatePostBar
import com.m360.android.navigation.feed.main.model.CreatePostBarUiModel

/**
 * Mirrors CreatePostBarView for list rows; in the error state a tap on the bar requests a reload.
 */
class CreatePostBarViewHolder(itemView: View, private val listener: Listener) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up once per holder, so the row layout must contain a CreatePostBar with this id.
     */
    val createPostBar: CreatePostBar = itemView.findViewById(R.id.createPostBar)

    /**
     * Rows are recycled, so every bind sets state again and, for content and error, replaces the
     * click listener.
     */
    fun bind(uiModel: CreatePostBarUiModel) {
        when (uiModel) {
            is CreatePostBarUiModel.Content -> displayContent(uiModel)

            CreatePostBarUiModel.Loading -> {
                createPostBar.state = CreatePostBar.State.LOADING
            }
            CreatePostBarUiModel.Error -> {
                createPostBar.state = CreatePostBar.State.ERROR
                createPostBar.setOnClickListener {
                    listener.onReloadClickListener(createPostBar)
                }
            }
        }
    }

    private fun displayContent(uiModel: CreatePostBarUiModel.Content) {
        createPostBar.state = CreatePostBar.State.CONTENT
        createPostBar.authorImage = uiModel.userImage
        createPostBar.target = uiModel.targetGroupName
        // The lambda captures this model, so a tap reports the content of the last bind.
        createPostBar.setOnClickListener {
            listener.onCreatePostBarContentClick(createPostBar, uiModel)
        }
    }

    interface Listener {

        fun onReloadClickListener(createPostBar: CreatePostBar)

        fun onCreatePostBarContentClick(
            createPostBar: CreatePostBar,
            uiModel: CreatePostBarUiModel.Content
        )

    }

    companion object {

        fun create(parent: ViewGroup, listener: Listener): CreatePostBarViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.create_post_bar_view_holder, parent, false)

            return CreatePostBarViewHolder(view, listener)
        }

    }
}
