/*
 * Screen that lists a program's members, taking the program id from its launching intent. onCreate
 * wires a MembersView over the layout's refresh, list and empty views, then starts the injected
 * presenter with that id. The presenter sends MemberListUiModel back through setUiModel, while
 * pull-to-refresh and user taps come out through the MembersView listener.
 */
package com.m360.android.navigation.program.members.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.m360.android.R
import com.m360.android.design.list.PlaceholderView
import com.m360.android.navigation.user.members.MemberListContract
import com.m360.android.navigation.user.members.model.MemberListUiModel
import com.m360.android.navigation.user.members.view.MembersView
import com.m360.android.ui.userprofile.view.UserProfileActivity
import com.m360.android.util.extensions.extra
import com.m360.mobile.design.UserUiModel
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

internal class ProgramMemberListActivity : DaggerAppCompatActivity(), MemberListContract.View, MembersView.Listener {

    @Inject
    lateinit var presenter: MemberListContract.Presenter

    /**
     * Read from the intent extra that createIntent writes under the same key.
     */
    private val programId by extra<String>(EXTRA_PROGRAM_ID)
    /**
     * Assigned in initViews, so it must not be touched before onCreate has run.
     */
    private lateinit var membersView: MembersView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_list)
        initViews()
        // Called after initViews so membersView exists before the presenter can push a ui model
        // through setUiModel.
        presenter.start(programId)
    }

    private fun initViews() {
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        ViewCompat.setAccessibilityHeading(findViewById<View>(R.id.title), true)
        membersView = MembersView(
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout),
            findViewById<RecyclerView>(R.id.recyclerView),
            findViewById<PlaceholderView>(R.id.emptyView),
        )
            .also { it.listener = this }
    }

    override fun setUiModel(uiModel: MemberListUiModel) {
        membersView.setUiModel(uiModel)
    }

    /**
     * Pull-to-refresh from MembersView is only forwarded; the presenter decides how to reload.
     */
    override fun onRefresh() {
        presenter.onRefresh()
    }

    /**
     * Opens the profile of the tapped member by its id.
     */
    override fun onUserClick(user: UserUiModel) {
        startActivity(UserProfileActivity.createIntent(this, user.id))
    }

    companion object Factory {

        private const val EXTRA_PROGRAM_ID = "programId"

        /**
         * Launch path that stores the program id onCreate later reads back; starting the activity
         * without this extra leaves programId unset.
         */
        fun createIntent(context: Context, programId: String) =
            Intent(context, ProgramMemberListActivity::class.java)
                .putExtra(EXTRA_PROGRAM_ID, programId)
    }
}
