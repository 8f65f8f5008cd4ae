/*
 * Lists a fixed set of users whose ids arrive in the launching Intent, with a screen title in the
 * header and a subtitle as the list's first row. onCreate inflates the layout and wires the views,
 * then starts the presenter with the ids. The presenter pushes Loading, Error or Content back
 * through setUiModel, which switches between the placeholder, the refresh spinner and the list.
 * Swipe-to-refresh and the placeholder's retry action both call presenter.refresh, and tapping a
 * user opens that user's profile.
 */
package com.m360.android.navigation.user.list.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.m360.android.R
import com.m360.android.design.list.PlaceholderView
import com.m360.android.design.list.VerticalMiddleDividerItemDecoration
import com.m360.android.ui.user.list.UserListContract
import com.m360.android.ui.user.list.model.UserListUiModel
import com.m360.android.util.extra
import com.m360.android.ui.userprofile.view.UserProfileActivity
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.UserUiModel
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

class UserListActivity : DaggerAppCompatActivity(), UserListContract.View, UserAdapter.Listener {
    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_SUBTITLE = "subtitle"
        private const val EXTRA_USER_IDS = "userIds"

        /**
         * The ids are copied into an ArrayList because putStringArrayListExtra takes one, and
         * onCreate reads them back under the same key.
         */
        fun createIntent(context: Context, title: String, subtitle: String, userIds: List<String>): Intent {
            return Intent(context, UserListActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_SUBTITLE, subtitle)
                .putStringArrayListExtra(EXTRA_USER_IDS, ArrayList(userIds))
        }
    }

    @Inject
    lateinit var presenter: UserListContract.Presenter

    /**
     * The activity is both the adapter's click listener and the presenter's view.
     */
    private val recyclerAdapter = UserAdapter(this)
    private val titleText by extra<String>(EXTRA_TITLE)
    private val subtitle by extra<String>(EXTRA_SUBTITLE)

    private lateinit var emptyView: PlaceholderView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_user_list)
        initViews()
        // initViews must run first because setUiModel touches the lateinit views. The !! throws if
        // the Intent lacks the ids extra, which createIntent always adds.
        presenter.start(intent.getStringArrayListExtra(EXTRA_USER_IDS)!!)
    }

    private fun initViews() {
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.title).text = titleText
        // The subtitle goes into the adapter as its title row, not into the header text view.
        recyclerAdapter.title = subtitle

        emptyView = findViewById<PlaceholderView>(R.id.emptyView).apply {
            // The placeholder is bound once here, and showError only toggles visibility, so every
            // error shows the same no-connection content.
            bind(newErrorPlaceholderUiData())
        }

        swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
            setOnRefreshListener {
                presenter.refresh()
            }
        }

        recyclerView = findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = recyclerAdapter
            addItemDecoration(VerticalMiddleDividerItemDecoration(context = context))
        }
    }

    private fun newErrorPlaceholderUiData() = ErrorUiModel(
        icon = R.drawable.ic_placeholder_no_connection,
        title = getString(R.string.placeholder_no_connection_title),
        errorDescription = getString(R.string.placeholder_no_connection_description),
        actionText = getString(R.string.try_again),
        action = { presenter.refresh() }
    )

    /**
     * Each branch sets all three views and the adapter's users, so the screen does not depend on
     * the previous state.
     */
    override fun setUiModel(uiModel: UserListUiModel) = when (uiModel) {
        UserListUiModel.Loading -> {
            showLoading()
        }
        UserListUiModel.Error -> {
            showError()
        }
        is UserListUiModel.Content -> {
            showContent(uiModel)
        }
    }

    private fun showLoading() {
        emptyView.visibility = View.GONE
        swipeRefreshLayout.isRefreshing = true
        recyclerView.visibility = View.GONE
        // Clearing users leaves only the subtitle row in the adapter, and the hidden list does not
        // show it.
        recyclerAdapter.users = emptyList()
    }

    private fun showError() {
        emptyView.visibility = View.VISIBLE
        swipeRefreshLayout.isRefreshing = false
        recyclerView.visibility = View.GONE
        recyclerAdapter.users = emptyList()
    }

    private fun showContent(uiModel: UserListUiModel.Content) {
        emptyView.visibility = View.GONE
        swipeRefreshLayout.isRefreshing = false
        recyclerView.visibility = View.VISIBLE
        recyclerAdapter.users = uiModel.users
    }

    override fun onUserClick(userUiModel: UserUiModel) {
        startActivity(UserProfileActivity.createIntent(this, userUiModel.id))
    }
}
