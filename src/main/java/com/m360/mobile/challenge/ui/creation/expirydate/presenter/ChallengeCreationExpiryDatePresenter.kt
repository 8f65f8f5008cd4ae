/*
 * Drives the expiry-date step of challenge creation: one state flow holds the screen state, and a
 * shared flow sends the chosen date as a navigation event. start loads an outside date and error,
 * and the edit, cancel and select handlers open or close the picker. Every date change also
 * rebuilds the text through mapDate, so the text matches the date. The edit and select handlers
 * also report to analytics.
 */
package com.m360.mobile.challenge.ui.creation.expirydate.presenter

import com.m360.mobile.challenge.ui.creation.ChallengeCreationExpiryDateNavigation
import com.m360.mobile.challenge.ui.creation.expirydate.model.ChallengeCreationExpiryDateUiModel
import com.m360.mobile.challenge.ui.presenter.ChallengeAnalytics
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.instantAtStartOfDay
import com.m360.mobile.util.today
import com.m360.mobile.util.ui.formatMediumDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate

class ChallengeCreationExpiryDatePresenter(
    uiScope: CoroutineScope,
    private val analytics: ChallengeAnalytics,
) : CoroutineScope by uiScope {

    /**
     * Starts on today's date with no error and the picker hidden, until start supplies other
     * values.
     */
    private val _uiModel = MutableStateFlow(
        ChallengeCreationExpiryDateUiModel(
            selectedDate = Clock.today(),
            selectedDateText = Clock.today().mapDate(),
            error = null,
            isDatePickerVisible = false,
        )
    )
    val uiModel: KmpStateFlow<ChallengeCreationExpiryDateUiModel> = KmpStateFlow(_uiModel)

    /**
     * With no replay or buffer, emit waits until each current collector takes the event, and an
     * event sent while nobody collects is lost.
     */
    private val _expiryDateValidationNavigation = MutableSharedFlow<ChallengeCreationExpiryDateNavigation>()
    val expiryDateValidatedNavigation: KmpFlow<ChallengeCreationExpiryDateNavigation> =
        KmpFlow(_expiryDateValidationNavigation)

    /**
     * Leaves isDatePickerVisible unchanged; a null error clears any shown error.
     */
    fun start(
        selectedExpiryDate: LocalDate,
        error: String?,
    ) {
        _uiModel.update {
            it.copy(
                selectedDate = selectedExpiryDate,
                selectedDateText = selectedExpiryDate.mapDate(),
                error = error,
            )
        }
    }

    fun onEditExpiryDateSelected() {
        _uiModel.update { it.copy(isDatePickerVisible = true) }
        analytics.onChallengeCreationDeadlineEdition()
    }

    fun onEditExpiryDateCancelled() {
        _uiModel.update { it.copy(isDatePickerVisible = false) }
    }

    /**
     * A picked date clears any earlier error and closes the picker in the same update.
     */
    fun onExpiryDateSelected(selectedExpiryDate: LocalDate) {
        _uiModel.update {
            it.copy(
                selectedDate = selectedExpiryDate,
                selectedDateText = selectedExpiryDate.mapDate(),
                error = null,
                isDatePickerVisible = false,
            )
        }
        analytics.onChallengeCreationDeadlineEdition(selectedExpiryDate)
    }

    /**
     * Formats the date through the epoch milliseconds at its start of day, wrapped in a Timestamp.
     */
    private fun LocalDate.mapDate() = instantAtStartOfDay()
        .toEpochMilliseconds()
        .let(::Timestamp)
        .formatMediumDate()

    /**
     * Runs in uiScope and returns its Job; the event carries the date held when the coroutine
     * runs.
     */
    fun onCreateChallengeSelected(): Job = launch {
        _expiryDateValidationNavigation.emit(ChallengeCreationExpiryDateNavigation(_uiModel.value.selectedDate))
    }
}
