/*
 * Shows group members in a RecyclerView as titled sections, where each map key becomes a title row
 * followed by that key's users. Setting users flattens the map into one mixed list of String
 * titles and UserUiModel entries. Each entry's runtime type then picks the view type, the holder
 * kind and the cast used when binding. User taps come back through the UserViewHolder.Listener
 * callback and are passed on to onUserTap.
 */
package com.m360.android.mygroups.ui.groupmembers

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.list.SectionTitleViewHolder
import com.m360.android.design.user.UserViewHolder
import com.m360.android.mygroups.R
import com.m360.mobile.design.UserUiModel
import kotlin.properties.Delegates

class GroupMembersAdapter(
    private val onUserTap: (UserUiModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    UserViewHolder.Listener {

    companion object {
        const val ITEM_VIEW_TYPE_SECTION_TITLE = 0
        const val ITEM_VIEW_TYPE_USER = 1
    }

    var users: Map<String, List<UserUiModel>> = mapOf()
        set(value) {
            field = value

            // Flatten into a section title followed by its users
            this.items =
                value.flatMap { arrayListOf<Any>(it.key) + it.value }
        }

    /**
     * The whole list is redrawn only when the new list differs by equality from the old one, so
     * assigning equal content does nothing.
     */
    private var items: List<Any> by Delegates.observable(listOf()) { _, old, new ->
        if (old != new) {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Section keys are the only String entries, so any other entry is treated as a user.
        return when (items[position]) {
            is String -> ITEM_VIEW_TYPE_SECTION_TITLE
            else -> ITEM_VIEW_TYPE_USER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_SECTION_TITLE -> SectionTitleViewHolder.create(parent).apply {
                setHorizontalPaddingRes(R.dimen.list_item_view_padding)
            }
            // The adapter registers itself as the listener so that taps reach onUserClick.
            ITEM_VIEW_TYPE_USER -> UserViewHolder.Factory.create(parent).apply { listener = this@GroupMembersAdapter }
            else -> throw UnsupportedOperationException("No ViewHolder for view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder kind was chosen from this same position's view type, so each cast matches its
        // entry.
        when (holder) {
            is SectionTitleViewHolder -> {
                holder.bind(items[position] as String)
            }

            is UserViewHolder -> {
                holder.bind(items[position] as UserUiModel)
            }
        }
    }

    override fun onUserClick(userUiModel: UserUiModel) {
        onUserTap.invoke(userUiModel)
    }
}
