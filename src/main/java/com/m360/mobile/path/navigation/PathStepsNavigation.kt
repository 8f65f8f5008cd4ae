/*
 * Single destination that opens a given step within a given path.
 */
package com.m360.mobile.path.navigation

import com.m360.mobile.navigation.Navigation

sealed class PathStepsNavigation : Navigation() {
    data class PathSteps(val pathId: String, val stepId: String) : PathStepsNavigation()
}
