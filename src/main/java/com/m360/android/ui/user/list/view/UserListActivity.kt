/*
 * Shows a list of users whose ids arrive in the launching intent. A presenter is started with
 * those ids and reports Loading, Error or Content states back through setUiModel. Each state sets
 * which of three views shows: the error placeholder, the refresh spinner or the list.
 * Pull-to-refresh and the placeholder's retry action both ask the presenter to refresh, and
 * tapping a row opens that user's profile.
 */
package com.m360.android.ui.user.list.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.m360.android.R
import com.m360.android.design.list.PlaceholderView
import com.m360.android.design.list.VerticalMiddleDividerItemDecoration
import com.m360.android.ui.user.list.UserListContract
import com.m360.android.util.extra
import com.m360.android.ui.user.list.model.UserListUiModel
import com.m360.android.ui.userprofile.view.UserProfileActivity
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.UserUiModel
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class UserListActivity : AppCompatActivity(), UserListContract.View, UserAdapter.Listener {

    private val extraTitle: String by extra(EXTRA_TITLE)

    private val extraSubtitle: String by extra(EXTRA_SUBTITLE)

    /**
     * Resolved lazily on first use, with this activity as the view and lifecycleScope as the
     * presenter's scope; that scope is cancelled when the activity is destroyed.
     */
    private val presenter: UserListContract.Presenter by inject { parametersOf(this, lifecycleScope) }
    /**
     * The adapter gets this activity as its listener, so row taps arrive in onUserClick.
     */
    private val recyclerAdapter = UserAdapter(this)

    private lateinit var emptyView: PlaceholderView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_list)
        // Views are bound before start, so any state the presenter sets from then on finds the
        // lateinit fields assigned.
        initViews()

        // Throws IllegalStateException when the intent lacks the id list, as happens if it was not
        // built with createIntent.
        val userIds = checkNotNull(intent.getStringArrayListExtra(EXTRA_USER_IDS))
        presenter.start(userIds)
    }

    private fun initViews() {
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.title).text = extraTitle
        // The subtitle is handed to the adapter rather than to a view in the layout.
        recyclerAdapter.title = extraSubtitle

        emptyView = findViewById<PlaceholderView>(R.id.emptyView).apply {
            // The placeholder is bound once with the no-connection error, and showError only
            // toggles its visibility.
            bind(newErrorPlaceholderUiData())
        }
        swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
            setOnRefreshListener { presenter.refresh() }
        }
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = recyclerAdapter
            addItemDecoration(VerticalMiddleDividerItemDecoration(context))
        }
    }

    private fun newErrorPlaceholderUiData(): ErrorUiModel {
        return ErrorUiModel(
            icon = R.drawable.ic_placeholder_no_connection,
            title = getString(R.string.placeholder_no_connection_title),
            errorDescription = getString(R.string.placeholder_no_connection_description),
            actionText = getString(R.string.try_again),
            action = { presenter.refresh() },
        )
    }

    override fun setUiModel(uiModel: UserListUiModel) {
        when (uiModel) {
            UserListUiModel.Loading -> showLoading()
            UserListUiModel.Error -> showError()
            is UserListUiModel.Content -> showContent(uiModel)
        }
    }

    private fun showLoading() {
        emptyView.isVisible = false
        swipeRefreshLayout.isRefreshing = true
        recyclerView.isVisible = false
        // Clearing the rows keeps an earlier result from reappearing behind the spinner before new
        // content arrives.
        recyclerAdapter.users = emptyList()
    }

    private fun showError() {
        emptyView.isVisible = true
        swipeRefreshLayout.isRefreshing = false
        recyclerView.isVisible = false
        recyclerAdapter.users = emptyList()
    }

    private fun showContent(uiModel: UserListUiModel.Content) {
        emptyView.isVisible = false
        swipeRefreshLayout.isRefreshing = false
        recyclerView.isVisible = true
        recyclerAdapter.users = uiModel.users
    }

    override fun onUserClick(userUiModel: UserUiModel) {
        startActivity(UserProfileActivity.createIntent(this, userUiModel.id))
    }

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_SUBTITLE = "subtitle"
        private const val EXTRA_USER_IDS = "userIds"

        fun createIntent(context: Context, title: String, subtitle: String, userIds: List<String>): Intent {
            return Intent(context, UserListActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_SUBTITLE, subtitle)
                .putStringArrayListExtra(EXTRA_USER_IDS, ArrayList(userIds))
        }
    }
}
