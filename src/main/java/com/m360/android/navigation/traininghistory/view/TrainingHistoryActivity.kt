/*
 * Shows the user's training history as a refreshable list, driven by an injected presenter that
 * pushes TrainingHistoryUiModel states back through setUiModel. Each state sets the visibility of
 * the subtitle, placeholder and swipe-refresh list, and replaces the adapter's list.
 * Pull-to-refresh and the error placeholder's retry button both call presenter.onRefresh. Tapping
 * a list item routes by training type to the course player or the program screen.
 */
package com.m360.android.navigation.traininghistory.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.m360.android.R
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.design.list.PlaceholderView
import com.m360.android.design.list.PlaceholderViewUiModel
import com.m360.android.design.training.TrainingViewHolder
import com.m360.android.flowcontroller.PlayerIntentFactory
import com.m360.android.navigation.home.view.HomeActivity
import com.m360.android.navigation.program.main.view.ProgramActivity
import com.m360.android.navigation.traininghistory.TrainingHistoryContract
import com.m360.android.navigation.traininghistory.model.TrainingHistoryUiModel
import com.m360.mobile.design.TrainingId
import com.m360.mobile.design.TrainingType
import com.m360.mobile.design.TrainingUiModel

import dagger.android.support.DaggerAppCompatActivity

import javax.inject.Inject

import kotlin.properties.Delegates

