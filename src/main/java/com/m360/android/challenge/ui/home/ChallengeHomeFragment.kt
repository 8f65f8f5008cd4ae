/*
 * Shows a group's challenge home screen and forwards user actions to a ChallengeHomePresenter kept
 * in a PresenterViewModel. UI models from the presenter arrive in setUiModel, which switches
 * between the list, a placeholder and the create button. Navigation events go to
 * ChallengeNavigator. Swipe-to-refresh, retry, item clicks, resume and the creation result each
 * call back into the presenter.
 */
package com.m360.android.challenge.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import com.m360.android.challenge.R
import com.m360.android.challenge.databinding.ChallengeHomeFragmentBinding
import com.m360.android.challenge.ui.creation.ChallengeCreationActivity
import com.m360.android.util.PresenterViewModel
import com.m360.android.util.startBinding
import com.m360.android.util.whenStarted
import com.m360.mobile.challenge.navigation.ChallengeNavigator
import com.m360.mobile.challenge.ui.home.model.ChallengeHomeUiModel
import com.m360.mobile.challenge.ui.home.model.ChallengeHomeUiModel.Content
import com.m360.mobile.challenge.ui.home.model.ChallengeHomeUiModel.Empty
import com.m360.mobile.challenge.ui.home.model.ChallengeHomeUiModel.Error
import com.m360.mobile.challenge.ui.home.model.ChallengeHomeUiModel.Loading
import com.m360.mobile.challenge.ui.home.presenter.ChallengeHomePresenter
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.group.ui.WithGroup
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf

class ChallengeHomeFragment : Fragment(), WithGroup, KoinComponent {

	companion object {
		/**
		 * Request code that lets onActivityResult tell the creation screen's result apart from
		 * other results.
		 */
		private const val REQUEST_CODE_CREATE = 5732

		fun newInstance(groupId: Id<IGroup>? = null) = ChallengeHomeFragment().apply {
			arguments = WithGroup.arguments(groupId)
		}
	}

	/**
	 * Lazily read from the "argGroupId" argument; null when there are no arguments or the key is
	 * missing.
	 */
	override val groupId by lazy {
		arguments?.getString("argGroupId")?.toId<IGroup>()
	}

	private lateinit var binding: ChallengeHomeFragmentBinding

	/**
	 * Bound to the hosting activity, so it must not be resolved before the fragment is attached.
	 */
	private val challengeNavigator: ChallengeNavigator by inject {
		parametersOf(requireActivity())
	}

	/**
	 * Builds one presenter per ViewModel scope. The mapper delegate gets the fragment's context
	 * through a lambda, so it reads whatever context exists when the lambda is called.
	 */
	private val createPresenter: (CoroutineScope) -> ChallengeHomePresenter = { scope ->
		val delegate = ChallengeUiModelMapperDelegate { context }
		getKoinScope().get { parametersOf(scope, delegate) }
	}
	/**
	 * The SavedStateHandle is ignored; the presenter is started only with groupId.
	 */
	private val startPresenter: (ChallengeHomePresenter, SavedStateHandle) -> Unit =
		{ presenter, _ ->
			presenter.start(groupId)
		}

	/**
	 * LazyThreadSafetyMode.NONE skips locking, so this must be first read on the main thread. The
	 * ViewModel is keyed by the presenter class name, so the same presenter is returned after a
	 * configuration change.
	 */
	private val viewModel: Lazy<PresenterViewModel<ChallengeHomePresenter>> =
		lazy(LazyThreadSafetyMode.NONE) {
			val owner: ViewModelStoreOwner = this
			// Saved-state factory when the owner supports it, stateless otherwise
			val factory: ViewModelProvider.Factory = (owner as? SavedStateRegistryOwner)
				?.let { PresenterViewModel.Factory(createPresenter, startPresenter, it) }
				?: PresenterViewModel.StatelessFactory(createPresenter, startPresenter)
			// The cast is unchecked because the generic type is erased in the ViewModelProvider
			// lookup.
			@Suppress("UNCHECKED_CAST")
			ViewModelProvider(owner, factory)
				.get(ChallengeHomePresenter::class.java.name, PresenterViewModel::class.java)
				as PresenterViewModel<ChallengeHomePresenter>
		}

