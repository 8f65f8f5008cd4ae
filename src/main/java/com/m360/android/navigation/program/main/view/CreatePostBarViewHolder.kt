/*
 * Wraps the create-post bar row for the program list. create inflates the row, and the bar is
 * exposed as a public field so that code holding the view holder can configure it directly.
 */
package com.m360.android.navigation.program.main.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.m360.android.R
import com.m360.android.forum.ui.createpost.view.CreatePostBar

class CreatePostBarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Click callback type for the bar's content. This holder does not call it itself.
     */
    interface Listener {
        fun onCreatePostBarContentClick()
    }

    companion object {

        fun create(parent: ViewGroup): CreatePostBarViewHolder {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.create_post_bar_view_holder, parent, false)
            return CreatePostBarViewHolder(view)
        }
    }

    val createPostBar: CreatePostBar = itemView.findViewById(R.id.createPostBar)
}
