/*
 * Bundles the module name and result that the presenter's start receives.
 */
package com.m360.android.navigation.player.ui.finisher.model

import com.m360.android.core.attempt.core.entity.ApiModuleResult

data class CourseFinisherParams(
    val moduleName: String,
    val moduleResult: ApiModuleResult
)
