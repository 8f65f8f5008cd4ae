/*
 * Shows one reaction's header count and the users who reacted with it. Content can arrive through
 * setContent before or after the view exists: it is stored in userList, onCreateView builds the
 * list and count views, and hydrateViews then copies the stored value into them. Row events go to
 * the parent fragment when it implements UserViewHolder.Listener.
 */
package com.m360.android.player.reactions.summary.ui.view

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
import com.m360.mobile.reactions.ui.summary.ReactionSummaryUiModel

class ReactedUsersListFragment : Fragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: ReactedUsersListAdapter
    private lateinit var userCountTextView: TextView

    private var userList: ReactionSummaryUiModel.ReactedUsersList? = null

    /**
     * Resolved on each read, and null when there is no parent or the parent does not implement the
     * listener.
     */
    private val listener: UserViewHolder.Listener?
        get() = parentFragment as? UserViewHolder.Listener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_reacted_users_list, container, false)
        initViews(view)
        hydrateViews()
        return view
    }

    private fun initViews(view: View) {
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addItemDecoration(VerticalMiddleDividerItemDecoration(view.context))
        // The listener is read once here, so it reflects the parent at the time the view is
        // created.
        adapter = ReactedUsersListAdapter(listener)
        recyclerView.adapter = adapter

        userCountTextView = view.findViewById(R.id.usersCount)
    }

    private fun hydrateViews() {
        // A null userList clears the count text and leaves the list showing whatever it had.
        userCountTextView.text = userList?.reactionHeader?.countText
        userList?.let {
            adapter.setContent(it.reactedUsers)
        }
    }

    fun setContent(userList: ReactionSummaryUiModel.ReactedUsersList?) {
        this.userList = userList
        //setContent may be called before the fragment view is inflated,
        //so we need to check if the views are created before trying to hydrate them.
        if (view != null) {
            hydrateViews()
        }
    }

}
