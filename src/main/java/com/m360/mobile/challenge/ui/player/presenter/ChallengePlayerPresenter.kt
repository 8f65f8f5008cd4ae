/*
 * Runs the challenge player screen as a state machine that publishes one ChallengePlayerUiModel at
 * a time through uiModel and one-off replay requests through navigation. A challenge is loaded
 * first, and the response kind decides which of the running, finished or spectated fields is
 * filled. For a running challenge, calls move through intro, countdown, course element, question
 * result and ranking, then on to the next element. Each step's interactor result replaces the
 * stored RunningChallenge, and later calls read that stored value. Calls made before the matching
 * state exists return without effect.
 */
package com.m360.mobile.challenge.ui.player.presenter

import com.m360.mobile.challenge.core.interactor.GetNextPlayerStateInteractor
import com.m360.mobile.challenge.core.interactor.GetPlayerChallengeInteractor
import com.m360.mobile.challenge.core.interactor.StartCourseElementInChallengeInteractor
import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.challenge.core.model.FinishedChallenge
import com.m360.mobile.challenge.core.model.RunningChallenge
import com.m360.mobile.challenge.core.model.SpectatedChallenge
import com.m360.mobile.challenge.navigation.ReplayPlayerNavigation
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel
import com.m360.mobile.challenge.ui.presenter.ChallengeAnalytics
import com.m360.mobile.id.Id
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Every launch runs in the delegated uiScope, so the state writes and analytics calls run inside
 * that scope.
 */
