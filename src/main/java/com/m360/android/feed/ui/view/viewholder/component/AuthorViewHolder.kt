/*
 * Fills an author header (picture, name, job, date and an optional target name) from an
 * AuthorUiModel, and reports taps on the header to an optional listener. The child views are
 * looked up once, when the holder is built. After that, bind can run again and again, because each
 * call replaces every text and the click listener.
 */
package com.m360.android.feed.ui.view.viewholder.component

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.m360.android.feed.R
import com.m360.mobile.feed.ui.model.component.AuthorUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.ui.setImage

class AuthorViewHolder(
    private val container: View,
    private val onAuthorClickListener: OnAuthorClickListener?,
) {
    private val userImageView: ImageView = container.findViewById(R.id.author_pic)
    private val authorName: TextView = container.findViewById(R.id.author_name)
    private val targetName: TextView = container.findViewById(R.id.target_name)
    private val authorDesc: TextView = container.findViewById(R.id.author_desc)
    private val authorDescDateSeparator: TextView = container.findViewById(R.id.author_date_separator)
    private val dateView: TextView = container.findViewById(R.id.date)

    /**
     * A null model hides the whole container and leaves the children alone, so they keep the
     * values from the last binding.
     */
    fun bindOrHide(uiModel: AuthorUiModel?) {
        uiModel?.let { bind(it) }
        container.visibility = uiModel?.let { View.VISIBLE } ?: View.GONE
    }

    fun bind(uiModel: AuthorUiModel) {
        // The lambda captures this uiModel, so taps report the userId from the latest bind.
        container.setOnClickListener {
            onAuthorClickListener?.onAuthorClicked(this, uiModel.userId)
        }
        userImageView.setImage(uiModel.userImage)
        authorName.text = uiModel.userName
        authorDesc.text = uiModel.userJob
        // The " - " separator is cleared when the job is null or empty, so no lone dash shows next
        // to the date.
        authorDescDateSeparator.text = if (uiModel.userJob.isNullOrEmpty()) null else " - "
        dateView.text = uiModel.authoredAt
        targetName.visibility = uiModel.targetName?.let { View.VISIBLE } ?: View.GONE
        targetName.text = uiModel.targetName
    }

    /**
     * bind never resets this listener, so it stays across rebinds until it is set again here.
     */
    fun setTargetNameOnClickListener(onClickListener: View.OnClickListener?) {
        targetName.setOnClickListener(onClickListener)
    }

    interface OnAuthorClickListener {
        fun onAuthorClicked(authorViewHolder: AuthorViewHolder, userId: Id<IUser>)
    }
}
