/*
 * Binds a GroupUiModel into a RecyclerView row showing the group image and name, an optional
 * first-letter badge tinted by group id, the member count and up to four member avatars. Views are
 * looked up once in the constructor. Some of them may be absent from the inflated layout, so those
 * lookups are nullable or filtered. The Factory inflates a caller-chosen layout, and row taps go
 * to whichever listener is set at tap time.
 */
package com.m360.android.design.group

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.m360.android.design.R
import com.m360.mobile.design.GroupUiModel
import com.m360.mobile.util.ui.setImage

class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val groupImageView: ImageView = itemView.findViewById<ImageView>(R.id.groupImage)
    private val groupNameView: TextView = itemView.findViewById<TextView>(R.id.groupName)
    /**
     * This view may be absent from the inflated layout, in which case the badge lines in bind are
     * skipped.
     */
    private val groupFirstLetterView = itemView.findViewById<TextView?>(R.id.groupFirstLetterView)
    private val usersCountView: TextView = itemView.findViewById<TextView>(R.id.usersCount)
    /**
     * mapNotNull keeps only the avatar ids found in the layout, so this list holds between zero
     * and four views.
     */
    private val userImageViews = listOf(
        R.id.avatar1,
        R.id.avatar2,
        R.id.avatar3,
        R.id.avatar4
    ).mapNotNull { itemView.findViewById<ImageView>(it) }

    var listener: Listener? = null

    fun bind(groupUiModel: GroupUiModel) {
        groupImageView.setImage(groupUiModel.groupImage)
        groupNameView.text = groupUiModel.groupName

        // The badge shows the name's first character, so "Design" gives "D", and its tint comes
        // from GroupColor keyed by groupId.
        groupFirstLetterView?.text = groupUiModel.groupName.substring(0, 1)
        groupFirstLetterView?.backgroundTintList = ColorStateList.valueOf(
            GroupColor.getColor(itemView.context, groupUiModel.groupId),
        )

        usersCountView.text = groupUiModel.userCountText
        // With three images and four avatar views, avatars 1 to 3 are shown and avatar 4 is
        // hidden. Any images beyond the number of views are ignored.
        userImageViews.forEachIndexed { index, view ->
            val userImage = groupUiModel.someUserImages.getOrNull(index)
            view.isVisible = userImage != null
            view.setImage(userImage)
        }

        // Replaces the previous click handler, so a recycled row reports its current model.
        itemView.setOnClickListener { listener?.onGroupClick(groupUiModel) }
    }

    interface Listener {
        fun onGroupClick(groupUiModel: GroupUiModel)
    }

    companion object Factory {
        fun create(parent: ViewGroup, @LayoutRes layoutResId: Int): GroupViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself.
            val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
            return GroupViewHolder(view)
        }
    }
}
