/*
 * Sets up a ToggleButton for likes: it builds locale-formatted labels for the liked and unliked
 * states from the count, then keeps the shared LikeToggleData in step as the user toggles. Toggles
 * and long presses go to an optional OnLikeListener.
 */
package com.m360.android.feed.ui.view.viewholder.component

import android.widget.ToggleButton
import com.m360.android.util.extensions.getCurrentLocale
import com.m360.mobile.feed.ui.model.component.LikeToggleData
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import java.text.NumberFormat

class LikeToggleBinder(private val listener: OnLikeListener?) {
    fun bindLikeToggle(likeToggle: ToggleButton, data: LikeToggleData) {
        // Without this, setting isChecked below would run the old listener, send a like or unlike
        // call, and change the count.
        likeToggle.setOnCheckedChangeListener(null)
        val configuration = likeToggle.context.resources.configuration
        val formatter = NumberFormat.getInstance(configuration.getCurrentLocale())
        // Like count excluding the current user's own like
        val count = data.likeCount - if (data.isLiked) 1 else 0
        // For example, likeCount 5 with isLiked true gives count 4, so textOn is "5" and textOff
        // is "4". With isLiked false it gives textOn "6" and textOff "5".
        likeToggle.textOn = formatter.format(count + 1)
        likeToggle.textOff = formatter.format(count)
        likeToggle.isChecked = data.isLiked
        likeToggle.setOnCheckedChangeListener { _, isChecked -> onToggle(data, isChecked) }
        likeToggle.setOnLongClickListener { onLikeLongClick(data) }
    }

    private fun onToggle(data: LikeToggleData, isChecked: Boolean) {
        // The data object is changed in place, so binding the same object again shows the new
        // state and count.
        data.isLiked = isChecked
        if (isChecked) {
            listener?.onLikeClicked(data.likeId, data.likeCollection)
            data.likeCount++
        } else {
            listener?.onUnlikeClicked(data.likeId, data.likeCollection)
            data.likeCount--
        }
    }

    private fun onLikeLongClick(data: LikeToggleData): Boolean {
        // Returning false leaves the long press unconsumed when nobody has liked it or there is no
        // listener.
        if (data.likingUserIds.isEmpty()) {
            return false
        }
        return if (listener != null) {
            listener.onLikeLongClicked(data.likingUserIds)
            true
        } else {
            false
        }
    }

    interface OnLikeListener {
        fun onLikeClicked(likeId: String, likeCollection: String)
        fun onUnlikeClicked(likeId: String, likeCollection: String)
        fun onLikeLongClicked(likingUserIds: List<Id<IUser>>)
    }
}
