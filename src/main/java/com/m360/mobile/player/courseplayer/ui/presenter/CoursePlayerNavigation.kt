/*
 * Navigation targets the course player can emit: close, retry, or move on to the attempt's next
 * step together with its attempt context.
 */
package com.m360.mobile.player.courseplayer.ui.presenter

import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.core.entity.AttemptNextStep
import com.m360.mobile.navigation.Navigation

sealed class CoursePlayerNavigation : Navigation() {
    data object Close : CoursePlayerNavigation()
    data object Retry : CoursePlayerNavigation()
    data class NextStep(
        val nextStep: AttemptNextStep,
        val attemptContext: AttemptContext
    ) : CoursePlayerNavigation()
}
