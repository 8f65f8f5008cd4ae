/*
 * Shows one reaction's users as a count header above a divided vertical list. Data can arrive
 * through setContent before or after the view exists: it is kept in userList and applied by
 * hydrateViews, either when onCreateView builds the views or at once if they already exist. Clicks
 * go to the hosting activity when it implements UserViewHolder.Listener.
 */
package com.m360.android.navigation.player.ui.reactions.summary.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.m360.android.R
import com.m360.android.design.list.VerticalMiddleDividerItemDecoration
import com.m360.android.design.user.UserViewHolder
import com.m360.android.navigation.player.ui.reactions.summary.model.ReactionSummaryUiModel

class ReactedUsersListFragment : Fragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: ReactedUsersListAdapter
    private lateinit var userCountTextView: TextView
    private var userList: ReactionSummaryUiModel.ReactedUsersList? = null

    /**
     * Read on each access and null if the activity does not implement the listener; the adapter
     * keeps the value read in initViews.
     */
    private val listener: UserViewHolder.Listener?
        get() = activity as? UserViewHolder.Listener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_reacted_users_list, container, false)

        initViews(view)
        hydrateViews()

        return view
    }

    private fun initViews(view: View) {
        recyclerView = view.findViewById(R.id.recyclerView)

        val context = requireContext()
        recyclerView.layoutManager = LinearLayoutManager(context)

        val divider = VerticalMiddleDividerItemDecoration(context, R.drawable.list_divider_with_margin)
        recyclerView.addItemDecoration(divider)

        adapter = ReactedUsersListAdapter(listener)
        recyclerView.adapter = adapter

        userCountTextView = view.findViewById(R.id.usersCount)
    }

    private fun hydrateViews() {
        val userList = this.userList
        userCountTextView.text = userList?.reactionHeader?.countText
        displayUserList(userList)
    }

    private fun displayUserList(userList: ReactionSummaryUiModel.ReactedUsersList?) {
        // A null list clears the header text but leaves any rows already shown.
        if (userList != null) {
            adapter.setContent(userList.reactedUsers)
        }
    }

    fun setContent(userList: ReactionSummaryUiModel.ReactedUsersList?) {
        this.userList = userList

        // Before onCreateView the view is null and the lateinit views are unset, so the data is
        // only stored.
        if (view != null) {
            hydrateViews()
        }
    }
}
