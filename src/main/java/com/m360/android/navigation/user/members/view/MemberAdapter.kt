package com.m360.android.navigation.user.members.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.R
import com.m360.android.design.list.SectionTitleViewHolder
import com.m360.android.design.user.UserViewHolder
import com.m360.mobile.design.UserUiModel
import kotlin.properties.Delegates

/**
 * Flattens a section map into one list of titles and users, and forwards user clicks from each row
 * to [listener].
 */
class MemberAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), UserViewHolder.Listener {

    var listener: Listener? = null

    /**
     * [users] is a [Map] of [UserUiModel] list indexed by [String] sectionTitle.
     *
     * Setting this property will compute a [List] of items composed of both Section Title and [UserUiModel]
     * and save it in [items] which is used by [RecyclerView.Adapter]
     *
     */
    var users: Map<String, List<UserUiModel>> = mapOf()
        set(value) {
            field = value
            val newItems = mutableListOf<Any>()
            // Sections keep the map's iteration order, and each title is placed right before its
            // users. For example, {"A" to [u1, u2], "B" to []} gives ["A", u1, u2, "B"], so an
            // empty section still shows its title.
            value.forEach { userByTitle ->
                val items = listOf(userByTitle.key) + userByTitle.value
                newItems.addAll(items)
            }
            items = newItems
        }

    /**
     * List of items used by the adapter. the adapter can will use it to render the appropriate ViewHolder from
     * his [RecyclerView.Adapter.getItemViewType]
     *
     * /!\ There can be two kind of items : [String] item are Section Title, [UserUiModel] item are User View.
     */
    private var items: List<Any> by Delegates.observable(listOf()) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = items.size

    /**
     * Every String is treated as a section title, so this check only works while users are never
     * Strings.
     */
    override fun getItemViewType(position: Int) =
        if (items[position] is String) ITEM_VIEW_TYPE_SECTION_TITLE else ITEM_VIEW_TYPE_USER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            ITEM_VIEW_TYPE_SECTION_TITLE -> SectionTitleViewHolder.create(parent).apply {
                setHorizontalPaddingRes(R.dimen.list_item_view_padding)
            }
            // Rows report clicks to this adapter, which passes them on only if a listener is set.
            ITEM_VIEW_TYPE_USER -> UserViewHolder.create(parent).apply { listener = this@MemberAdapter }
            else -> throw UnsupportedOperationException("No ViewHolder for view type $viewType")
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        when (holder) {
            is SectionTitleViewHolder -> holder.bind(items[position] as String)
            is UserViewHolder -> holder.bind(items[position] as UserUiModel)
            else -> Unit
        }

    override fun onUserClick(user: UserUiModel) {
        listener?.onUserClick(user)
    }

    interface Listener {
        fun onUserClick(user: UserUiModel)
    }

    companion object {

        const val ITEM_VIEW_TYPE_SECTION_TITLE = 0
        const val ITEM_VIEW_TYPE_USER = 1
    }
}
