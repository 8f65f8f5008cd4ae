/*
 * Shows a refreshable list of groups and draws whichever state the presenter pushes through
 * setUiModel: loading, empty, error or content. Each state sets three things together: the
 * placeholder's visibility, the adapter's list and the refresh spinner. Swiping to refresh and the
 * error placeholder's retry button both call presenter.onRefresh. Tapping a group opens
 * GroupActivity for that group's id.
 */
package com.m360.android.navigation.groups.mygroups.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.m360.android.R
import com.m360.android.core.amplitude.FeatureAnalytics
import com.m360.android.core.amplitude.model.ChangeAppHashApp
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.design.list.PlaceholderView
import com.m360.android.design.list.PlaceholderViewUiModel
import com.m360.android.navigation.groups.detailed.view.GroupActivity
import com.m360.android.navigation.groups.mygroups.MyGroupsContract
import com.m360.android.navigation.groups.mygroups.model.MyGroupsUiModel
import com.m360.mobile.design.GroupUiModel

import dagger.android.support.DaggerAppCompatActivity

import javax.inject.Inject

internal class MyGroupsActivity : DaggerAppCompatActivity(), MyGroupsContract.View, GroupRecyclerAdapter.Listener {

    companion object Factory {
        fun createIntent(context: Context) = Intent(context, MyGroupsActivity::class.java)
    }

    @Inject
    lateinit var analytics: FeatureAnalytics

    @Inject
    lateinit var presenter: MyGroupsContract.Presenter

    /**
     * Built when the activity is constructed, before injection and onCreate, and registers this
     * activity so that row taps reach onGroupClick.
     */
    private val recyclerAdapter = GroupRecyclerAdapter().apply {
        listener = this@MyGroupsActivity
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private lateinit var placeholderView: PlaceholderView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_groups)

        initViews()

        // Started only after initViews, because any setUiModel call uses the lateinit views and
        // would throw if they were not yet assigned.
        presenter.start()

        analytics.onChangeApp(ChangeAppHashApp.GROUPS)
    }

    private fun initViews() {

        findViewById<View>(R.id.back).setOnClickListener { finish() }

        recyclerView = findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = recyclerAdapter
            addItemDecoration(MarginItemDecoration(bottom = resources.getDimensionPixelSize(R.dimen.recycler_view_inter_margin)))
        }

        swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
            setOnRefreshListener { presenter.onRefresh() }
        }

        placeholderView = findViewById(R.id.emptyView)
    }

    override fun onDestroy() {
        // Stopped before super.onDestroy, matching the start call in onCreate.
        presenter.stop()
        super.onDestroy()
    }
    
    override fun setUiModel(uiModel: MyGroupsUiModel) {
        when (uiModel) {
            MyGroupsUiModel.Loading -> setLoading()
            MyGroupsUiModel.Empty -> setEmpty()
            MyGroupsUiModel.Error -> setError()
            is MyGroupsUiModel.Content -> setContent(uiModel)
        }
    }

    /**
     * Hides any placeholder and clears the list, which leaves the refresh spinner as the only
     * loading indicator.
     */
    private fun setLoading() {
        placeholderView.visibility = View.GONE

        recyclerAdapter.groups = emptyList()

        swipeRefreshLayout.isRefreshing = true
    }

    private fun setEmpty() {
        placeholderView.visibility = View.VISIBLE
        placeholderView.setContent(
            PlaceholderViewUiModel(
                R.drawable.ic_placeholder_no_content,
                R.string.placeholder_groups
            )
        )

        // The list is cleared so that no earlier groups remain behind the placeholder.
        recyclerAdapter.groups = emptyList()

        swipeRefreshLayout.isRefreshing = false
    }

    private fun setError() {
        placeholderView.visibility = View.VISIBLE
        // Unlike the empty state, this placeholder has a retry action that takes the same
        // presenter.onRefresh path as a swipe.
        placeholderView.setContent(
            PlaceholderViewUiModel(
                R.drawable.ic_placeholder_no_connection,
                R.string.placeholder_no_connection_title,
                R.string.placeholder_no_connection_description,
                R.string.try_again,
                View.OnClickListener { presenter.onRefresh() }
            )
        )

        recyclerAdapter.groups = emptyList()

        swipeRefreshLayout.isRefreshing = false
    }

    private fun setContent(uiModel: MyGroupsUiModel.Content) {
        placeholderView.visibility = View.GONE

        recyclerAdapter.groups = uiModel.groups

        // The spinner follows uiModel.loading, so groups already loaded stay visible while a
        // refresh is still running.
        swipeRefreshLayout.isRefreshing = uiModel.loading
    }

    override fun onGroupClick(group: GroupUiModel) {
        // Only the group's id is passed to the next screen.
        startActivity(GroupActivity.createIntent(this, group.groupId))
    }
}
