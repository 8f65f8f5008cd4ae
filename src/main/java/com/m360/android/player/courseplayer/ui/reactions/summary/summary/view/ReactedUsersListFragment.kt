/*
 * Shows one reaction's user count and reacted users. Content can arrive before or after the view
 * exists. setContent stores it and applies it at once only when a view is present, and
 * onCreateView applies whatever was stored.
 */
package com.m360.android.player.courseplayer.ui.reactions.summary.summary.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.m360.android.design.list.VerticalMiddleDividerItemDecoration
import com.m360.android.design.user.UserViewHolder
import com.m360.android.player.R
import com.m360.android.player.courseplayer.ui.reactions.summary.summary.model.ReactionSummaryUiModel

class ReactedUsersListFragment : Fragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var userCountTextView: TextView

    private lateinit var adapter: ReactedUsersListAdapter

    private var userList: ReactionSummaryUiModel.ReactedUsersList? = null

    /**
     * Resolved from the parent fragment on each read, so it is null when the parent does not
     * implement the listener.
     */
    private val listener: UserViewHolder.Listener?
        get() = parentFragment as? UserViewHolder.Listener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_reacted_users_list, container, false)
        initViews(view)
        // Must run after initViews, because hydrateViews reads the lateinit views and adapter.
        hydrateViews()
        return view
    }

    private fun initViews(view: View) {
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        val dividerItemDecoration = VerticalMiddleDividerItemDecoration(view.context)
        recyclerView.addItemDecoration(dividerItemDecoration)

        // The listener is read once here, when the view is created.
        adapter = ReactedUsersListAdapter(listener)
        recyclerView.adapter = adapter
        userCountTextView = view.findViewById(R.id.usersCount)
    }

    private fun hydrateViews() {
        // A null list or header clears the count text.
        userCountTextView.text = userList?.reactionHeader?.countText
        // A null list leaves the rows already shown unchanged.
        userList?.let {
            adapter.setContent(it.reactedUsers)
        }
    }

    fun setContent(userList: ReactionSummaryUiModel.ReactedUsersList?) {
        this.userList = userList
        // Before the first onCreateView the lateinit views are unset, so hydrating would throw.
        if (view != null) {
            hydrateViews()
        }
    }
}
