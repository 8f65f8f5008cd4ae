/*
 * Shows up to three avatar images and a line of text from a UsersUiModel, and can hide the whole
 * view when there is no model.
 */
package com.m360.android.feed.ui.view.viewholder.component

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.m360.android.feed.R
import com.m360.mobile.feed.ui.model.component.UsersUiModel
import com.m360.mobile.util.ui.setImage

class UsersViewHolder(private val view: View) {
    /**
     * There are three fixed slots, so author images past the third are not shown.
     */
    private val userViews = listOf(R.id.avatar1, R.id.avatar2, R.id.avatar3).map { view.findViewById<ImageView>(it) }
    private val textView = view.findViewById<TextView>(R.id.text)

    var isVisible: Boolean
        get() = view.isVisible
        set(value) {
            view.isVisible = value
        }

    fun bindOrHide(usersUiModel: UsersUiModel?) {
        // With a null model the view is hidden and its earlier content is left as it was.
        if (usersUiModel != null) {
            bind(usersUiModel)
        }
        view.isVisible = usersUiModel != null
    }

    fun bind(usersUiModel: UsersUiModel) {
        userViews.forEachIndexed { index, imageView ->
            val image = usersUiModel.authorImages.getOrNull(index)
            imageView.isVisible = image != null
            imageView.setImage(image)
        }
        textView.text = usersUiModel.text
    }
}
