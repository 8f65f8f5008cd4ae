/*
 * Drives the home screen by holding one UI model state flow and one navigation flow for the view
 * to observe, and rebuilding the model through the mapper. start or retry records the requested
 * tab and group, then loadHome fetches home data; only on success does it log a tab event and
 * launch three independent badge loads. Selection, group search and badge changes all edit the
 * same state flow through atomic update calls, so concurrent coroutines each change only their own
 * fields. selectedTabId is lateinit, so start, retry or onTabSelected must run before
 * retryWithCurrentTabAndGroupId or a load finishes.
 */
package com.m360.mobile.home.ui

import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.deeplink.navigation.ExternalNavigation
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.home.core.interactor.LoadHomeInteractor
import com.m360.mobile.id.Id
import com.m360.mobile.inbox.core.interactor.GetInboxStatsInteractor
import com.m360.mobile.login.core.interactor.LogoutInteractor
import com.m360.mobile.login.navigation.LoginNavigation
import com.m360.mobile.mytrainings.core.interactor.GetMyWorkInteractor
import com.m360.mobile.mytrainings.core.interactor.helper.RefreshMode
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.validations.core.interactor.GetUserNotificationsInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Every launch here runs in the injected scope through delegation, so cancelling that scope stops
 * home loads and badge jobs alike.
 */
