/*
 * Drives a member list screen from a MemberListUiModel state. It wires a MemberAdapter into the
 * RecyclerView with section-header margin and divider decorations, then switches between the list,
 * a placeholder and the swipe-refresh spinner. User clicks travel from the adapter through this
 * class to its own Listener, while pull-to-refresh and the error retry action both call
 * Listener.onRefresh. While listener is null, these events are dropped.
 */
package com.m360.android.navigation.user.members.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.m360.android.R
import com.m360.android.design.SectionHeaderMarginItemDecoration
import com.m360.android.design.list.PlaceholderView
import com.m360.android.design.list.VerticalMiddleDividerItemDecoration
import com.m360.android.navigation.user.members.model.MemberListUiModel
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.UserUiModel

class MembersView(
    private val swipeRefreshLayout: SwipeRefreshLayout,
    recyclerView: RecyclerView,
    private val placeholderView: PlaceholderView,
) : MemberAdapter.Listener {

    /**
     * The adapter reports clicks back to this view, which forwards them in onUserClick.
     */
    val adapter = MemberAdapter().apply { listener = this@MembersView }

    var listener: Listener? = null

    init {
        recyclerView.adapter = adapter
        with(recyclerView.resources) {
            recyclerView.addItemDecoration(
                SectionHeaderMarginItemDecoration(
                    this,
                    0,
                    R.dimen.recycler_view_section_header_top_margin,
                ),
            )
        }
        recyclerView.addItemDecoration(VerticalMiddleDividerItemDecoration(recyclerView.context))
        // The listener is read when the refresh happens, so it can be assigned after construction.
        swipeRefreshLayout.setOnRefreshListener { listener?.onRefresh() }
    }

    override fun onUserClick(user: UserUiModel) {
        listener?.onUserClick(user)
    }

    /**
     * Each state sets the placeholder visibility, the adapter data and the refresh spinner, so no
     * state inherits leftovers from the previous one.
     */
    internal fun setUiModel(uiModel: MemberListUiModel) =
        when (uiModel) {
            MemberListUiModel.Loading -> setLoading()
            MemberListUiModel.Empty -> setEmpty()
            MemberListUiModel.Error -> setError()
            is MemberListUiModel.Content -> setContent(uiModel)
        }

    private fun setLoading() {
        placeholderView.visibility = View.GONE
        // An empty map leaves the adapter with no section titles or user rows, and it only
        // notifies when its derived item list actually changes.
        adapter.users = emptyMap()
        swipeRefreshLayout.isRefreshing = true
    }

    private fun setEmpty() {
        placeholderView.visibility = View.VISIBLE
        placeholderView.bind(
            ErrorUiModel(
                icon = R.drawable.ic_placeholder_no_user,
                title = placeholderView.context.getString(R.string.placeholder_members),
                errorDescription = "",
            ),
        )
        adapter.users = emptyMap()
        swipeRefreshLayout.isRefreshing = false
    }

    private fun setError() {
        placeholderView.visibility = View.VISIBLE
        placeholderView.bind(
            ErrorUiModel(
                icon = R.drawable.ic_placeholder_no_connection,
                title = placeholderView.context.getString(R.string.placeholder_no_connection_title),
                errorDescription = placeholderView.context.getString(R.string.placeholder_no_connection_description),
                actionText = placeholderView.context.getString(R.string.try_again),
                action = { listener?.onRefresh() },
            ),
        )
        adapter.users = emptyMap()
        swipeRefreshLayout.isRefreshing = false
    }

    private fun setContent(uiModel: MemberListUiModel.Content) {
        placeholderView.visibility = View.GONE
        adapter.users = uiModel.users
        // Content may still be loading, which keeps the spinner visible over the existing rows
        // during a refresh.
        swipeRefreshLayout.isRefreshing = uiModel.loading
    }

    interface Listener {
        fun onUserClick(user: UserUiModel)

        fun onRefresh()
    }
}
