/*
 * Shows a group header with the group's image, name, up to three member avatars and a member
 * count. It reports taps on the members area through an optional listener. setGroup fills all
 * views from one UiGroup and can be called again to refresh them.
 */
package com.m360.android.mygroups.ui.group

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.m360.android.mygroups.R
import com.m360.mobile.mygroups.ui.group.model.UiGroup
import com.m360.mobile.util.ui.setImage

internal class GroupHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // The layout must be inflated before the findViewById property initializers below run;
        // Kotlin runs them in the order they are written.
        inflate(context, R.layout.view_group_header, this)
    }

    var listener: Listener? = null
    private val groupImageView: ImageView = findViewById(R.id.groupImage)
    private val groupNameView: TextView = findViewById(R.id.groupName)
    private val userImageViews: List<ImageView> = listOf(R.id.avatar1, R.id.avatar2, R.id.avatar3)
        .map { findViewById(it) }
    private val usersCountView: TextView = findViewById(R.id.usersCount)

    init {
        // The listener is read at click time, so it can be set or replaced after construction.
        findViewById<View>(R.id.membersContainer).setOnClickListener { listener?.onGroupMembersClicked() }
    }

    fun setGroup(group: UiGroup) {
        groupImageView.setImage(group.groupImage)
        groupNameView.text = group.groupName
        userImageViews.forEachIndexed { index, imageView ->
            val imageUrl = group.someUserImages.getOrNull(index)
            // Slots with no matching image are hidden: two images leave the third avatar GONE.
            imageView.visibility = if (imageUrl != null) View.VISIBLE else View.GONE
            imageView.setImage(imageUrl)
        }
        usersCountView.text = group.userCountText
    }

    interface Listener {
        fun onGroupMembersClicked()
    }
}
