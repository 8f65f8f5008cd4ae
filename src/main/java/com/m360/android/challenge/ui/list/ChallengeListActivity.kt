/*
 * Shows a titled list of challenges whose title and ids come from the extras that createIntent
 * puts on the intent. A presenter held in a view model is started with those ids. Each ui model it
 * emits switches the screen to one of three views: a progress view, an error placeholder with a
 * retry action, or the recycler view fed by the adapter. Clicks and retries go back to the
 * presenter, and its navigation events go to the navigator.
 */
package com.m360.android.challenge.ui.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.m360.android.challenge.R
import com.m360.android.challenge.databinding.ChallengeListActivityBinding
import com.m360.android.challenge.navigation.AndroidChallengeNavigator
import com.m360.android.challenge.ui.home.ChallengeUiModelMapperDelegate
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.challenge.ui.list.model.ChallengeListUiModel
import com.m360.mobile.challenge.ui.list.presenter.ChallengeListPresenter
import com.m360.mobile.id.Id
import com.m360.mobile.id.toIds
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class ChallengeListActivity : AppCompatActivity() {

	private lateinit var binding: ChallengeListActivityBinding

	private val challengeNavigator = AndroidChallengeNavigator(this)

	// Presenter lives in a view model; it is started with the challenge ids and its
	// ui model and navigation flows are collected while the activity is alive.
	private val presenter: ChallengeListPresenter by presenterInViewModel(
		{ scope ->
			val challengeUiModelMapperDelegate = ChallengeUiModelMapperDelegate { applicationContext }
			// Koin builds the presenter with the scope and mapper delegate as parameters; the
			// delegate reads applicationContext only when it calls the lambda.
			get<ChallengeListPresenter> { parametersOf(scope, challengeUiModelMapperDelegate) }
		},
		{ start(challengeIds) },
		{ uiModel.collect(::setUiModel) },
		bindNavigation = { navigation.collect(challengeNavigator::navigate) },
	)
	private val adapter: ChallengeAdapter = ChallengeAdapter(
		onChallengeClick = { presenter.onChallengeClick(it) },
	)

	/**
	 * The getter re-reads the intent on each access, and the non-null assertion throws if the
	 * extra is absent.
	 */
	private val challengeIds: List<Id<Challenge>>
		get() = intent.getStringArrayListExtra(EXTRA_CHALLENGE_IDS)!!.toIds()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ChallengeListActivityBinding.inflate(LayoutInflater.from(this))
		setContentView(binding.root)
		initViews()
	}

	private fun initViews() {
		binding.backView.setOnClickListener { finish() }
		// The cast throws if the title extra is missing.
		binding.titleView.text = intent.getStringExtra(EXTRA_TITLE) as String
		// Retry is reachable only through the placeholder, which only the error state shows.
		binding.placeholderView.setOnActionButtonClickListener { presenter.retry() }
		binding.recyclerView.adapter = adapter
		binding.recyclerView.addItemDecoration(MarginItemDecoration(
			resources = resources,
			bottom = R.dimen.recycler_view_inter_margin,
		))
	}

	/**
	 * Content is matched by type because it carries data, while Error and Loading are matched as
	 * single objects.
	 */
	private fun setUiModel(uiModel: ChallengeListUiModel) = when (uiModel) {
		is ChallengeListUiModel.Content -> showContent(uiModel)
		ChallengeListUiModel.Error      -> showError()
		ChallengeListUiModel.Loading    -> showLoading()
	}

	private fun showContent(uiModel: ChallengeListUiModel.Content) {
		// The adapter gets the new list before the recycler view is made visible.
		adapter.challenges = uiModel.challenges
		binding.progressView.isVisible = false
		binding.placeholderView.isVisible = false
		binding.recyclerView.isVisible = true
	}

	/**
	 * Each show method sets all three views, so exactly one of them is visible.
	 */
	private fun showError() {
		binding.progressView.isVisible = false
		binding.placeholderView.isVisible = true
		binding.recyclerView.isVisible = false
	}

	private fun showLoading() {
		binding.progressView.isVisible = true
		binding.placeholderView.isVisible = false
		binding.recyclerView.isVisible = false
	}

	companion object {

		private const val EXTRA_TITLE = "title"
		private const val EXTRA_CHALLENGE_IDS = "challengeIds"

		/**
		 * The ids are copied into an ArrayList because putStringArrayListExtra takes an ArrayList
		 * rather than a List.
		 */
		fun createIntent(
			context: Context,
			title: String,
			challengeIds: List<String>,
		): Intent = Intent(context, ChallengeListActivity::class.java)
			.putExtra(EXTRA_TITLE, title)
			.putStringArrayListExtra(EXTRA_CHALLENGE_IDS, ArrayList(challengeIds))
	}
}
