/*
 * Navigation targets: the corrections list, or one learner correction chosen by element id.
 */
package com.m360.mobile.validations.ui

import com.m360.mobile.navigation.Navigation

sealed class CorrectionsNavigation : Navigation() {
    data object Corrections : CorrectionsNavigation()
    data class LearnerCorrection(val elementId: String) : CorrectionsNavigation()
}
