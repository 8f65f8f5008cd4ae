/*
 * Navigation event that carries an expiry date as a kotlinx LocalDate, a calendar day with no time
 * or zone.
 */
package com.m360.mobile.challenge.ui.creation

import com.m360.mobile.navigation.Navigation
import kotlinx.datetime.LocalDate

data class ChallengeCreationExpiryDateNavigation(val expiryDate: LocalDate) : Navigation()
