/*
 * Drives the challenge home screen: start, refresh, retry and the creation callback each run
 * loadContent. loadContent first sets a loading or refreshing state. It then launches a coroutine
 * on the delegated UI scope that asks the interactor for the home and publishes either the mapped
 * model or Error to uiModel. A successful response may schedule an automatic reload through
 * reloadIn, which keeps the earliest pending reload time in nextReloadTime. Click handlers emit
 * navigation events and analytics on the same scope. Call start first when the home should be
 * filtered by group, because groupId is only set there.
 */
package com.m360.mobile.challenge.ui.home.presenter

import com.m360.mobile.challenge.core.interactor.GetChallengeHomeInteractor
import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.challenge.core.model.ChallengeHome
import com.m360.mobile.challenge.navigation.ChallengeNavigation
import com.m360.mobile.challenge.ui.home.model.ChallengeHomeUiModel
import com.m360.mobile.challenge.ui.home.model.ChallengeHomeUiModel.Content
import com.m360.mobile.challenge.ui.presenter.ChallengeAnalytics
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.id.getRaws
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ChallengeHomePresenter(
    uiScope: CoroutineScope,
    private val getChallengeHome: GetChallengeHomeInteractor,
    private val uiModelMapper: ChallengeHomeUiModelMapper,
    private val analytics: ChallengeAnalytics
) : CoroutineScope by uiScope {

    private var groupId: Id<IGroup>? = null
    private var home: ChallengeHome? = null

    /**
     * Starts as Loading, so collectors see a loading state before start is called.
     */
    private val _uiModel: MutableStateFlow<ChallengeHomeUiModel> = MutableStateFlow(ChallengeHomeUiModel.Loading)
    val uiModel: KmpStateFlow<ChallengeHomeUiModel> = KmpStateFlow(_uiModel)

    /**
     * With no replay and no buffer, emit suspends until current collectors take the event, and an
     * event emitted while nothing collects is dropped.
     */
    private val _navigation = MutableSharedFlow<ChallengeNavigation>()
    val navigation = KmpFlow(_navigation)

    /**
     * Holds the earliest planned automatic reload; the default of two hours ahead is the ceiling
     * that reloadIn compares against.
     */
    internal val nextReloadTime = AtomicReference(
        Timestamp.now() + 120.toDuration(DurationUnit.MINUTES)
    )

    fun start(groupId: Id<IGroup>? = null) {
        this.groupId = groupId
        loadContent()
        analytics.onChallengeHomeOpened()
    }

    fun refresh() {
        loadContent()
    }

    fun retry() {
        loadContent()
    }

    fun onChallengeCreated() {
        loadContent()
    }

    // region content
    private fun loadContent() {
        // During a refresh the shown sections stay and only isRefreshing is flagged; any other
        // state, including Error, falls back to full Loading. The mapper builds Content with
        // isRefreshing false, which clears the flag on success.
        _uiModel.value = when (_uiModel.value) {
            is ChallengeHomeUiModel.Content -> (_uiModel.value as ChallengeHomeUiModel.Content).copy(isRefreshing = true)
            else -> ChallengeHomeUiModel.Loading
        }

        launch {
            _uiModel.value = when (
                val response = getChallengeHome.get(
                    request = GetChallengeHomeInteractor.Request(
                        challengeCountBySection = SOME_CHALLENGE_COUNT_BY_SECTION,
                        groupId = groupId
                    )
                )
            ) {
                is GetChallengeHomeInteractor.Response.Success -> {
                    home = response.home
                    reloadIn(response.reloadDelay)
                    uiModelMapper.map(
                        home = response.home,
                        userId = response.userId,
                        canCreateChallenge = response.canCreateChallenge
                    )
                }

                // On failure the screen switches to Error even if content was shown, and no reload
                // is scheduled.
                GetChallengeHomeInteractor.Response.Failure -> ChallengeHomeUiModel.Error
            }
        }
    }

    // Schedules a reload only if it comes earlier than the one already planned
    private fun reloadIn(duration: Duration): Unit = with(Timestamp.now() + duration) {
        // Example: with the stored time at now+120 min, a 30 min delay gives now+30, which is
        // earlier, so it is stored and scheduled; a later 60 min delay then gives a later time and
        // returns here.
        if (this > nextReloadTime.get()!!) return
        nextReloadTime.set(this)
        launch {
            delay(duration.inWholeMilliseconds)
            // The ceiling is reset before refreshing so the next response's delay is compared
            // against two hours ahead. Without the reset it would be compared against a time
            // already passed, and every new target would be skipped.
            nextReloadTime.set(Timestamp.now() + 120.toDuration(DurationUnit.MINUTES))
            refresh()
        }
    }
    // endregion content

    // region user actions
    fun onChallengeClick(challengeId: Id<Challenge>): Job = launch {
        _navigation.emit(ChallengeNavigation.Challenge(challengeId.raw))
    }

    fun onMoreChallengeClick(sectionId: Content.Section.Id): Job = launch {
        // Does nothing unless content is shown, and also returns when sections is null.
        val content = _uiModel.value as? Content ?: return@launch
        val section = content.sections?.first { it.id == sectionId } ?: return@launch
        _navigation.emit(
            ChallengeNavigation.ChallengeList(
                title = section.title,
                challengeIds = section.allChallengeIds.getRaws()
            )
        )
        // Logged only after the navigation event has been emitted.
        analytics.onChallengeHomeSeeMore()
    }
    // endregion user actions
}

/**
 * Passed to the interactor as the number of challenges to fetch per section.
 */
private const val SOME_CHALLENGE_COUNT_BY_SECTION = 4
