/*
 * Inflates the group header layout into this ConstraintLayout and fills it from a UiGroup. Child
 * views are looked up once in init. setGroup can be called again to refresh them. Taps on the
 * members area go to whatever listener is set at that moment.
 */
package com.m360.android.navigation.groups.detailed.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.m360.android.R
import com.m360.android.navigation.groups.detailed.model.UiGroup
import com.m360.mobile.util.ui.setImage

/**
 * A view that displays a group header (name, image, members, etc.).
 *
 */
class GroupHeaderView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private val groupImageView: ImageView
  private val groupNameView: TextView
  private val userImageViews: List<ImageView>
  private val usersCountView: TextView

  var listener: Listener? = null

  init {
    inflate(context, R.layout.view_group_header, this)
    groupImageView = findViewById(R.id.groupImage)
    groupNameView = findViewById(R.id.groupName)
    // There are three avatar slots, which matches the three images the mapper asks the helper for.
    userImageViews = listOf(
      findViewById(R.id.avatar1),
      findViewById(R.id.avatar2),
      findViewById(R.id.avatar3),
    )
    usersCountView = findViewById(R.id.usersCount)
    findViewById<View>(R.id.membersContainer).setOnClickListener {
      // The listener is read at click time, so with no listener set the tap is ignored.
      listener?.onGroupMembersClicked()
    }
  }

  fun setGroup(group: UiGroup) {
    groupImageView.setImage(group.groupImage)
    groupNameView.text = group.groupName
    // Slots beyond the available images are hidden and cleared. For example, with two images the
    // third avatar gets null and is hidden.
    userImageViews.forEachIndexed { i, imageView ->
      val userImage = group.someUserImages.getOrNull(i)
      imageView.isVisible = userImage != null
      imageView.setImage(userImage)
    }
    usersCountView.text = group.userCountText
  }

  interface Listener {
    fun onGroupMembersClicked()
  }
}