class ChallengePlayerPresenter(
    uiScope: CoroutineScope,
    private val uiModelMapper: ChallengePlayerUiModelMapper,
    private val getPlayerChallenge: GetPlayerChallengeInteractor,
    private val startCourseElement: StartCourseElementInChallengeInteractor,
    private val getNextPlayerState: GetNextPlayerStateInteractor,
    private val analytics: ChallengeAnalytics
) : CoroutineScope by uiScope {
    /**
     * Only one of these three fields is normally set, and it decides how the public callbacks act.
     * loadChallenge clears the running and finished fields but not spectatedChallenge.
     */
    private var challenge: RunningChallenge? = null
    private var finishedChallenge: FinishedChallenge? = null
    private var spectatedChallenge: SpectatedChallenge? = null
    /**
     * Kept so getNextState can cancel the timer once the player leaves the current element.
     */
    private var urgeBannerTimer: UrgeBannerTimer? = null
    private val _uiModel = MutableStateFlow<ChallengePlayerUiModel>(ChallengePlayerUiModel.Loading)
    val uiModel: KmpStateFlow<ChallengePlayerUiModel> = KmpStateFlow(_uiModel)
    /**
     * With no replay buffer, an event emitted while nothing collects is dropped.
     */
    private val _navigation = MutableSharedFlow<ReplayPlayerNavigation>()
    val navigation: KmpFlow<ReplayPlayerNavigation> = KmpFlow(_navigation)

    fun start(challengeId: Id<Challenge>) {
        loadChallenge(challengeId)
    }

    private fun loadChallenge(challengeId: Id<Challenge>) {
        // Shows Loading and drops the old challenge before the async fetch, so callbacks see no
        // running challenge while it loads.
        _uiModel.value = ChallengePlayerUiModel.Loading
        finishedChallenge = null
        challenge = null
        launch {
            when (val response = getPlayerChallenge.execute(GetPlayerChallengeInteractor.Request(challengeId))) {
                is GetPlayerChallengeInteractor.Response.Running -> onChallengeGot(response)
                is GetPlayerChallengeInteractor.Response.Finished -> onFinishedChallengeGot(response)
                is GetPlayerChallengeInteractor.Response.Spectated -> onSpectatedChallengeGot(response)
                is GetPlayerChallengeInteractor.Response.Failure -> _uiModel.value = uiModelMapper.mapError(response.error)
            }
        }
    }

    private fun onChallengeGot(response: GetPlayerChallengeInteractor.Response.Running) {
        challenge = response.challenge
        _uiModel.value = uiModelMapper.mapIntro(response.challenge)
    }

    private fun onFinishedChallengeGot(response: GetPlayerChallengeInteractor.Response.Finished) {
        finishedChallenge = response.challenge
        _uiModel.value = uiModelMapper.mapResults(response.challenge)
    }

    private fun onSpectatedChallengeGot(response: GetPlayerChallengeInteractor.Response.Spectated) {
        spectatedChallenge = response.challenge
        _uiModel.value = uiModelMapper.mapResults(response.challenge)
    }

    fun onStartChallenge() {
        val challenge = challenge ?: return
        // An index at or past the count means every element has been played (for example, index 5
        // with 5 elements). Instead of a countdown, the next state is fetched, and showNextElement
        // then finishes or continues.
        if (challenge.elementToPlayIndex >= challenge.elementCount) {
            getNextState { newChallenge -> showNextElement(newChallenge) }
            return
        }
        _uiModel.value = uiModelMapper.mapCountdown(challenge)
        // isStarted tells a resumed challenge apart from a new one for analytics only. Both paths
        // show the same countdown.
        if (challenge.isStarted) {
            analytics.onChallengeResumed(challenge.challenge)
        } else {
            analytics.onChallengeStarted(challenge.challenge)
        }
    }

    fun onCountdownFinished() {
        val challenge = challenge ?: return
        startCourseElement(challenge)
    }

    private fun startCourseElement(challenge: RunningChallenge) {
        launch {
            when (val response = startCourseElement.execute(StartCourseElementInChallengeInteractor.Request(challenge))) {
                is StartCourseElementInChallengeInteractor.Response.Success -> handleStartElementSuccess(response)
                is StartCourseElementInChallengeInteractor.Response.Failure -> _uiModel.value = uiModelMapper.mapError(response.error)
            }
        }
    }

    /**
     * Stores the updated challenge before mapping it, so later calls build on the state that
     * includes the started element.
     */
    private suspend fun handleStartElementSuccess(response: StartCourseElementInChallengeInteractor.Response.Success) {
        challenge = response.challenge
        _uiModel.value = uiModelMapper.mapCourseElement(response.challenge, response.isBonusAvailable)
        response.challenge.lastPlayedElement?.let { currentElement ->
            // Only closed questions get an urge banner
            if (currentElement.isQuestion.not() || currentElement.isOpenQuestion) return@let

            // The timer reports through updateUrgeBanner. launch returns the handle that is kept
            // for cancellation.
            val timer = UrgeBannerTimer(::updateUrgeBanner)
            val ranks = response.challenge.ranking.ranks
            urgeBannerTimer = timer.launch(ranks)
        }
    }

    /**
     * Banner updates only apply while a CourseElement is on screen and are ignored otherwise. A
     * null banner clears the text.
     */
    private fun updateUrgeBanner(urgeBanner: UrgeBanner?) {
        val viewState = _uiModel.value as? ChallengePlayerUiModel.CourseElement
        val urgeBannerText = urgeBanner?.let(uiModelMapper::mapUrgeBanner)
        viewState?.let { _uiModel.value = it.copy(urgeBanner = urgeBannerText) }
    }

    fun onNonQuestionCourseElementNext() {
        getNextState { challenge -> showNextElement(challenge) }
    }

    fun onQuestionAnswered() {
        getNextState { challenge -> _uiModel.value = uiModelMapper.mapQuestionResult(challenge) }
    }

    private fun getNextState(onSuccess: (RunningChallenge) -> Unit) {
        // The timer is cancelled even when no challenge is stored, so no stale banner can reach
        // the next screen.
        urgeBannerTimer?.cancel()
        urgeBannerTimer = null
        val challenge = challenge ?: return
        launch {
            when (val response = getNextPlayerState.execute(GetNextPlayerStateInteractor.Request(challenge))) {
                is GetNextPlayerStateInteractor.Response.Success -> {
                    // The qualifier is needed because the local challenge shadows the field. The
                    // field must be updated before onSuccess runs.
                    this@ChallengePlayerPresenter.challenge = response.challenge
                    onSuccess(response.challenge)
                }
                is GetNextPlayerStateInteractor.Response.Failure -> _uiModel.value = uiModelMapper.mapError(response.error)
            }
        }
    }

    fun onQuestionResultSeen() {
        val challenge = challenge ?: return
        _uiModel.value = uiModelMapper.mapQuestionRanking(challenge)
    }

    /**
     * Analytics records the move only when it happened without user interaction.
     */
    fun onQuestionRankingSeen(withUserInteraction: Boolean) {
        val challenge = challenge ?: return
        showNextElement(challenge)
        if (withUserInteraction.not()) {
            analytics.onNextDuringQuestionRanking(challenge.challenge)
        }
    }

    private fun showNextElement(challenge: RunningChallenge) {
        // A finished challenge is reloaded through loadChallenge. That clears the running state
        // and routes the new response by its type.
        if (challenge.isFinished) {
            analytics.onChallengeFinished(challenge.challenge)
            loadChallenge(challenge.challengeId)
        } else {
            startCourseElement(challenge)
        }
    }

    fun onSeeCorrectionSelected() {
        finishedChallenge?.let { finishedChallenge ->
            launch {
                // Without an attempt, nothing is emitted and no analytics are sent. A missing
                // first element gives a null courseElementId.
                val attempt = finishedChallenge.attempt ?: return@launch
                val elementId = attempt.elements.firstOrNull()?.id

                _navigation.emit(
                    ReplayPlayerNavigation(
                        courseId = finishedChallenge.challenge.courseId,
                        attemptId = attempt.id,
                        courseElementId = elementId
                    )
                )
                analytics.onCorrectionOpened(finishedChallenge.challenge)
            }
        }
    }

    fun onSeeRankingSelected() {
        // A finished challenge takes precedence over a spectated one. With neither set, nothing
        // changes.
        val (challenge, ranking) = finishedChallenge?.let {
            it.challenge to uiModelMapper.mapRanking(it)
        } ?: spectatedChallenge?.let {
            it.challenge to uiModelMapper.mapRanking(it)
        } ?: return

        (_uiModel.value as? ChallengePlayerUiModel.Results)?.let {
            _uiModel.value = it.copy(ranking = ranking)
        }

        analytics.onRankingOpened(challenge)
    }

    fun onCloseRankingSelected() {
        (_uiModel.value as? ChallengePlayerUiModel.Results)?.let {
            // Setting ranking back to null closes the ranking view inside Results.
            _uiModel.value = it.copy(ranking = null)
        }
    }

    fun onCloseSelected() {
        // A finished challenge is reported as closed and a running one as left. A spectated
        // challenge reports nothing.
        finishedChallenge?.challenge?.let { analytics.onChallengeClosed(it) }
        challenge?.challenge?.let { analytics.onChallengeLeft(it) }
    }
}
