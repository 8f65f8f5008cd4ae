/*
 * Runs the magic-link login screen through one state flow that starts as an empty input form.
 * Typing edits that form. Confirming logs analytics, marks loading, rejects a blank login, then
 * sends the email request in the presenter's scope. On success the state switches to a waiting
 * room that is rebuilt on every countdown tick. On failure it maps to an error string and shows
 * the input form again. reset stops any pending work and restores the empty form.
 */
package com.m360.mobile.login.ui.login

import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.login.analytics.OnChooseMagicLinkEvent
import com.m360.mobile.login.analytics.OnDisplayMagicLinkEvent
import com.m360.mobile.login.analytics.OnResendMagicLinkEvent
import com.m360.mobile.login.core.helper.MagicLinkTimer
import com.m360.mobile.login.core.interactor.TriggerMagicLinkEmailInteractor
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MagicLinkLoginPresenter(
    coroutineScope: CoroutineScope,
    private val uiModelMapper: MagicLinkLoginErrorUiModelMapper,
    private val triggerMagicLinkEmailInteractor: TriggerMagicLinkEmailInteractor,
    private val magicLinkUiModelMapper: MagicLinkUiModelMapper,
    private val localeRepository: LocaleRepository,
    private val countdownTimer: MagicLinkTimer,
    private val analytics: AnalyticsManager,
) : CoroutineScope by coroutineScope {

    /**
     * Every state change goes through this single flow, either by update or by assigning value
     * directly.
     */
    private val _uiModel: MutableStateFlow<MagicLinkUiModel> = MutableStateFlow(
        MagicLinkUiModel.Content(MagicLinkInputUiModel())
    )

    /**
     * Read-only view of the same flow, handed to the UI layer.
     */
    val uiModel: KmpStateFlow<MagicLinkUiModel> = KmpStateFlow(_uiModel)

    /**
     * Holds the coroutine from the latest confirm so that a later confirm or reset can cancel the
     * request or the timer collection it is running.
     */
    private var confirmJob: Job? = null

    fun start() {
        analytics.logEvent(OnDisplayMagicLinkEvent())
    }

    fun reset() {
        // Stops the pending request or timer collection before the empty form is written below.
        confirmJob?.cancel()
        countdownTimer.cancel()

        _uiModel.value = MagicLinkUiModel.Content(MagicLinkInputUiModel())
    }

    fun onLoginInputChanged(login: String) {
        // Only the input form reacts to typing; a waiting room is returned unchanged. Each
        // keystroke clears any earlier error, and a login of only spaces leaves the button
        // disabled.
        _uiModel.update { uiModel ->
            if (uiModel is MagicLinkUiModel.Content) {
                uiModel.copy(
                    inputUiModel = uiModel.inputUiModel.copy(
                        login = login,
                        isInputLoginButtonEnabled = login.isNotBlank(),
                        error = null
                    )
                )
            } else uiModel
        }
    }

    fun onConfirm() {
        // The event is chosen from the state before showLoading runs, so a confirm made from the
        // waiting room is logged as a resend.
        sendConfirmAnalyticsEvent()
        showLoading()

        // In the waiting room this reads the login held there, which is how a resend reuses the
        // address already sent.
        val login = _uiModel.value.login
        // A blank login ends here with the empty-login error shown and loading cleared, so no
        // request is made.
        if (isInvalid(login)) return

        // The request runs in the presenter's scope; on success this coroutine keeps collecting
        // the timer until that scope is cancelled or a later confirm or reset replaces it.
        confirmJob?.cancel()
        confirmJob = launch {
            when (
                val response = triggerMagicLinkEmailInteractor.execute(
                    login,
                    localeRepository.deviceLanguage
                )
            ) {
                is TriggerMagicLinkEmailInteractor.Response.Success -> launchWaitingRoomTimer(login)

                is TriggerMagicLinkEmailInteractor.Response.Failure ->
                    showError(uiModelMapper.getErrorMessage(response.error))

                TriggerMagicLinkEmailInteractor.Response.InvalidEmail ->
                    showError(uiModelMapper.invalidEmailError)

                TriggerMagicLinkEmailInteractor.Response.NoMagicLink ->
                    showError(uiModelMapper.noMagicLinkError)
            }
        }
    }

    // Collects the countdown indefinitely, mapping each tick to the waiting room state
    private suspend fun launchWaitingRoomTimer(login: String) {
        // Starts the countdown at 60. The mapper treats each value as seconds, so the resend
        // button is disabled until it runs out.
        countdownTimer.start(60)
        countdownTimer.uiModel.collect { timer ->
            _uiModel.update {
                // Each tick replaces the whole state, whatever it was, with a freshly mapped
                // waiting room for the same login.
                magicLinkUiModelMapper.mapWaitingRoom(
                    login = login,
                    secondsRemaining = timer.secondsRemaining
                )
            }
        }
    }

    private fun showLoading() {
        // Only the input form shows a loading flag; a waiting room stays as it is while a resend
        // request runs.
        _uiModel.update { uiModel ->
            if (uiModel is MagicLinkUiModel.Content) {
                uiModel.copy(
                    inputUiModel = uiModel.inputUiModel.copy(
                        isLoading = true,
                        error = null
                    )
                )
            } else {
                uiModel
            }
        }
    }

    private fun isInvalid(login: String): Boolean {
        if (login.isBlank()) {
            // This clears the loading flag that showLoading just set, because no request will
            // follow.
            _uiModel.update { uiModel ->
                if (uiModel is MagicLinkUiModel.Content) {
                    uiModel.copy(
                        inputUiModel = uiModel.inputUiModel.copy(
                            isLoading = false,
                            error = uiModelMapper.getEmptyLoginError()
                        )
                    )
                } else {
                    uiModel
                }
            }
            return true
        }
        return false
    }

    private fun showError(errorString: String) {
        // A failure during a resend leaves the waiting room for an input form prefilled with the
        // same login. In both branches the button's enabled flag is recomputed from that login.
        _uiModel.update { uiModel ->
            when (uiModel) {
                is MagicLinkUiModel.WaitingRoom -> MagicLinkUiModel.Content(
                    inputUiModel = MagicLinkInputUiModel(
                        login = uiModel.waitingRoomUiModel.login,
                        isLoading = false,
                        error = errorString,
                        isInputLoginButtonEnabled = uiModel.waitingRoomUiModel.login.isNotBlank(),
                    )
                )

                is MagicLinkUiModel.Content -> uiModel.copy(
                    inputUiModel = uiModel.inputUiModel.copy(
                        isLoading = false,
                        error = errorString,
                        isInputLoginButtonEnabled = uiModel.inputUiModel.login.isNotBlank()
                    )
                )
            }
        }
    }

    private fun sendConfirmAnalyticsEvent() {
        when (_uiModel.value) {
            is MagicLinkUiModel.WaitingRoom -> analytics.logEvent(OnResendMagicLinkEvent())
            is MagicLinkUiModel.Content -> analytics.logEvent(OnChooseMagicLinkEvent())
        }
    }
}

/**
 * Lets onConfirm read the login from whichever of the two states is current.
 */
private val MagicLinkUiModel.login: String
    get() = when (this) {
        is MagicLinkUiModel.WaitingRoom -> waitingRoomUiModel.login
        is MagicLinkUiModel.Content -> inputUiModel.login
    }
