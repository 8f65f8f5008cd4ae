/*
 * Runs a once-per-second countdown and publishes it as a state flow for UI code. start cancels any
 * earlier run, then launches a coroutine in the given scope that collects initTimer into uiModel.
 * When the flow completes, the model goes back to its default with no seconds.
 */
package com.m360.mobile.login.core.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch

class MagicLinkTimer(uiScope: CoroutineScope) : CoroutineScope by uiScope {

    private val _uiModel: MutableStateFlow<MagicLinkTimerUiModel> = MutableStateFlow(
        MagicLinkTimerUiModel()
    )

    val uiModel: StateFlow<MagicLinkTimerUiModel> = _uiModel

    private var job: Job? = null


    fun start(totalSeconds: Int) {
        // Cancels the previous job first, so an earlier countdown does not keep writing alongside
        // the new one.
        cancel()
        job = launch {
            initTimer(totalSeconds).onCompletion {
                _uiModel.emit(MagicLinkTimerUiModel())
            }.collect {
                _uiModel.emit(it)
            }
        }
    }

    fun cancel() {
        job?.cancel()
    }

    // Emits totalSeconds right away, then counts down to 0 with one value per second
    private fun initTimer(totalSeconds: Int): Flow<MagicLinkTimerUiModel> {
        // For totalSeconds 3 the range is 2 downTo 0. onStart emits 3 first, then 2, 1 and 0 each
        // follow a 1000 ms delay. For 0 the range is empty, so only 0 is emitted.
        return (totalSeconds - 1 downTo 0)
            .asFlow()
            .onEach { delay(MINUTE_MILLISECONDS.toLong()) }
            .onStart { emit(totalSeconds) }
            .conflate()
            .transform { time ->
                emit(MagicLinkTimerUiModel(time))
            }

    }


    companion object {

        private const val MINUTE_MILLISECONDS = 1000

        const val MINUTE_SECONDS = 60

    }

}