class TrainingHistoryActivity : DaggerAppCompatActivity(),
	TrainingHistoryContract.View, TrainingViewHolder.Listener {

	@Inject
	lateinit var playerIntentFactory: PlayerIntentFactory

	@Inject
	lateinit var presenter: TrainingHistoryContract.Presenter

	private lateinit var emptyView: PlaceholderView
	private lateinit var recyclerView: RecyclerView
	private lateinit var subtitleView: TextView
	private lateinit var swipeRefreshLayout: SwipeRefreshLayout
	/**
	 * The listener is set when the activity is constructed, so every view holder the adapter
	 * creates later receives this activity as its listener.
	 */
	private val recyclerAdapter = TrainingAdapter().apply { listener = this@TrainingHistoryActivity }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_training_history)
		initViews()
		// Runs after initViews: if the presenter calls setUiModel during start, the lateinit views
		// must already be assigned or reading them would throw.
		presenter.start()
	}

	private fun initViews() {
		findViewById<View>(R.id.back).setOnClickListener { finish() }
		subtitleView = findViewById(R.id.subtitle)
		emptyView = findViewById(R.id.emptyView)
		swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
			setOnRefreshListener { presenter.onRefresh() }
		}
		recyclerView = findViewById<RecyclerView>(R.id.recyclerView).apply {
			adapter = recyclerAdapter
			addItemDecoration(
				MarginItemDecoration(resources, bottom = R.dimen.recycler_view_inter_margin)
			)
		}
	}

	override fun setUiModel(uiModel: TrainingHistoryUiModel) {
		// Every branch sets the visibility of all three areas, so nothing left over from the
		// previous state stays on screen.
		return when (uiModel) {
			is TrainingHistoryUiModel.Loading -> showLoading()
			is TrainingHistoryUiModel.Error -> showError()
			is TrainingHistoryUiModel.Empty -> showEmpty()
			is TrainingHistoryUiModel.Content -> showContent(uiModel)
		}
	}

	private fun showLoading() {
		subtitleView.visibility = GONE
		emptyView.visibility = GONE

		swipeRefreshLayout.visibility = VISIBLE
		// Loading is shown through the swipe-refresh spinner, so its container stays visible while
		// the list is cleared underneath it.
		swipeRefreshLayout.isRefreshing = true

		recyclerAdapter.trainings = emptyList()
	}

	private fun showError() {
		subtitleView.visibility = GONE
		emptyView.visibility = VISIBLE
		emptyView.setContent(
			PlaceholderViewUiModel(
				iconResourceId = R.drawable.ic_placeholder_no_connection,
				titleResourceId = R.string.placeholder_no_connection_title,
				descriptionResourceId = R.string.placeholder_no_connection_description,
				actionNameResourceId = R.string.try_again,
				actionButtonClickListener = View.OnClickListener { presenter.onRefresh() }
			)
		)

		// The whole list area is hidden, so the placeholder's retry button is the only way to
		// reload from this state.
		swipeRefreshLayout.visibility = GONE

		recyclerAdapter.trainings = emptyList()
	}

	private fun showEmpty() {
		subtitleView.visibility = GONE
		emptyView.visibility = VISIBLE
		// An empty history offers a button that leaves this screen for the catalog instead of
		// retrying.
		emptyView.setContent(
			PlaceholderViewUiModel(
				iconResourceId = R.drawable.ic_placeholder_no_content,
				titleResourceId = R.string.placeholder_training_history_title,
				descriptionResourceId = R.string.placeholder_training_history_description,
				actionNameResourceId = R.string.placeholder_training_history_action,
				actionButtonClickListener = View.OnClickListener { routeToCatalog() }
			)
		)

		swipeRefreshLayout.visibility = GONE

		recyclerAdapter.trainings = emptyList()
	}

	private fun showContent(uiModel: TrainingHistoryUiModel.Content) {
		subtitleView.visibility = VISIBLE
		subtitleView.text = uiModel.title

		emptyView.visibility = GONE

		swipeRefreshLayout.visibility = VISIBLE
		// Stops the spinner, whether it was started by showLoading or by a user pull.
		swipeRefreshLayout.isRefreshing = false

		recyclerAdapter.trainings = uiModel.trainings
	}

	override fun onTrainingClick(trainingUiModel: TrainingUiModel) {
		routeToTraining(trainingUiModel.trainingId)
	}

	fun onTrainingFavoriteClick(trainingUiModel: TrainingUiModel) {
		// No favoriting in this screen
	}

	private fun routeToCatalog() {
		// Passes R.id.catalog to HomeActivity's clear-task intent factory.
		startActivity(HomeActivity.createClearTaskIntent(this, R.id.catalog))
	}

	private fun routeToTraining(trainingId: TrainingId) {
		return when (trainingId.type) {
			TrainingType.COURSE -> {
				overridePendingTransition(R.anim.slide_in_bottom, 0)
				startActivity(playerIntentFactory.newCourseIntent(this, trainingId.id))
			}
			// A path item matches this branch, so tapping it opens nothing.
			TrainingType.PATH -> {}
			TrainingType.PROGRAM -> startActivity(ProgramActivity.createIntent(this, trainingId.id))
		}
	}

	private class TrainingAdapter : RecyclerView.Adapter<TrainingViewHolder>() {

		var listener: TrainingViewHolder.Listener? = null

		/**
		 * Any assignment, even of an equal list, triggers notifyDataSetChanged and rebinds every
		 * visible row.
		 */
		var trainings: List<TrainingUiModel> by Delegates.observable(emptyList()) { _, _, _ ->
			notifyDataSetChanged()
		}

		override fun getItemCount() = trainings.size

		/**
		 * The listener is read only when a holder is created, so a holder keeps whatever listener
		 * was set at that moment.
		 */
		override fun onCreateViewHolder(parent: ViewGroup, itemViewType: Int) =
			TrainingViewHolder.Factory.create(parent, TrainingViewHolder.Mode.HORIZONTAL).apply { setListener(listener) }

		override fun onBindViewHolder(viewHolder: TrainingViewHolder, position: Int) {
			viewHolder.bind(trainings[position])
		}
	}

	companion object {

		/**
		 * Builds an explicit intent with no extras; the screen needs no arguments because the
		 * presenter loads its own data.
		 */
		fun createIntent(context: Context) =
			Intent(context, TrainingHistoryActivity::class.java)
	}
}
