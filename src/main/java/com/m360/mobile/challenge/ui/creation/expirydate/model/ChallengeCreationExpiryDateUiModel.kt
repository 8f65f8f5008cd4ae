/*
 * Immutable state for the expiry-date step: chosen date, its display text, error and picker
 * visibility.
 */
package com.m360.mobile.challenge.ui.creation.expirydate.model

import kotlinx.datetime.LocalDate

data class ChallengeCreationExpiryDateUiModel(
    val selectedDate: LocalDate,
    val selectedDateText: String,
    val error: String?,
    val isDatePickerVisible: Boolean,
)