class HomePresenter(
	private val scope: CoroutineScope,
	private val uiModelMapper: HomeUiModelMapper,
	private val loadHomeInteractor: LoadHomeInteractor,
	private val logoutInteractor: LogoutInteractor,
	private val getUserNotificationsInteractor: GetUserNotificationsInteractor,
	private val getMyWorkInteractor: GetMyWorkInteractor,
	private val getInboxStatsInteractor: GetInboxStatsInteractor,
	private val analytics: AnalyticsManager,
) : CoroutineScope by scope {

	private val _uiModel = MutableStateFlow(HomeUiModelMapper.startUiModel)
	val uiModel = KmpStateFlow(_uiModel)

	/**
	 * With no replay or buffer, emit suspends until each collector takes the value, and a value
	 * emitted while nothing collects is dropped.
	 */
	private val _navigation = MutableSharedFlow<Navigation>()
	val navigation = KmpFlow(_navigation)

	/**
	 * The remembered tab and group are replayed by retryWithCurrentTabAndGroupId and passed as the
	 * initial selection when a load succeeds.
	 */
	private var selectedGroupId: Id<IGroup>? = null
	private var inboxBadgeJob: Job? = null
	private lateinit var selectedTabId: HomeUiModel.Tab.Id

	fun start(
		tabId: HomeUiModel.Tab.Id = HomeUiModel.Tab.Id.MyWork,
		groupId: Id<IGroup>? = null,
		unsupportedUrl: String? = null,
	) {
		selectedTabId = tabId
		selectedGroupId = groupId
		unsupportedUrl?.let { handleUnsupportedUrl(it) }

		loadHome()
	}

	fun retry(
		tabId: HomeUiModel.Tab.Id = HomeUiModel.Tab.Id.MyWork,
		groupId: Id<IGroup>? = null,
	) {
		selectedTabId = tabId
		selectedGroupId = groupId

		// Only retry shows Loading first; start keeps the start model until the load answers.
		_uiModel.update { it.copy(content = HomeUiModel.Content.Loading) }

		loadHome()
	}

	fun retryWithCurrentTabAndGroupId() {
		retry(selectedTabId, selectedGroupId)
	}

	private fun loadHome() = launch {
		when (
			val response = loadHomeInteractor.execute()
		) {
			is LoadHomeInteractor.Response.Success -> {
				_uiModel.value = uiModelMapper.map(
					response = response,
					initialTabId = selectedTabId,
					initialGroupId = selectedGroupId,
				)

				// For example, with MyWork selected the event is built from "profile/workspace".
				analytics.logEvent(analytics.createChangeAppEvent(getChangeAppHash(selectedTabId)))

				// Badges wait for success because updateTabBadge maps over tabs that only the
				// mapped success model supplies.
				loadBadges()
			}

			is LoadHomeInteractor.Response.Failure -> {
				// A failed load replaces the whole model and loads no badges.
				_uiModel.value = uiModelMapper.map(response.error)
			}
		}
	}

	private fun loadBadges() {
		launch { loadProfileBadge() }
		launch { loadMyWorkBadge() }
		launch { loadInboxBadge() }
	}

	fun onProfileBadgePossiblyChanged() {
		launch { loadProfileBadge() }
	}

	/**
	 * Any non-success response is ignored, leaving the previous badge text in place.
	 */
	private suspend fun loadProfileBadge() {
		(getUserNotificationsInteractor.execute() as? GetUserNotificationsInteractor.Response.Success)
			?.let { response ->
				_uiModel.update { it.copy(userBadge = uiModelMapper.getBadgeText(response.totalCount)) }
			}
	}

	private suspend fun loadMyWorkBadge() {
		(getMyWorkInteractor.execute(RefreshMode.Online) as? GetMyWorkInteractor.Response.Success)
			?.let { response ->
				updateTabBadge(HomeUiModel.Tab.Id.MyWork, response.myWork.assignedTrainingIds.size)
			}
	}

	/**
	 * Cancels an inbox badge load still running for an earlier group, so it cannot land last.
	 */
	private fun reloadInboxBadge() {
		inboxBadgeJob?.cancel()
		inboxBadgeJob = launch { loadInboxBadge() }
	}

	private suspend fun loadInboxBadge() {
		// Reads the group from the model, so callers must update the model before launching this.
		val selectedGroupId = _uiModel.value.getSelectedGroupId()
		(getInboxStatsInteractor.execute(selectedGroupId) as? GetInboxStatsInteractor.Response.Success)
			?.let { response ->
				updateTabBadge(HomeUiModel.Tab.Id.Inbox, response.stats.unread)
			}
	}

	fun onLogout() = launch {
		// Logout finishes before the emit, and the first item of its result, if any, becomes the
		// SSO redirect.
		_navigation.emit(
			LoginNavigation.Login(
				clearBackStack = true,
				ssoLogoutRedirect = logoutInteractor.logout().firstOrNull,
			),
		)
	}

	fun onOpenGroupMenu() {
		analytics.logEvent("mobile - select group")
	}

	fun onCloseGroupMenu() {
		// An empty search resets the group filter when the menu closes.
		_uiModel.update { model ->
			uiModelMapper.withGroupFiltered(model, search = "")
		}
	}

	fun onGroupSearchChange(search: String) {
		_uiModel.update { model ->
			uiModelMapper.withGroupFiltered(model, search)
		}
	}

	fun onHomeSelected() {
		selectedGroupId = null
		_uiModel.update { model ->
			uiModelMapper.withHomeSelected(model)
		}
		reloadInboxBadge()
	}

	fun onGroupSelected(groupId: Id<IGroup>) {
		selectedGroupId = groupId
		// Before groups load, only the id is kept, so the next successful load selects it and no
		// inbox badge reload starts.
		if (_uiModel.value.groups.isEmpty()) return

		_uiModel.update { model ->
			uiModelMapper.withGroupSelected(model, groupId)
		}
		reloadInboxBadge()
	}

	fun onTabSelected(tabId: HomeUiModel.Tab.Id) {
		selectedTabId = tabId
		// Before tabs load, the tab is only remembered, and no analytics event is logged.
		if (_uiModel.value.tabs.isEmpty()) return

		_uiModel.update { model ->
			uiModelMapper.withTabSelection(model, tabId)
		}

		analytics.logEvent(
			event = analytics.createChangeAppEvent(getChangeAppHash(tabId)),
		)
	}

	private fun getChangeAppHash(tabId: HomeUiModel.Tab.Id) =
		when (tabId) {
			HomeUiModel.Tab.Id.MyWork -> "profile/workspace"
			HomeUiModel.Tab.Id.Discover -> "catalog"
			HomeUiModel.Tab.Id.Search -> "search"
			HomeUiModel.Tab.Id.Feed -> "home"
			HomeUiModel.Tab.Id.Challenge -> "challenge"
			HomeUiModel.Tab.Id.Inbox -> "inbox"
		}


	fun onBadgeUpdate(tabId: HomeUiModel.Tab.Id, count: Int) {
		updateTabBadge(tabId, count)
	}

	private fun updateTabBadge(tabId: HomeUiModel.Tab.Id, count: Int) {
		// Only the tab whose id matches gets new badge text; with no match, the tab list stays the
		// same.
		_uiModel.update { current ->
			val newTabs = current.tabs.map { tab ->
				if (tab.id == tabId) {
					tab.copy(badge = uiModelMapper.getBadgeText(count))
				} else {
					tab
				}
			}
			current.copy(tabs = newTabs)
		}
	}

	private fun handleUnsupportedUrl(url: String) {
		launch {
			_navigation.emit(
				ExternalNavigation.Url(url),
			)
		}
	}
}
