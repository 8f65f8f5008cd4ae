/*
 * Loads challenges for the ids passed to start and publishes the screen state through a state flow
 * that begins at Loading and moves to Content on success or Error on failure. start must run
 * before retry, because it stores the ids that every load reads. Clicks become navigation events
 * on a separate shared flow. All coroutines run in the injected UI scope, so cancelling that scope
 * stops loads and pending emits.
 */
package com.m360.mobile.challenge.ui.list.presenter

import com.m360.mobile.challenge.core.interactor.GetChallengeListInteractor
import com.m360.mobile.challenge.core.interactor.GetChallengeListInteractor.Request
import com.m360.mobile.challenge.core.interactor.GetChallengeListInteractor.Response.Failure
import com.m360.mobile.challenge.core.interactor.GetChallengeListInteractor.Response.Success
import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.challenge.core.model.FatChallenge
import com.m360.mobile.challenge.navigation.ChallengeNavigation
import com.m360.mobile.challenge.ui.list.model.ChallengeListUiModel
import com.m360.mobile.challenge.ui.list.model.ChallengeListUiModel.Error
import com.m360.mobile.challenge.ui.list.model.ChallengeListUiModel.Loading
import com.m360.mobile.id.Id
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class ChallengeListPresenter(
    uiScope: CoroutineScope,
    private val getChallenges: GetChallengeListInteractor,
    private val uiModelMapper: ChallengeListUiModelMapper,
) : CoroutineScope by uiScope {

    /**
     * Set only by start, so calling retry first throws because the ids were never set.
     */
    private lateinit var challengeIds: List<Id<Challenge>>
    private var challenges: List<FatChallenge> = emptyList()

    private val _uiModel = MutableStateFlow<ChallengeListUiModel>(Loading)
    val uiModel: KmpStateFlow<ChallengeListUiModel> = KmpStateFlow(_uiModel)

    /**
     * Has no replay or buffer, so emit waits until current collectors receive the event, and an
     * event emitted with no collector is dropped.
     */
    private val _navigation = MutableSharedFlow<ChallengeNavigation.Challenge>()
    val navigation: KmpFlow<ChallengeNavigation.Challenge> = KmpFlow(_navigation)

    fun start(challengeIds: List<Id<Challenge>>) {
        this.challengeIds = challengeIds
        loadChallenges()
    }

    fun retry() {
        loadChallenges()
    }

    private fun loadChallenges() {
        // Set before the coroutine starts, so a retry from Error shows Loading right away.
        _uiModel.value = Loading
        launch {
            val request = Request(challengeIds)
            when (val response = getChallenges.get(request)) {
                is Success -> {
                    // The label is needed because plain this inside launch refers to the
                    // coroutine's scope, not the presenter.
                    this@ChallengeListPresenter.challenges = response.challenges
                    _uiModel.value = uiModelMapper.map(response.challenges, response.userId)
                }

                Failure -> _uiModel.value = Error
            }
        }
    }

    /**
     * Returns the job so a caller can wait until the event has been handed to collectors.
     */
    fun onChallengeClick(challengeId: Id<Challenge>): Job = launch {
        _navigation.emit(ChallengeNavigation.Challenge(challengeId.raw))
    }
}