	/**
	 * Runs in the constructor, so the bindings and the start hook are registered once per fragment
	 * instance, not once per view.
	 */
	init {
		viewModel.startBinding(
			this,
			{ uiModel.collect(::setUiModel) },
			{ navigation.collect(challengeNavigator::navigate) },
			emptyList()
		)

		whenStarted {
			viewModel.value.start()
		}
	}

	/**
	 * The first access here creates or reuses the ViewModel and its presenter.
	 */
	private val presenter: ChallengeHomePresenter by lazy { viewModel.value.presenter }
	private val adapter: ChallengeHomeAdapter by lazy {
		ChallengeHomeAdapter(
			onChallengeClick = presenter::onChallengeClick,
			onMoreChallengeClick = presenter::onMoreChallengeClick
		)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = ChallengeHomeFragmentBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initView()
	}

	private fun initView() {
		// The result comes back through onActivityResult with REQUEST_CODE_CREATE.
		binding.newChallengeButton.setOnClickListener {
			startActivityForResult(
				ChallengeCreationActivity.createIntent(requireContext(), groupId),
				REQUEST_CODE_CREATE
			)
		}
		binding.swipeRefreshLayout.setOnRefreshListener { presenter.refresh() }
		binding.recyclerView.adapter = adapter
	}

	override fun onResume() {
		super.onResume()

		// Called on every resume, so the presenter may be started again with the same groupId
		// after startPresenter has already run.
		presenter.start(groupId)
	}

	/**
	 * Error and Loading are singletons, so they are matched by equality, while Content and Empty
	 * are matched by type.
	 */
	private fun setUiModel(uiModel: ChallengeHomeUiModel) {
		when (uiModel) {
			is Content -> showContent(uiModel)
			is Empty -> showEmpty(uiModel)
			Error -> showError()
			Loading -> showLoading()
		}
	}

	private fun showContent(uiModel: Content) {
		// The create button and refresh indicator follow the model's flags rather than fixed
		// values.
		adapter.sections = uiModel.sections
		binding.newChallengeButton.isVisible = uiModel.isCreateChallengeButtonVisible
		binding.swipeRefreshLayout.isRefreshing = uiModel.isRefreshing
		binding.swipeRefreshLayout.isVisible = true
		binding.placeholderView.isVisible = false
	}

	private fun showEmpty(uiModel: Empty) {
		binding.newChallengeButton.isVisible = uiModel.isCreateChallengeButtonVisible
		binding.placeholderView.bind(
			ErrorUiModel(
				icon = R.drawable.ic_placeholder_no_content,
				title = getString(R.string.challengeHome_empty_title),
				errorDescription = getString(R.string.challengeHome_empty_description)
			)
		)
		binding.swipeRefreshLayout.isVisible = false
		binding.placeholderView.isVisible = true
	}

	private fun showError() {
		binding.newChallengeButton.isVisible = false
		// The retry action stays bound to the presenter, so tapping it re-requests data without
		// recreating the screen.
		binding.placeholderView.bind(
			ErrorUiModel(
				icon = R.drawable.ic_placeholder_no_connection,
				title = getString(R.string.placeholder_no_connection_title),
				errorDescription = getString(R.string.placeholder_no_connection_description),
				actionText = getString(R.string.retry),
				action = { presenter.retry() }
			)
		)
		binding.swipeRefreshLayout.isVisible = false
		binding.placeholderView.isVisible = true
	}

	private fun showLoading() {
		binding.newChallengeButton.isVisible = false
		// Clearing the sections keeps stale rows from showing behind the refresh spinner.
		adapter.sections = emptyList()
		binding.swipeRefreshLayout.isRefreshing = true
		binding.swipeRefreshLayout.isVisible = true
		binding.placeholderView.isVisible = false
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// resultCode is ignored, so the presenter is notified even when creation was cancelled.
		when (requestCode) {
			REQUEST_CODE_CREATE -> presenter.onChallengeCreated()
		}
	}

}
