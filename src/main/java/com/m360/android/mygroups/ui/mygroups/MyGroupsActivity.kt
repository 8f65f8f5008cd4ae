/*
 * Shows the user's groups as a list with pull-to-refresh. A presenter kept in a ViewModel emits UI
 * models, which setUiModel turns into one of four view states, and navigation events, which go to
 * the group navigator. Swipe-to-refresh, the error retry button and row clicks all call back into
 * the presenter.
 */
package com.m360.android.mygroups.ui.mygroups

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.design.list.PlaceholderView
import com.m360.android.mygroups.R
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.GroupUiModel
import com.m360.mobile.mygroups.ui.mygroups.MyGroupsPresenter
import com.m360.mobile.mygroups.ui.mygroups.MyGroupsUiModel
import com.m360.mobile.navigation.GroupNavigation
import com.m360.mobile.navigation.GroupNavigator
import com.m360.mobile.navigation.Navigation
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class MyGroupsActivity :
	AppCompatActivity(),
	GroupRecyclerAdapter.Listener {

	/**
	 * Koin's inject is lazy, so the navigator is resolved on first use, with this activity passed
	 * as its parameter.
	 */
	private val groupNavigator by inject<GroupNavigator> { parametersOf(this) }

	private lateinit var swipeRefreshLayout: SwipeRefreshLayout
	private lateinit var recyclerView: RecyclerView
	private lateinit var placeholderView: PlaceholderView

	// Presenter lives in a ViewModel; its UI model and navigation are collected while the activity is bound
	private val presenter: MyGroupsPresenter by presenterInViewModel(
		{ scope -> getKoinScope().get<MyGroupsPresenter> { parametersOf(scope) } },
		{ start() },
		{ uiModel.collect(::setUiModel) },
		bindNavigation = { navigation.collect(::onNavigation) },
	)
	val analytics : AnalyticsManager by inject<AnalyticsManager>()
	
	/**
	 * The listener is set when the activity is built, so row clicks reach onGroupClick.
	 */
	private val recyclerAdapter = GroupRecyclerAdapter().apply {
		listener = this@MyGroupsActivity
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_my_groups)
		initViews()
		// Runs on every onCreate, so a recreated activity, for example after rotation, logs the
		// screen event again.
		val screenChangeEvent = analytics.createChangeAppEvent("groups")
		analytics.logEvent(screenChangeEvent)
		
	}

	/**
	 * Only GroupNavigation events are acted on; any other Navigation type is ignored.
	 */
	private fun onNavigation(navigation: Navigation) {
		if (navigation is GroupNavigation) {
			groupNavigator.navigate(navigation)
		}
	}

	/**
	 * The set* methods read these lateinit views, so rendering a UI model before this runs would
	 * throw UninitializedPropertyAccessException.
	 */
	private fun initViews() {
		findViewById<View>(R.id.back).setOnClickListener {
			finish()
		}
		recyclerView = findViewById<RecyclerView>(R.id.recyclerView).apply {
			adapter = recyclerAdapter
			addItemDecoration(
				MarginItemDecoration(
					resources = resources,
					bottom = R.dimen.recycler_view_inter_margin,
				)
			)
		}
		swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
			setOnRefreshListener {
				presenter.onRefresh()
			}
		}
		placeholderView = findViewById(R.id.emptyView)
	}

	fun setUiModel(uiModel: MyGroupsUiModel) {
		// Each state sets placeholder visibility, adapter contents and the refresh spinner, so
		// nothing carries over from the previous state.
		when (uiModel) {
			MyGroupsUiModel.Loading -> setLoading()
			MyGroupsUiModel.Empty -> setEmpty()
			MyGroupsUiModel.Error -> setError()
			is MyGroupsUiModel.Content -> setContent(uiModel)
		}
	}

	private fun setLoading() {
		placeholderView.isVisible = false
		// Clears old rows so stale groups are not shown under the spinner.
		recyclerAdapter.groups = emptyList()
		swipeRefreshLayout.isRefreshing = true
	}

	private fun setEmpty() {
		placeholderView.isVisible = true
		// Unlike the error state, no retry label or action is given.
		placeholderView.bind(
			ErrorUiModel(
				icon = R.drawable.ic_placeholder_no_content,
				title = getString(R.string.placeholder_groups),
				errorDescription = "",
				null
			)
		)
		recyclerAdapter.groups = emptyList()
		swipeRefreshLayout.isRefreshing = false
	}

	private fun setError() {
		placeholderView.isVisible = true
		placeholderView.bind(
			ErrorUiModel(
				icon = R.drawable.ic_placeholder_no_connection,
				title = getString(R.string.placeholder_no_connection_title),
				errorDescription = getString(R.string.placeholder_no_connection_description),
				getString(R.string.try_again),
				{
					// Retry triggers the same refresh as a swipe.
					presenter.onRefresh()
				}
			)
		)
		recyclerAdapter.groups = emptyList()
		swipeRefreshLayout.isRefreshing = false
	}

	private fun setContent(uiModel: MyGroupsUiModel.Content) {
		placeholderView.isVisible = false
		recyclerAdapter.groups = uiModel.groups
		// Content can still carry loading = true, so the spinner stays visible over the existing
		// groups during a refresh.
		swipeRefreshLayout.isRefreshing = uiModel.loading
	}

	override fun onGroupClick(group: GroupUiModel) {
		presenter.onGroupClick(group)
	}

	companion object Factory {
		/**
		 * Builds an explicit intent with no extras.
		 */
		fun createIntent(context: Context): Intent = Intent(context, MyGroupsActivity::class.java)
	}
}
