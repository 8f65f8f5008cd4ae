/*
 * Shows the members of one group, whose id arrives as an intent extra written by createIntent.
 * onCreate inflates the layout and builds a MembersView around the swipe-refresh, list and empty
 * views, then starts the presenter with the group id. The presenter pushes results back through
 * setUiModel. Refresh gestures and member taps come back from MembersView through this activity,
 * which is its listener.
 */
package com.m360.android.navigation.groups.members.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import com.m360.android.R
import com.m360.android.navigation.user.members.MemberListContract
import com.m360.android.navigation.user.members.model.MemberListUiModel
import com.m360.android.navigation.user.members.view.MembersView
import com.m360.android.ui.userprofile.view.UserProfileActivity
import com.m360.android.util.extensions.extra
import com.m360.mobile.design.UserUiModel
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

internal class GroupMemberListActivity : DaggerAppCompatActivity(), MemberListContract.View, MembersView.Listener {

    @Inject
    lateinit var presenter: MemberListContract.Presenter

    private lateinit var membersView: MembersView
    /**
     * Keyed by EXTRA_GROUP_ID, so the activity must be launched with createIntent or with an
     * intent that carries the same key.
     */
    private val groupId: String by extra(EXTRA_GROUP_ID)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_list)
        // Views are built before the presenter starts because setUiModel relies on membersView,
        // which is only assigned here.
        initViews()

        presenter.start(groupId)
    }

    private fun initViews() {
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        ViewCompat.setAccessibilityHeading(findViewById<View>(R.id.title), true)
        MembersView(
            findViewById(R.id.swipeRefreshLayout),
            findViewById(R.id.recyclerView),
            findViewById(R.id.emptyView),
        ).also { membersView = it }.listener = this
    }

    override fun setUiModel(uiModel: MemberListUiModel) {
        membersView.setUiModel(uiModel)
    }

    override fun onRefresh() = presenter.onRefresh()

    /**
     * Opens the tapped member's profile using only the user id.
     */
    override fun onUserClick(user: UserUiModel) {
        startActivity(UserProfileActivity.createIntent(this, user.id))
    }

    companion object Factory {

        private const val EXTRA_GROUP_ID = "groupId"

        fun createIntent(context: Context, groupId: String) =
            Intent(context, GroupMemberListActivity::class.java)
                .putExtra(EXTRA_GROUP_ID, groupId)
    }
}
