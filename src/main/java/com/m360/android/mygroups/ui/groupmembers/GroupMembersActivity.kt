/*
 * Shows the members of one group as a list with loading, empty and error states and
 * pull-to-refresh. The group id comes in as an intent extra set by createIntent, and the presenter
 * is started with it. Each ui model the presenter emits goes to setUiModel, which picks one of
 * four render paths. Member taps and refreshes are sent back to the presenter, and its navigation
 * events are passed to the user navigator.
 */
package com.m360.android.mygroups.ui.groupmembers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.m360.android.design.SectionHeaderMarginItemDecoration
import com.m360.android.design.list.VerticalMiddleDividerItemDecoration
import com.m360.android.mygroups.R
import com.m360.android.mygroups.databinding.ActivityGroupMembersBinding
import com.m360.android.util.extra
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.id.toId
import com.m360.mobile.mygroups.ui.groupmembers.GroupMembersPresenter
import com.m360.mobile.mygroups.ui.groupmembers.GroupMembersUiModel
import com.m360.mobile.navigation.UserNavigator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class GroupMembersActivity : AppCompatActivity() {
    private lateinit var binding: ActivityGroupMembersBinding
    /**
     * Read lazily from the intent under EXTRA_GROUP_ID, so launch this activity through
     * createIntent.
     */
    private val groupId by extra<String>(EXTRA_GROUP_ID)

    /**
     * The activity is passed as a parameter to the navigator's factory.
     */
    private val userNavigator by inject<UserNavigator> {
        parametersOf(this)
    }

    /**
     * The lambdas build the presenter from a scope, start it with the group id, and send its ui
     * model and navigation flows to setUiModel and userNavigator.
     */
    private val presenter by presenterInViewModel<GroupMembersPresenter>(
        { scope -> get { parametersOf(scope) } },
        { start(groupId.toId()) },
        { uiModel.collect(this@GroupMembersActivity::setUiModel) },
        bindNavigation = { navigation.collect(userNavigator::navigate) },
    )

    /**
     * The click lambda reads presenter only when a member is tapped, not when the adapter is
     * built.
     */
    private val adapter = GroupMembersAdapter {
        presenter.onUserClick(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit and is assigned here, so it must be set before initViews and any
        // render method read it.
        binding = ActivityGroupMembersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    private fun initViews() {
        binding.back.setOnClickListener { finish() }
        ViewCompat.setAccessibilityHeading(binding.title, true)
        binding.recyclerView.apply {
            adapter = this@GroupMembersActivity.adapter
            addItemDecoration(
                SectionHeaderMarginItemDecoration(
                    resources,
                    0,
                    R.dimen.recycler_view_section_header_top_margin
                )
            )
            addItemDecoration(VerticalMiddleDividerItemDecoration(context))
        }
        // The spinner is not stopped here; the next ui model sets isRefreshing.
        binding.swipeRefreshLayout.setOnRefreshListener {
            presenter.onRefresh()
        }
    }

    private fun setUiModel(uiModel: GroupMembersUiModel) {
        // Each state sets the empty view, the list contents and the spinner, so no earlier state's
        // views linger.
        when (uiModel) {
            GroupMembersUiModel.Loading -> setLoading()
            GroupMembersUiModel.Empty -> setEmpty()
            GroupMembersUiModel.Error -> setError()
            is GroupMembersUiModel.Content -> setContent(uiModel)
        }
    }

    private fun setLoading() {
        binding.emptyView.isVisible = false
        // The list is cleared, so stale members are not shown under the spinner.
        adapter.users = emptyMap()
        binding.swipeRefreshLayout.isRefreshing = true
    }

    private fun setEmpty() {
        binding.emptyView.apply {
            isVisible = true
            bind(
                ErrorUiModel(
                    icon = R.drawable.ic_placeholder_no_user,
                    title = binding.emptyView.context.getString(R.string.placeholder_members),
                    errorDescription = ""
                )
            )
        }
        adapter.users = emptyMap()
        binding.swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Same as setEmpty, but with a retry action that calls onRefresh, the same call as
     * pull-to-refresh.
     */
    private fun setError() {
        binding.emptyView.apply {
            isVisible = true
            bind(
                ErrorUiModel(
                    icon = R.drawable.ic_placeholder_no_connection,
                    title = context.getString(R.string.placeholder_no_connection_title),
                    errorDescription = context.getString(R.string.placeholder_no_connection_description),
                    actionText = context.getString(R.string.try_again),
                    action = { presenter.onRefresh() }
                )
            )
        }
        adapter.users = emptyMap()
        binding.swipeRefreshLayout.isRefreshing = false
    }

    private fun setContent(uiModel: GroupMembersUiModel.Content) {
        binding.emptyView.isVisible = false
        adapter.users = uiModel.users
        // With loading true, the current members stay visible while the spinner shows, as during a
        // refresh.
        binding.swipeRefreshLayout.isRefreshing = uiModel.loading
    }

    companion object Factory {
        private const val EXTRA_GROUP_ID = "groupId"

        /**
         * Builds the only intent shape this activity reads: the group id under EXTRA_GROUP_ID.
         */
        fun createIntent(
            context: Context,
            groupId: String
        ): Intent =
            Intent(context, GroupMembersActivity::class.java).putExtra(EXTRA_GROUP_ID, groupId)
    }
}
